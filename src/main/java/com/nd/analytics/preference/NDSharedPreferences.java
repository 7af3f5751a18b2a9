/*
 * Process-wide wrapper around one private SharedPreferences file. The first getInstance call
 * creates the singleton and opens the file; each put then writes one key with a synchronous
 * commit, and each get returns the stored value or a default. If the first call passed a null
 * context, the backing preferences stay null for the life of the process, so every put does
 * nothing and every get returns its default.
 */
package com.nd.analytics.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

/**
 * Preference管理
 */
public class NDSharedPreferences {

    private static final String SHARED_NAME = "nd_analytics_shared";

    public static final String KEY_FIRST_OPEN = "first_open"; //第一次打开

    public static final String KEY_LAST_TIME = "last_time"; //退出时间

    /**
     * Null only when the singleton was built with a null context, which is why each method checks
     * it before use.
     */
    private SharedPreferences mShared = null;

    private static volatile NDSharedPreferences mInstance;

    private NDSharedPreferences(Context context) {
        if (context != null) {
            mShared = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. The context of any
     * later call is ignored, including a non-null one that follows a null first call.
     */
    public static  NDSharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NDSharedPreferences.class) {
                if (mInstance == null) {
                    mInstance = new NDSharedPreferences(context);
                }
            }
        }
        return mInstance;
    }

    public void putString(String key, String value) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putString(key, value);
            // commit() writes to disk on the calling thread, and its boolean result is dropped.
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putFloat(String key, float value) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public void putLong(String key, long value) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * The annotation only silences the API-level lint check; Editor.putStringSet itself needs API
     * 11 or later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void putStringSet(String key, Set<String> values) {
        if (mShared != null) {
            SharedPreferences.Editor editor = mShared.edit();
            editor.putStringSet(key, values);
            editor.commit();
        }
    }

    public String getString(String key) {
        if (mShared != null) {
            // Missing keys give null here, 0 from getInt(key) and false from getBoolean(key); the
            // two-argument forms return the caller's default instead.
            return mShared.getString(key, null);
        }
        return null;
    }

    public String getString(String key, String defValue) {
        if (mShared != null) {
            return mShared.getString(key, defValue);
        }
        return defValue;
    }

    public int getInt(String key) {
        if (mShared != null) {
            return mShared.getInt(key, 0);
        }
        return 0;
    }

    public int getInt(String key, int defValue) {
        if (mShared != null) {
            return mShared.getInt(key, defValue);
        }
        return defValue;
    }

    //获取Storage中的Boolean
    public boolean getBoolean(String key) {
        if (mShared != null) {
            return mShared.getBoolean(key, false);
        }
        return false;
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (mShared != null) {
            return mShared.getBoolean(key, defValue);
        }
        return defValue;
    }

    //获取Storage中的Long
    public long getLong(String key, long defValue) {
        if (mShared != null) {
            return mShared.getLong(key, defValue);
        }
        return defValue;
    }
}
