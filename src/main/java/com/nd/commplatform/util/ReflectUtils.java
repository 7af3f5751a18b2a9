/*
 * Creates objects and calls methods by reflection, keeping looked-up Class and Method objects in a
 * shared static map. Entries are WeakReferences, so a collected entry is simply looked up again on
 * the next call. Every public method prints and swallows exceptions and returns null, so null can
 * mean failure or a method that returned null. The map is a plain HashMap without synchronization.
 */
package com.nd.commplatform.util;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {
    
    /**
     * One map holds two key shapes. A bare class name maps to its Class, and a signature string
     * from getMethodSignature maps to its Method. The parentheses in signatures keep the two
     * shapes apart.
     */
    private static Map<String, WeakReference<Object>> weakReferences = new HashMap<String, WeakReference<Object>>();
 
    public static Object constructReflectObject(String packageNameWithClass, Class<?>[] params, Object... args) {
        Object object = null;
        WeakReference<Object> weakReference = weakReferences.get(packageNameWithClass);
        try {
            Class<?> clazz = null;
            // The assignment in the condition reads the referent. A cleared reference yields null,
            // which fails instanceof and forces a fresh Class.forName.
            if(weakReference == null || !((clazz = (Class<?>)(weakReference.get())) instanceof Class)) {
                clazz = Class.forName(packageNameWithClass);
                weakReference = new WeakReference<Object>(clazz);
                weakReferences.put(packageNameWithClass, weakReference);
            }
            
            // getConstructor finds only public constructors whose parameter types match params
            // exactly.
            Constructor<?> con = clazz.getConstructor(params);
            object = con.newInstance(args);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return object;
    }
    
    public static Object callReflectMethod(Object obj, String methodName, Class<?>[] params, Object... args) {
        if (obj == null) {
            return null;
        }
        
        Object object = null;
        // The key uses the runtime class of obj. getDeclaredMethod below therefore searches only
        // that exact class, not its superclasses.
        String className = obj.getClass().getName();
        
        String sign = getMethodSignature(className, methodName, params);
        WeakReference<Object> weakReferenceMethod = weakReferences.get(sign);
        
        try {
            if (weakReferenceMethod != null) {
                object = weakReferenceMethod.get();
                // On a cache hit the stored Method is invoked straight away, skipping class
                // lookup.
                if (object instanceof Method) {
                    object = ((Method)object).invoke(obj, args);
                    return object;
                }
            }
            
            Class<?> clazz = null;
            WeakReference<Object> weakReferenceClass = weakReferences.get(className);
            if (weakReferenceClass == null || !((clazz = (Class<?>)(weakReferenceClass.get())) instanceof Class)) {
                clazz = Class.forName(className);
                weakReferenceClass = new WeakReference<Object>(clazz);
                weakReferences.put(className, weakReferenceClass);
            }
            // getDeclaredMethod sees methods of any visibility declared in this class, but not
            // inherited ones.
            Method method = clazz.getDeclaredMethod(methodName, params);
            weakReferenceMethod = new WeakReference<Object>(method);
            weakReferences.put(sign, weakReferenceMethod);
            object = method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
    
    public static Object callStaticReflectMethod(String className, String methodName, Class<?>[] params, Object... args) {
        Object object = null;

        String sign = getMethodSignature(className, methodName, params);
        WeakReference<Object> weakReferenceMethod = weakReferences.get(sign);
        
        try {
            if (weakReferenceMethod != null) {
                object = weakReferenceMethod.get();
                if (object instanceof Method) {
                    // Method.invoke ignores the receiver argument for a static method, so passing
                    // the Method object here acts like passing null.
                    object = ((Method)object).invoke(object, args);
                    return object;
                }
            }
            
            Class<?> clazz = null;
            WeakReference<Object> weakReferenceClass = weakReferences.get(className);
            if (weakReferenceClass == null || !((clazz = (Class<?>)(weakReferenceClass.get())) instanceof Class)) {
                clazz = Class.forName(className);
                weakReferenceClass = new WeakReference<Object>(clazz);
                weakReferences.put(className, weakReferenceClass);
            }
            
            Method method = clazz.getDeclaredMethod(methodName, params);
            weakReferenceMethod = new WeakReference<Object>(method);
            weakReferences.put(sign, weakReferenceMethod);
            object = method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
    
    /**
     * For run(int, String) on pkg.Foo this builds "pkg.Foo.run(int;java.lang.String;)". Null
     * params give "pkg.Foo.run()", and null entries inside params are skipped.
     */
    private static String getMethodSignature(String className, String methodName, Class<?>[] params) {
        StringBuilder sb = new StringBuilder();
        sb.append(className);
        sb.append(".");
        sb.append(methodName);
        sb.append("(");
        if (params != null) {
            for (Class<?> cls : params) {
                if (cls != null) {
                    sb.append(cls.getName());
                    sb.append(";");
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
