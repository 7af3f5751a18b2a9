/*
 * Tracks whether the logged-in user has bound a phone and how often binding was declined,
 * persisted as JSON in a per-user file on external storage. readBindPhoneInfo loads the static
 * fields from that file. isNeedShow uses them to decide whether to prompt again, waiting longer
 * after each decline. saveBindFlag, udpateBindFlag and unbind change the fields and rewrite the
 * file. The file name comes from the current login uin, so different users read and write
 * different files.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.Md5;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCommplatformSdk;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneLocalUtil {
	
	private static boolean hasBind = false;
	private static int cancelBindNum;
	private static long cancelBindTime ;
	private static boolean firstBind =  true;
	
	private static String fileName;

	private static void init() {
		hasBind = false;
		cancelBindNum = 0;
		cancelBindTime = 0;
	}

	/**
	 * Maps a decline count to the days to wait: 1 gives 3, 2 gives 5, 3 gives 10 and 4 gives 30.
	 */
	private static HashMap<Integer, Integer> getRule() {
		HashMap<Integer, Integer> rule = new HashMap<Integer, Integer>();
		rule.put(1, 3);
		rule.put(2, 5);
		rule.put(3, 10);
		rule.put(4, 30);
		return rule;
	}
	
	public static boolean hasBind() {
		return hasBind;
	}
	
	public static boolean isFirstBind () {
		return firstBind;
	}

	/**
	 * A count or time of 0 or -1 means no decline is recorded, so the prompt shows. Example: count
	 * 2 declined 6 days ago gives 6 >= 5, so true; after 4 days it gives false. Counts of 4 or
	 * more wait 30 days.
	 */
	public static boolean isNeedShow() {
		if (hasBind) {
			return false;
		}
		if (cancelBindTime == 0 || cancelBindTime == -1 || cancelBindNum == 0
				|| cancelBindNum == -1) {
			return true;
		}

		// Integer division floors to whole days elapsed.
		long day = (System.currentTimeMillis() - cancelBindTime) / (1000 * 24
				* 3600);

		if (cancelBindNum >= 4 && day >= 30) {
			return true;
		}
		if (getRule().get(cancelBindNum) != null && day >= getRule().get(cancelBindNum)) {
			return true;
		}

		return false;
	}

	private static String getFileName(Context ctx) {
		String uin = NdCommplatformSdk.getInstance().getLoginUin();
		if (TextUtils.isEmpty(uin)) {
			uin = "";
		}
		// The name is "<uin>_<md5 of uin>.txt", and it is also stored in the static field. An
		// empty uin still yields a name, so all logged-out use shares one file.
		fileName = uin + "_" + Md5.getMD5CodeHex(uin.getBytes())+".txt";
		return fileName;
	}

	public static void readBindPhoneInfo(Context ctx) 
	{
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		if(sdPath == null || sdPath.equals("")){
			sdPath = "/sdcard";
		}
		String filePath = sdPath + "/ndcommplatform/bind/"+getFileName(ctx);
		
		String tempData = ND2UIUtil.readJSON(filePath);
		try {
			// A missing or blank file resets to not bound with no declines; firstBind keeps its
			// current value.
			if (tempData == null || tempData.trim().equals("".trim())) {
				init();
				return;
			}
			JSONObject jsonObject = new JSONObject(tempData);
			// Missing keys take the defaults given, and -1 for count or time makes isNeedShow
			// return true. A stored value that is not numeric throws NumberFormatException, which
			// is not caught here.
			hasBind = Boolean.valueOf(getJSONValue(jsonObject, "hasBind", "false"));
			Log.d("bind is ",String.valueOf(hasBind));
			cancelBindNum = Integer.parseInt(getJSONValue(jsonObject, "cancelBindNum", "-1"));
			cancelBindTime = Long.parseLong(getJSONValue(jsonObject, "cancelBindTime", "-1"));
			firstBind = Boolean.parseBoolean(getJSONValue(jsonObject,"FirstBind", "true"));
		} catch (JSONException ex) {
			init();
		}
	}

	/**
	 * Returns the fallback whenever getString throws, including when the key is missing.
	 */
	private static String getJSONValue(JSONObject json, String key,
			String defualtValue) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return defualtValue;
		}
	}

	/**
	 * The time is refreshed on every call, but the count is incremented and written only when flag
	 * is false. When flag is true the file holds only hasBind, so the next read gets -1 for count
	 * and time and true for FirstBind.
	 */
	public static void saveBindFlag(Context ctx, boolean flag) {
		hasBind = flag;
		cancelBindTime = System.currentTimeMillis();
		
		try {
			JSONObject js = new JSONObject();
			js.put("hasBind", flag);
			if (!hasBind) {
				cancelBindNum = cancelBindNum + 1;
				js.put("cancelBindNum", cancelBindNum);
				js.put("cancelBindTime", cancelBindTime);
			}
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			if(sdPath == null || sdPath.equals("")){
				sdPath = "/sdcard";
			}
			String filePath = sdPath + "/ndcommplatform/bind";
			File bindDir = new File(filePath);
			if (!bindDir.exists()) {
				bindDir.mkdirs();
			}
			filePath = filePath +"/"+getFileName(ctx);
			ND2UIUtil.writeJSON(filePath,js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes all four fields as they stand without changing the count or the time.
	 */
	public static void udpateBindFlag(Context ctx, boolean flag,boolean firstBind){
		hasBind = flag;
		
		try {
			JSONObject js = new JSONObject();
			js.put("hasBind", flag);
				js.put("cancelBindNum", cancelBindNum);
				js.put("cancelBindTime", cancelBindTime);
				js.put("FirstBind", firstBind);
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			if(sdPath == null || sdPath.equals("")){
				sdPath = "/sdcard";
			}
			String filePath = sdPath + "/ndcommplatform/bind";
			File bindDir = new File(filePath);
			if (!bindDir.exists()) {
				bindDir.mkdirs();
			}
			filePath = filePath +"/"+getFileName(ctx);
			ND2UIUtil.writeJSON(filePath,js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A manual unbind restarts the schedule at step 1 instead of incrementing the count. It writes
	 * FirstBind as true, but the static firstBind field is left unchanged.
	 */
	public static void unbind(Context ctx){
		hasBind = false;
		
		cancelBindNum = 1; //手动解绑设置为 1 ，按照三天展示
		cancelBindTime = System.currentTimeMillis();
		udpateBindFlag(ctx,false,true);
	}
}
