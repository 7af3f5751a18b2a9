/*
 * Extends the dex class loader with two fallbacks. Classes missing from the dex path are looked up
 * through the native NdSafe.findClass. Native libraries it cannot find are resolved by calling the
 * parent loader's protected findLibrary through reflection.
 */
package com.nd.paysdk.utils;

import android.text.TextUtils;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class CustomDexClassLoader extends DexClassLoader {
    /**
     * Kept separately because ClassLoader offers no public way to call the parent's findLibrary.
     */
    private ClassLoader parentLoader;

    public CustomDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
            ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);

        parentLoader = parent;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> cls = null;
        ClassNotFoundException cnfException = null;
        try {
            // The normal dex lookup runs first; its exception is saved so the final error can
            // chain it as the cause.
            cls = super.findClass(name);
        } catch (ClassNotFoundException e) {
            cnfException = e;
        }
        if (cls == null) {
            // 从安全包的内存Dex中去加载类
            cls = NdSafe.findClass(name);
        }
        if (cls == null) {
            throw (cnfException != null) ? new ClassNotFoundException(
                    "cannot find class<" + name + "> in memory Dex",
                    cnfException)
                    : new ClassNotFoundException(
                            "cannot find class<" + name + "> in memory Dex");
        }

        return cls;
    }

    @Override
    public String findLibrary(String name) {
        String path = super.findLibrary(name);
        if (TextUtils.isEmpty(path)) {
            try {
                Method m = ClassLoader.class.getDeclaredMethod("findLibrary",
                        String.class);
                m.setAccessible(true);

                // If reflection fails or the parent returns null, the exception is printed and the
                // original empty or null path is returned.
                path = m.invoke(parentLoader, name).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return path;
    }
}
