/*
 * Loads a class by name at runtime through a Context's class loader, can create an instance of it,
 * then looks up one public method and invokes it by reflection. The calls must run in order:
 * loadClass fills mLoadClass and optionally mObject, setMethod fills mMethod and mSetMethod, and
 * the call methods check those fields before invoking. Failures are logged and returned as false
 * or null instead of thrown; after setDebug a Toast also shows the reason. Only one method is held
 * at a time, so each setMethod call replaces the previous choice.
 */
package com.lh.cn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

public class NdDynamicClass {
	private Class mLoadClass = null;
	/**
	 * Becomes true only through setDebug; no method here turns it back off.
	 */
	private boolean mDebug = false;
	/**
	 * Used only as the Toast context. loadClass fills it by casting the Context, so that Context
	 * must be an Activity.
	 */
	private Activity parentActivity = null;
	private Method mMethod = null;
	private Object mObject = null;
	private String mMethodName = null;
	/**
	 * True only after a successful lookup. It is cleared at the start of each setMethod call, so a
	 * failed lookup blocks later calls.
	 */
	private boolean mSetMethod = false;

	public void setDebug()
	{
		mDebug = true;
	}

	public boolean loadClass(Context context,String classPath,boolean isNeedObject)
	{
		// The cast runs before the null check and outside the try. A null context passes the cast,
		// but a non-Activity Context throws ClassCastException to the caller.
		parentActivity = (Activity)context;
		if(context == null)
		{
			Log.d("NdDynamicClass", "loadClass failed cause context null!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass loadClass failed cause context null!", Toast.LENGTH_SHORT).show();
			return false;
		}
		ClassLoader classLoader =  context.getClassLoader();
		try
		{
			// Passing true to forName runs the class's static initializers. newInstance needs an
			// accessible no-arg constructor; if it fails, false is returned while mLoadClass stays
			// set.
			mLoadClass = Class.forName(classPath, true, classLoader);
			if(isNeedObject)
				mObject = mLoadClass.newInstance();
		}catch(Exception e)
		{
			Log.d("NdDynamicClass", "loadClass failed!");
			if(mDebug)
			{
				Toast.makeText(parentActivity, "NdDynamicClass loadClass failed!", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		return true;
	}

	public boolean setMethod(String method,Class<?>... parameterTypes)
	{
		Log.d("NdDynamicClass", "NdDynamicClass setMethod");
		mSetMethod = false;
		if(mLoadClass == null)
		{
			Log.d("NdDynamicClass", "NdDynamicClass setMethod:" + method + " mLoadClass null!");
			if(mDebug)
			{
				Toast.makeText(parentActivity, "NdDynamicClass setMethod:" + method + " mLoadClass null!", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		try
		{
			// getMethod finds only public methods, inherited ones included, whose parameter types
			// match exactly; an empty parameterTypes means a no-arg method.
			mMethod = mLoadClass.getMethod(method, parameterTypes);
			mMethod.setAccessible(true);
			mMethodName = method;
			mSetMethod = true;
		}catch(Exception e)
		{
			Log.d("NdDynamicClass", "NdDynamicClass setMethod:" + method + " Method not find!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass setMethod:" + method + " Method not find!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Passes null as the receiver, so the held method must be static; returns true only when
	 * invoke completes without exception.
	 */
	public boolean callStaticMethod(Object... args)
	{
		return callClassMethod(true,args);

	}

	/**
	 * Returns the method's result, boxed for primitives. The result is null for a void method and
	 * also for any failed check or exception, so null alone does not tell failure from success.
	 */
	public Object callStaticMethodReturn(Object... args)
	{
		return callClassMethodReturn(true,args);

	}

	public boolean callMethod(Object... args)
	{
		return callClassMethod(false,args);

	}

	/**
	 * Checks in turn that a method is set, that a class is loaded and, for instance calls, that
	 * loadClass created mObject.
	 */
	private boolean callClassMethod(boolean isStatic, Object... args)
	{
		Log.d("NdDynamicClass", "NdDynamicClass " + (isStatic ? "static " : "") + "callClassMethod");
		if(!mSetMethod)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " mSetMethod is false!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " mSetMethod is false!", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(mLoadClass == null)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " mLoadClass null!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " mLoadClass null!", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(!isStatic && mObject == null)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " call not static method but mObject is null!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " call not static method but mObject is null!", Toast.LENGTH_SHORT).show();
			return false;
		}
		try
		{
			// A failure inside the target method reaches this catch wrapped in another exception,
			// and the log prints only that wrapper's messages.
			mMethod.invoke((isStatic ? null : mObject), args);
		}catch(Exception e)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " invoke exception:" + e.getMessage()  + " LocalizedMessage:" + e.getLocalizedMessage());
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " Method invoke exception:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Runs the same checks as callClassMethod but returns the invoke result instead of a flag; its
	 * log line also reads callClassMethod.
	 */
	private Object callClassMethodReturn(boolean isStatic, Object... args)
	{
		Log.d("NdDynamicClass", "NdDynamicClass " + (isStatic ? "static " : "") + "callClassMethod");
		if(!mSetMethod)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " mSetMethod is false!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " mSetMethod is false!", Toast.LENGTH_SHORT).show();
			return null;
		}
		if(mLoadClass == null)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " mLoadClass null!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " mLoadClass null!", Toast.LENGTH_SHORT).show();
			return null;
		}
		if(!isStatic && mObject == null)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " call not static method but mObject is null!");
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " call not static method but mObject is null!", Toast.LENGTH_SHORT).show();
			return null;
		}
		try
		{
			return mMethod.invoke((isStatic ? null : mObject), args);
		}catch(Exception e)
		{
			Log.d("NdDynamicClass", "NdDynamicClass callMethod:" + mMethodName + " invoke exception:" + e.getMessage()  + " LocalizedMessage:" + e.getLocalizedMessage());
			if(mDebug)
				Toast.makeText(parentActivity, "NdDynamicClass callMethod:" + mMethodName + " Method invoke exception:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	/**
	 * Looks up a no-arg static method, then invokes it with no arguments; any earlier method
	 * choice is replaced.
	 */
	public boolean staticMethod(String method)
	{
		Log.d("NdDynamicClass", "staticMethod");
		if(!setMethod(method))
		{
			return false;
		}
		if(!callStaticMethod())
		{
			return false;
		}
		return true;
	}

	/**
	 * Looks up a no-arg instance method and invokes it on the object made by loadClass; without
	 * that object callMethod returns false.
	 */
	public boolean method(String method,boolean neeObj)
	{
		Log.d("NdDynamicClass", "method");
		if(!setMethod(method))
		{
			return false;
		}
		if(!callMethod())
		{
			return false;
		}
		return true;
	}

}
