/*
 * Stores one device ID string under a fixed key in a private SharedPreferences file and reads it
 * back; cacheDeviceId writes it, getCacheDeviceId reads it, and both open the same file by name on
 * each call.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/*
 * SharedPreferences Util
 */


public class IMEIPreferences {
    

    private static final String fileName = "nd_device_mac";
    
    private static final String KEY = "nd_cache_device_id";
    
    private static SharedPreferences readPreferences(Context context) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	
	private static Editor editPreferences(Context context) {
		return readPreferences(context).edit();
	}
	
	/**
	 * cache device id
	 * @param context
	 */
	public static void cacheDeviceId(Context context,String deviceId) {
		try {
		    Editor editor = editPreferences(context);
		    editor.putString(KEY, deviceId);
            editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
     * Obtains the cached device ID
     * @param context
     */
    public static String getCacheDeviceId(Context context) {
        // Yields null until cacheDeviceId has committed a value, so callers must handle a missing
        // ID.
        return  readPreferences(context).getString(KEY, null);
    }
    
}
