/*
 * Puts a value into a JSONObject only when the object and key are present, and for strings only
 * when the value is non-empty, ignoring any exception from put.
 */
package com.nd.commplatform.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class JSONObjectUtils {
	
	public static void jsonPutValue(JSONObject jsonObject , String key , String value){
		if( jsonObject == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
			return ;
		try {
			jsonObject.put(key, value);
		} catch (Exception e) {}
	}
	
	
	public static void jsonPutValue(JSONObject jsonObject , String key , int value){
		if( jsonObject == null || TextUtils.isEmpty(key) )
			return ;
		try {
			jsonObject.put(key, value);
		} catch (Exception e) {}
	}
	
	public static void jsonPutValue(JSONObject jsonObject , String key , double value){
		if( jsonObject == null || TextUtils.isEmpty(key) )
			return ;
		try {
			// JSONObject.put throws for NaN or infinite doubles, so such a value is silently left
			// out.
			jsonObject.put(key, value);
		} catch (Exception e) {}
	}
}
