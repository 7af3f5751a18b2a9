/*
 * Maps numeric action ids to server URLs, using one encrypted file cached in an external-storage
 * directory. initAddress fills the static map once. It finds the single file in that directory,
 * reads its bytes and checks their MD5 against the second part of the file name. It decrypts the
 * JSON and fills the map only if the file was last modified today, and it deletes the file if the
 * hash does not match. getUrlByAct then returns the mapped URL or the caller's default.
 * downAddress fetches new data, and writeFile clears the directory and stores that data encrypted
 * under a "<version-hash>_<content-hash>" name. All state is static, so the map and the file path
 * are shared across the process.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Md5;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.address.act.AddressAct;
import com.nd.commplatform.address.act.CheckAddressAct;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressActUtil {

	/**
	 * Path of the cached file, set by isExistFile. compareMD5, isNeedUpdate and readFile all open
	 * this path, so they must run only after isExistFile has returned true.
	 */
	private static String filePathName;
	/**
	 * Action id to URL. Only assignAddress fills it and nothing in this class clears it, so once
	 * it holds entries, initAddress returns at once.
	 */
	private static HashMap<Integer, String> actUrlMap = new HashMap<Integer, String>();
	/**
	 * When true, getUrlByAct ignores the map and returns the caller's default.
	 */
	private static boolean innerNet;
	private static AddressActUtil addressActUtil;

	/**
	 * Lazy and unsynchronized. Every other member is static, so the instance itself holds no
	 * state.
	 */
	public static AddressActUtil getInstance() {
		if (addressActUtil == null) {
			addressActUtil = new AddressActUtil();
		}
		return addressActUtil;
	}

	private AddressActUtil() {}

	/**
	 * 初始化地址数据
	 */
	public static void initAddress(Context ctx) {
		// Loading happens once per process. A skipped or failed load leaves the map empty, so the
		// next call tries again.
		if(actUrlMap != null && !actUrlMap.isEmpty()){
			return;
		}
		//判断文件是否存在
		if(isExistFile()) {
				byte[] data = readFile();
				String md5Code =getMD5Code(data);
				//根据MD5比较有效性
				if(compareMD5(md5Code)){
					// A file from an earlier day is kept but not loaded, so the map stays empty
					// and every lookup falls back to its default.
					if(!isNeedUpdate()){
						assignAddress(data);
					}
				}
				else{
					deleteFile();
				}
		}
	}
	
	/**
	 * Example: with the map {101 -> "u1"}, act 101 gives "u1" and act 102 gives defaultUrl. A URL
	 * that is null, empty or only whitespace also gives defaultUrl.
	 */
	public static String getUrlByAct(int actId,String defaultUrl){
		
		if(innerNet){
			return defaultUrl;
		}
		
		String url = actUrlMap.get(actId);
		if(url == null || url.trim().equals("".trim())){
			return defaultUrl;
		}
		return url;
	}
	
	public static void setInnerNet(boolean isInnerNet){
		innerNet = isInnerNet;
	}
	
	private static void updateAddress(final Context ctx){
		Handler mHandler = new Handler();  
        mHandler.post(new Runnable() {  
            @Override  
            public void run() {  
            	new CheckAddressAct().req(ctx, new NdCallbackListener<HashMap<String, String>>() {
					public void callback(int code, HashMap<String, String> data) {
						//版本变化时重新下载地址数据
						if(code == 0){
							final String ver = data.get("ver");
							final String versionId = getMD5Code(ver.getBytes());
							if(filePathName == null){
								downAddress(ctx,versionId, data.get("data"));
								return;
							}
							String[] arr = new File(filePathName).getName().split("_");
							if(arr==null || arr.length != 2 ){
								downAddress(ctx,versionId, data.get("data"));
								return;
							}
							if(!versionId.equals(arr[0])){
								downAddress(ctx,versionId, data.get("data"));
							}
						}
					}
				});
            }  
        });  
	}
	
	/***
	 * 生成地址数据
	 * @param data
	 */
	private static void assignAddress(byte[] data){
		// Expects JSON shaped like {"List":[{"U":url,"A":"1,2,3"}]}. Each id in A maps to U, and a
		// later entry overwrites an earlier one with the same id.
		if(data != null){
			try {
				DESede deSede = new DESede("YOUR_DESEDE_KEY");
				byte[] temp = data;
				try {
					// If decryption throws, temp keeps the raw bytes and they are parsed as JSON
					// unchanged.
					temp = deSede.decrypt(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String tempJson = new String(temp,"utf-8");
				JSONObject jObject = new JSONObject(tempJson);
				JSONArray jArray = getJSONArray(jObject, "List");
				if(jArray != null && jArray.length()>0 ){
					int len = jArray.length();
					for(int i=0;i<len;i++){
						try {
							JSONObject json = jArray.getJSONObject(i);
							String url = getJsonValue(json, "U");
							String act = getJsonValue(json, "A");
							if(act != null){
								String[] listAct = act.split(",");
								if(listAct != null && listAct.length> 0){
									for(String item:listAct){
										// An entry without U stores null here, which getUrlByAct
										// treats as missing. An id that is not numeric throws
										// NumberFormatException, which none of the catches in this
										// method handle.
										actUrlMap.put(Integer.parseInt(item), url);
									}
								}
							}
							
						} catch (JSONException e) {
							// A malformed entry is skipped and the rest of the list still loads.
							e.printStackTrace();
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get Arrary from json
	 * @param json
	 * @param key
	 * @return
	 */
	private static JSONArray getJSONArray(JSONObject json, String key) {
		// Returns null when the key is missing, holds JSON null, or cannot be read as an array, so
		// callers only need a null check.
		JSONArray value = null;
		if (json != null && !json.isNull(key)) {
			try {
				value = json.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * get string from jsonobject
	 * @param json
	 * @param key
	 * @return
	 */
	private static String getJsonValue(JSONObject json, String key) {
		// Same null contract as getJSONArray, for string values.
		String ret = null;
		if (json != null && !json.isNull(key)) {
			try {
				ret = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 下载初始化地址数据
	 * 
	 * @param ctx
	 */
	private static void downAddress(final Context ctx, final String version, String downUrl) {
		// Writes the file only on response code 0. The map is not refreshed here; the new file is
		// picked up by the next initAddress that finds the map empty.
		new AddressAct().req(ctx, downUrl, new NdCallbackListener<String>() {
			public void callback(int responseCode, String data) {
				if (responseCode == 0) {
					writeFile(data,version);
				}
			}
		});
	}

	
	//------------------------文件操作区--------------------------
	/***
	 * 获取文件路径
	 * @return
	 */
	private static String getFilePath(){
		// Returns a path ending in a separator so writeFile can append a file name directly. Falls
		// back to "/sdcard" when the storage path is blank.
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		if(sdPath == null || sdPath.equals("")){
			sdPath = "/sdcard";
		}
		StringBuilder  sb =new StringBuilder(sdPath)
		.append(File.separator)
		.append("ndcommplatform_ND")
		.append(File.separator)
		.append("comm")
		.append(File.separator)
		.append("adrs")
		.append(File.separator);
		return sb.toString();
	}
	
	/**
	 * 判断文件是否存在
	 */
	private static boolean isExistFile() {
		// Only a directory holding exactly one file counts as a cache hit. With several files,
		// every one is deleted and false is returned. A missing directory is created and false is
		// returned.
		File file = new File(getFilePath());
		if(file.exists() && file.isDirectory()){
			File[] arr  = file.listFiles();
			if( arr == null){
				return false;
			}
			if(arr.length == 1){
				filePathName = arr[0].getPath();
				return true;
			}
			else{
				for(File tempFile :arr){
					tempFile.delete();
				}
				return false;
			}
		}
		file.mkdirs();
		return false;
	}
	/**
	 * 删除当前文件下的所有文件
	 */
	public static void deleteFile(){
		// Clears every entry in the cache directory. It runs both on a hash mismatch and before
		// each write, which keeps the directory to a single file.
		File file = new File(getFilePath());
		if((file.exists() && file.isDirectory())){
			File[] arr  = file.listFiles();
			for(File tempFile :arr){
				tempFile.delete();
			}
		}
	}
	
	/***
	 * 获取md5码
	 * @param data
	 * @return
	 */
	private static String getMD5Code(byte[] data){
		// Returns the hex MD5 from the library, or null for null input.
		if(data ==null){
			return null;
		}
		Md5 md =new Md5();
		return md.getMD5CodeHex(data);
	}
	
	/***
	 * 比对md5是否一致
	 * @param md5
	 * @return
	 */
	private static boolean compareMD5(String md5){
		// The file name is split on "_". It passes only with exactly two parts whose second part
		// equals the computed hash. For example, "v_abc" with hash "abc" gives true, while "abc"
		// alone gives false.
		String[] arr = new File(filePathName).getName().split("_");
		if(arr!= null && arr.length == 2){
			String localMD5 = arr[1];
			if(md5 != null && localMD5!= null && !localMD5.trim().equals("".trim())&& localMD5.equals(md5)){
				return true;
			}
		}
		return false;
	}
	
	/***
	 * 数据是否过期
	 * @return
	 */
	private static boolean isNeedUpdate(){
		// Compares calendar-day strings in the default time zone, so a file written at 23:59
		// counts as stale one minute later.
		long lastModified = new File(filePathName).lastModified();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String today = sdf.format(new Date());
		String fileDate = sdf.format(new Date(lastModified));
		return !(today.equals(fileDate));
	}
	
	/***
	 * 写文件操作
	 * @param data
	 */
	private static void writeFile(String data,String verId){
		DESede desede;
		try {
			desede = new DESede("YOUR_DESEDE_KEY");
			byte[] encryptedData = desede.encryptStr(data);
			// The second part is the MD5 of the encrypted bytes. These are the same bytes readFile
			// returns, which is what compareMD5 checks against.
			String fileName=getMD5Code(verId.getBytes()) + "_" + getMD5Code(encryptedData);
			// Clearing first keeps isExistFile seeing a single file.
			deleteFile();
			File file = new File(getFilePath() + fileName);
			file.getParentFile().mkdir();
			file.createNewFile();// 创建文件
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(encryptedData);//写入文件内容
			fos.flush();
			fos.close();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 读文件
	 * @return
	 */
	private static byte[] readFile(){
		FileInputStream inputStream = null;
		try {
			// Grows the result by copying it on each chunk of up to 1024 bytes. An empty file or
			// any read error returns null.
			inputStream = new FileInputStream(new File(filePathName));
		    int temp;
		    byte[] backByte = null;
		    byte[] buffer = new byte[1024];
		    while (true) {
		        temp = inputStream.read(buffer);
		        if (temp == -1) {
		            break;
		        }
		        if (backByte == null) {
		            backByte = new byte[temp];
		            System.arraycopy(buffer, 0, backByte, 0, temp);
		        } else {
		            byte[] back = new byte[backByte.length + temp];
		            System.arraycopy(backByte, 0, back, 0, backByte.length);
		            System.arraycopy(buffer, 0, back, backByte.length, temp);
		            backByte = back;
		        }
		    }
		    return backByte;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
