/*
 * A process-wide singleton over the private preferences file "ndsdk_shared". Each put opens an
 * editor and commits synchronously. Each getter falls back to its default if no preferences could
 * be opened; the default is null, 0 or false when none is given.
 */
package com.nd.commplatform.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class NDSharedPreferences {

	private static final String SHARED_NAME = "ndsdk_shared";
	
	private SharedPreferences mShared;
	
	private static volatile NDSharedPreferences mInstance = null;
	
	/**
	 * A null context leaves mShared null, which turns every put into a no-op and every get into
	 * its default.
	 */
	private NDSharedPreferences(Context context) {
		mShared = null;
		if (context != null) {
			mShared = context.getSharedPreferences(SHARED_NAME,
					Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Double-checked locking on a volatile field. Only the first caller's context is used, so a
	 * null context on that first call disables storage for the rest of the process's life.
	 */
	public static NDSharedPreferences getInstance(Context context) {
		if (mInstance == null) {
			synchronized (NDSharedPreferences.class) {
				if (mInstance == null) {
					mInstance = new NDSharedPreferences(context);
				}
			}
		}
		return mInstance;
	}
	
	public void putString(String name, String value) {
		if (mShared != null) {
			SharedPreferences.Editor editor = mShared.edit();
			editor.putString(name, value);
			editor.commit();
		}
	}

	public void putBoolean(String name, boolean value) {
		if (mShared != null) {
			SharedPreferences.Editor editor = mShared.edit();
			editor.putBoolean(name, value);
			editor.commit();
		}
	}
	
	public void putFloat(String name, float value) {
		if (mShared != null) {
			SharedPreferences.Editor editor = mShared.edit();
			editor.putFloat(name, value);
			editor.commit();
		}
	}
	
	public void putInt(String name, int value) {
		if (mShared != null) {
			SharedPreferences.Editor editor = mShared.edit();
			editor.putInt(name, value);
			editor.commit();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void putStringSet(String name, Set<String> values) {
		if (mShared != null) {
			SharedPreferences.Editor editor = mShared.edit();
			editor.putStringSet(name, values);
			editor.commit();
		}
	}

	public String getString(String name) {
		if (mShared != null) {
			return mShared.getString(name, null);
		}
		return null;
	}

	public String getString(String name, String defaultVal) {
		if (mShared != null) {
			return mShared.getString(name, defaultVal);
		}
		return defaultVal;
	}

	public int getInt(String name) {
		if (mShared != null) {
			return mShared.getInt(name, 0);
		}
		return 0;
	}

	public int getInt(String name, int defaultVal) {
		if (mShared != null) {
			return mShared.getInt(name, defaultVal);
		}
		return defaultVal;
	}
	
	public boolean getBoolean(String name) {
		if (mShared != null) {
			return mShared.getBoolean(name, false);
		}
		return false;
	}

	public boolean getBoolean(String name, boolean defaultVal) {
		if (mShared != null) {
			return mShared.getBoolean(name, defaultVal);
		}
		return defaultVal;
	}
}
