/*
 * Keeps login state (user name, auto-login flag and sign, guest UIN, save-password flag, SIM
 * number and third-platform fields) in a SharedPreferences file named after the SIM's IMSI. When
 * no IMSI is read, a shared fallback name is used. Every getter and setter reopens the file by
 * that name, so a SIM change switches to a different set of stored values. Setters return false
 * only when an exception is thrown.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/*
 * SharedPreferences Util
 */


public class LoginAccountPreferences {
    

    /**
     * Passed as the mode for every getSharedPreferences call in this class.
     */
    private static final int MODE = Context.MODE_APPEND;

    private static SharedPreferences readPreferences(Context context) {
    	// The IMSI is fetched on every access, so the file in use follows the current SIM; when no
    	// IMSI is readable, all values go to snsPreferences.
    	String str = Util.getSimCardIMSI(context);
    	return context.getSharedPreferences(str == null ? "snsPreferences" : str, MODE);
	}
	
	private static Editor editPreferences(Context context) {
		return readPreferences(context).edit();
	}
	
	/**
	 * userName
	 * @param context
	 * @param userName
	 * @return
	 */
	public static boolean setUserName(Context context,String userName) {
		try {
		    Editor editor = editPreferences(context);
		    editor.putString("userName", userName);
            editor.commit();
            // True only means no exception reached the catch; the boolean returned by commit is
            // not consulted.
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @param context
	 * @return userName or null
	 */
	public static String getUserName(Context context) {
        // Null when no name has been stored in the current SIM's file.
        return  readPreferences(context).getString("userName", null);
    }
	
	public static int getThirdPlatformType(Context context){
		// Defaults to 0 and an empty id when nothing is stored, including after clearOldLoginData
		// has removed them.
		return readPreferences(context).getInt("thirdPlatformType", 0);
	}
	
	public static String getThirdPlatformId(Context context){
		return readPreferences(context).getString("thirdPlatformId", "");
	}
	
	/**
     * Obtains the cached autologinsign
     * @param context
     */
    public static String getAutoLoginSign(Context context) {
        // Null when absent, for example after clearOldLoginData.
        return  readPreferences(context).getString("autoLoginSign", null);
    }
    
    /**
     * @param context
     * @param autoLogin
     */
    public static boolean setIsAutoLogin(Context context,boolean autoLogin) {
        try {
            Editor editor = editPreferences(context);
            editor.putBoolean("autoLogin", autoLogin);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * @param context
     * @return
     */
    public static boolean getIsAutoLogin(Context context) {
        // Auto-login and password saving both default to off.
        return  readPreferences(context).getBoolean("autoLogin", false);
    }
    
    /**
     * @param context
     * @param guestUin
     */
    public static boolean setGuestUin(Context context,String guestUin) {
        try {
            Editor editor = editPreferences(context);
            editor.putString("guestUin", guestUin);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * @param context
     * @return
     */
    public static String getGuestUin(Context context) {
        // Guest UIN defaults to an empty string, not null, unlike the user name.
        return  readPreferences(context).getString("guestUin", "");
    }
    
    /**
     * @param context
     * @param isSavePassword
     */
    public static boolean setIsSavePassword(Context context,boolean isSavePassword) {
        try {
            Editor editor = editPreferences(context);
            editor.putBoolean("isSavePassword", isSavePassword);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * @param context
     * @return
     */
    public static boolean getIsSavePassword(Context context) {
        return  readPreferences(context).getBoolean("isSavePassword", false);
    }
    
    /**
     * setSIMNum
     * @param context
     * @param simNum
     */
    public static boolean setSIMNum(Context context,String simNum) {
        try {
            Editor editor = editPreferences(context);
            editor.putString("simNum", simNum);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * clear old login sign and third platform data
     * @param context
     * @return
     */
    public static boolean clearOldLoginData(Context context){
    	try {
    		// All three removals go into one editor and one commit, so they are applied together.
    		Editor editor = editPreferences(context);
    		editor.remove("autoLoginSign");
    		editor.remove("thirdPlatformId");
    		editor.remove("thirdPlatformType");
    		editor.commit();
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * getSIMNum
     * @param context
     * @return
     */
    public static String getSIMNum(Context context) {
        // Null until setSIMNum has stored a number in the current SIM's file.
        return  readPreferences(context).getString("simNum", null);
    }

}
