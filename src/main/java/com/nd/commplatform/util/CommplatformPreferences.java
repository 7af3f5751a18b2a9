/*
 * Stores three strings in a SharedPreferences file named after the current login uin, so each user
 * gets separate values: a contacts MD5, a public-key model and an upload time. Setters commit
 * synchronously and return false only when an exception is thrown. Getters return null when a
 * value is unset.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.commplatform.NdCommplatformSdk;

public class CommplatformPreferences {
	private static final int MODE = Context.MODE_APPEND;
	
	private static SharedPreferences readPreferences(Context context){
		// The uin is read on every call, so values saved under one user are not visible after
		// switching to another.
		return context.getSharedPreferences(NdCommplatformSdk.getInstance().getLoginUin(), MODE);
	}
	private static SharedPreferences.Editor editPreferences(Context context){
		return readPreferences(context).edit();
	}
	/**
	 * 保存联系人md5码
	 * 
	 * */
	public static boolean setMd5CodeByPerf(Context context,String code){
		SharedPreferences.Editor editor;
		try {	
			editor = editPreferences(context);	
			editor.putString("contacts_md5code", code);
			editor.commit();
			// commit's own boolean result is ignored; true here only means that no exception was
			// thrown.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
		
	/**
	 * 获取联系人md5码
	 * */
	public static String getMd5CodeByPerf(Context context){
		return readPreferences(context).getString("contacts_md5code", null);
	}
	
	public static boolean setPubKeyModel(Context context ,String pubKeyModel){
	    SharedPreferences.Editor editor ;
	    try {
	    	editor = editPreferences(context);
	    	editor.putString("pubKeyModel", pubKeyModel);
            editor.commit();
            return true;
	    }catch (Exception e ){
	    	e.printStackTrace();
	    	return false ;
	    }
	}	
	public static String getPubKeyModel(Context context){
		return readPreferences(context).getString("pubKeyModel" ,null);
	}
    
	public static boolean setUploadTime(Context context ,String UpdateTime){
	    SharedPreferences.Editor editor ;
	    try {
	    	editor = editPreferences(context);
	    	editor.putString("uploadTime", UpdateTime);
            editor.commit();
            return true;
	    }catch (Exception e ){
	    	e.printStackTrace();
	    	return false ;
	    }
	}
	
	public static String getUploadTime(Context context){
		return readPreferences(context).getString("uploadTime", null);
	}
}
