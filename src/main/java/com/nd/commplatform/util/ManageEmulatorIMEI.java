/*
 * Supplies the IMEI and OAID strings for the platform. On a device not matched as an emulator, the
 * IMEI comes straight from Util.getIMEI. On an emulator, an ID is built from a decoded prefix plus
 * a random UUID and stored DESede-encrypted as hex in the app's external files area, and the
 * file's modification time is saved in private preferences. Later calls reuse the stored ID only
 * while that saved time still equals the file's time. Returned IMEI and OAID values get two
 * Util.getRamdom characters after every second character. Parallel methods keep the same kind of
 * record in a file on external storage.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.nd.commplatform.constant.ConstantParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class ManageEmulatorIMEI {


	/**
	 * Encoded reference values; isEmulator decodes them with Util.byteDecode and compares them
	 * with the SIM IMSI and the device IMEI.
	 */
	private static String imeiEncode		= "CFCFCFCFCFCFCFCFCFCFCFCFCFCFCF";
	private static String imsiEncode		= "CCCECFCDC9CFCFCFCFCFCFCFCFCFCF";
	
	/**
	 * imeiHeard is used twice: decoded, it is the prefix of every generated ID and the marker
	 * checked after decryption; raw, it is the argument given to each DESede instance, so changing
	 * it stops earlier files from decrypting to an accepted ID.
	 */
	private String imeiHeard 		= "9C9092D1919BD1";
	private String appFileName 		= "919BA08C9A9C8C";
	
	private String data 			= "D09B9E8B9ED09B9E8B9ED0";
	private String filesPath 		= "D09996939A8CD0919BA08C9A9C8C";
	private String sdcard 			= "D08C9B9C9E8D9B";
	
	private String ndcommplatform			= "919B9C9092928F939E8B99908D92";
	private String imeiFileName 	= "968B87";
	private String nd_gui			= "919BA0988A96";
	private String sdcardTime 		= "8C9B9C9E8D9BAB96929A";
	private String appTime 			= "9E8F8FAB96929A";
	
	private static final int MODE = Context.MODE_PRIVATE;
	
	/**
	 * get IMEI
	 * @param context
	 * @return
	 */
	public String getIMEI(Context context){
		// An emulator match takes the generated-ID path; any other device gets Util.getIMEI
		// unchanged.
		if( isEmulator(context) ){
			/*
			 * 获取模拟器imei,以字符为单位
			 */
			String imei = getIMEIs(context);
			// The unpadded value is stored before the null check, so pureImei becomes null when no
			// ID is available.
			ConstantParam.pureImei = imei;
			if( imei == null )
				return null;
			
			StringBuffer imeiBuffer = new StringBuffer();
			for( int i = 0 ; i < imei.length() ; i ++ ){
				imeiBuffer.append(imei.charAt(i));
				// Two random characters follow each odd index, so an ID grows by two per character
				// pair: 8 characters become 16, and 7 become 13 because the last character has no
				// partner.
				if( i % 2 == 1 ){
					imeiBuffer.append((char)Util.getRamdom());
					imeiBuffer.append((char)Util.getRamdom());
				}
			}
			
			return imeiBuffer.toString();
			
		}else{
			return Util.getIMEI(context);
		}
	}
	
	public String getOaid(Context context) {
		String oaid = ConstantParam.oaid;
		// A missing OAID yields an empty string, not null, and skips the padding.
		if(TextUtils.isEmpty(oaid)) return "";
		StringBuffer oaidBuffer = new StringBuffer();
		for( int i = 0 ; i < oaid.length() ; i ++ ){
			oaidBuffer.append(oaid.charAt(i));
			if( i % 2 == 1 ){
				oaidBuffer.append((char)Util.getRamdom());
				oaidBuffer.append((char)Util.getRamdom());
			}
		}
		return oaidBuffer.toString();
	}
	
	/**
	 * 获取IMSI，以字符为单位
	 * @param context
	 * @return
	 */
	public static String getIMSI(Context context){
		// Emulators report no IMSI at all rather than a generated one.
		if( isEmulator(context) )
			return null;
		else
			return Util.getIMSI(context);
	}
	
	
	private SharedPreferences readPreferences(Context context) {
		// The preference file name comes from decoding nd_gui, so both recorded timestamps live in
		// one private file.
		return context.getSharedPreferences(Util.byteDecode(nd_gui), MODE);
	}
	
	private Editor editPreferences(Context context) {
		return readPreferences(context).edit();
	}
	
	/**
	 * 判断是否为模拟器
	 * @param context 
	 * @return
	 */
	private static boolean isEmulator(Context context){
		String imsi = Util.getSimCardIMSI(context);
		String imei = Util.getDeviceIMEI(context);
		// Either identifier matching its decoded reference value is enough; a null IMSI or IMEI
		// simply fails its half of the test.
		return ( imsi != null && imsi.equals(Util.byteDecode(imsiEncode)) ) || (imei != null && imei.equals(Util.byteDecode(imeiEncode)) );
	}
	
	
	/**
	 * 获取SDCard的模拟器备份IMEI地址
	 * @return
	 */
	private String getIMEIFilePath(){
		String sdcardPath = Environment.getExternalStorageDirectory().getPath();
		// Falls back to a decoded fixed path when the platform returns an empty path.
		if( sdcardPath == null || sdcardPath.equals(""))
			sdcardPath = Util.byteDecode(sdcard);
		
		return new StringBuilder(sdcardPath).append(File.separator).append("ndcommplatform_ND").append(File.separator).append(Util.byteDecode(imeiFileName)).toString();
	}
	
	/**
	 * 将加密后的字符串写入到文件
	 * @param data 
	 */
	private void saveIMEIToFile(String data){
		// Any existing file is deleted before writing, so the new content and modification time
		// replace the old ones.
		File imeiFile = new File(getIMEIFilePath());
		if( imeiFile.exists() ){
			imeiFile.delete();
		}
		FileOutputStream fos = null;
		try {
			// Only the immediate parent directory is created; write errors are swallowed, leaving
			// the file missing or incomplete.
			imeiFile.getParentFile().mkdir();
			imeiFile.createNewFile();
			fos = new FileOutputStream(imeiFile);
			fos.write(data.getBytes("utf-8"));
			fos.flush();
			
		} catch (IOException e) {
		} finally {
			if( fos != null ){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 从文件提取密码加密的字符串
	 * @return
	 */
	private String readIMEIFromFile(){
		String val = null;
		BufferedReader br = null;
		try {
			FileInputStream fis = new FileInputStream(getIMEIFilePath());
			br = new BufferedReader(new InputStreamReader(fis));
			// Only the first line is read, since the ID is written as one hex string with no line
			// break; a missing file ends in the catch and yields null.
			val = br.readLine();
			if( val != null )
				return val;
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if( br != null ){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return val;
	}
	
	
	/**
	 * 判断存储卡是否存在
	 * @return
	 */
	private boolean isExistSDCard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	
	
	/**
	 * 判断存储卡是否有读写权限
	 * @return
	 */
	private static boolean isCheckStoragePerssion(Context context){
		return ( context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED );
	}
	
	/**
	 * 判断本地存储卡是否存在模拟器的iemi记录文件
	 * @return
	 */
	private boolean isExistSDCardIMEIFile(){
		return new File(getIMEIFilePath()).exists();
	}
	
	/**
	 * 创建密码加密后的imei字符串存到sdcard指定文件
	 * @return
	 */
	private String createSDCardIMEI(Context context){
		// Builds the same kind of ID as createAppIMEI but writes it to the external-storage path.
		UUID uuid = UUID.randomUUID();
		
		String imei = Util.byteDecode(imeiHeard) + uuid.toString();
		
		DESede desede = new DESede(imeiHeard);
		
		try {
			byte[] val = desede.encryptStr(imei);
			
			String writeVal = Hex.byte2hex(val);
			saveIMEIToFile(writeVal);
			
			// The time is read back from the file after writing, so the stored value is exactly
			// what the filesystem records.
			setSDCardTimer(context,new File(getIMEIFilePath()).lastModified());
			
			return imei;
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
		
		return null;
	}
	
	/**
	 * 验证文件时间戳是否与记录SharePreferences的时间戳一致
	 * @param context
	 * @return
	 */
	private boolean checkSDCardIMEITimer(Context context){
		long sdCardTimer = getSDCardTimer(context);
		// -1 is the getter's default and means no time was ever recorded.
		if( sdCardTimer == -1 ){
			return false;
		}else{
			
			long fileLastedTime = new File(getIMEIFilePath()).lastModified();
			// Any rewrite or touch of the file changes its modification time and fails this check.
			if( sdCardTimer == fileLastedTime ){
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 解密密码加密后的imei字符串
	 * @param context
	 * @return
	 */
	private String readSDCardIMEI(Context context){
		String encryptValue = readIMEIFromFile();
		
		if( TextUtils.isEmpty(encryptValue) )
			return null;
		
		byte[] imeiBytes = Hex.hex2byte(encryptValue);
		DESede desede = new DESede(imeiHeard);
		String imei = null;
		try {
			imei = desede.decryptStr(imeiBytes);
			// A decryption that succeeds is accepted only if the result contains the decoded
			// prefix, which rejects content written with another key or by something else.
			int lastIndex = imei.indexOf(Util.byteDecode(imeiHeard));
			if( lastIndex != -1)
				return imei;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	/**
	 * 设置时间戳
	 * @param context
	 * @param time
	 * @return
	 */
	private boolean setSDCardTimer(Context context , long time) {
		try {
		    Editor editor = editPreferences(context);
		    editor.putLong(Util.byteDecode(sdcardTime), time);
            editor.commit();
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private long getSDCardTimer(Context context) {
        return  readPreferences(context).getLong(Util.byteDecode(sdcardTime), -1);
    }
	
	/**
	 * 设置应用数据目录文件的时间戳
	 * @param context
	 * @param time
	 * @return
	 */
	private boolean setAppTimer(Context context , long time) {
		try {
		    Editor editor = editPreferences(context);
		    editor.putLong(Util.byteDecode(appTime), time);
            editor.commit();
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private long getAppTimer(Context context) {
        return  readPreferences(context).getLong(Util.byteDecode(appTime), -1);
    }
	
	/**
	 * 将密码加密后的imei字符串，存入应用目录
	 * @param data
	 * @param context
	 */
	private void saveAppIMEIToFile(String data,Context context){
		FileOutputStream fos = null;
		try {
			// The stream replaces any earlier content; IO errors are swallowed, so the caller
			// cannot tell whether the write happened.
			fos = new FileOutputStream(getAppIMEIFile(context));
			fos.write(data.getBytes("utf-8"));
			fos.flush();
		} catch (IOException e) {
		} finally {
			if( fos != null ){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * 创建加密后的imei字符串存入应用数据目录中
	 * @param context
	 * @return
	 */
	private String createAppIMEI(Context context){
		UUID uuid = UUID.randomUUID();
		
		String imei = Util.byteDecode(imeiHeard) + uuid.toString();
		
		DESede desede = new DESede(imeiHeard);
		
		try {
			byte[] val = desede.encryptStr(imei);
			
			String writeVal = Hex.byte2hex(val);
			saveAppIMEIToFile(writeVal,context);
			
			// Recording the file's time right after writing is what lets checkAppIMEITimer accept
			// this file on later calls; if the write failed, the recorded time is 0.
			saveAppIMEIFileTime(context);
			
			return imei;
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
		
		return null;
	}
	
	/**
	 * 将生成的应用文件时间戳记录到SharePreferences
	 * @param context
	 */
	private void saveAppIMEIFileTime(Context context){
		setAppTimer(context,getAppIMEIFile(context).lastModified());
	}
	
	/**
	 * 获取应用数据目录下，文件的时间戳
	 * @param context
	 * @return
	 */
	private long getAppIMEIFileTime(Context context){
		try {
			// File.lastModified returns 0 for a missing file, so -1 here only comes from an
			// exception, such as a null directory.
			return getAppIMEIFile(context).lastModified();
		} catch (Exception e) {
		}
		return -1;
	}
	
	/**
	 * 读取应用目录的文件，并解密
	 * @param context
	 * @return
	 */
	private String getAppIMEI(Context context){
		String encryptValue = readAppIMEIFile(context);
		
		byte[] imeiBytes = Hex.hex2byte(encryptValue);
		
		DESede desede = new DESede(imeiHeard);
		String imei = null;
		try {
			imei = desede.decryptStr(imeiBytes);
    		// Same prefix test as readSDCardIMEI; any decryption error returns null.
    		int lastIndex = imei.indexOf(Util.byteDecode(imeiHeard));
    		if( lastIndex != -1)
    			return imei;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 读取应用文件
	 * @param context
	 * @return
	 */
	private String readAppIMEIFile(Context context){
		String vs = null;
		BufferedReader br = null;
		try {
			FileInputStream fis = new FileInputStream(getAppIMEIFile(context));
			br = new BufferedReader(new InputStreamReader(fis));
			// First line only; a missing file returns null.
			vs = br.readLine();
			if( vs != null )
				return vs; 
		} catch (IOException e) {
		} finally {
			if( br != null ){
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return vs;
	}
	
	/**
	 * 判断应用文件是否存在
	 * @param context
	 * @return
	 */
	public boolean isExistAppIMEIFile(Context context){
		try{
			return getAppIMEIFile(context).exists();
		}catch(Exception e){}
		return false;
	}
	
	/**
	 * 验证文件时间戳是否与记录SharePreferences的时间戳一致
	 * @param context
	 * @return
	 */
	private boolean checkAppIMEITimer(Context context){
		long timer = getAppTimer(context);
		if( timer == -1 ){
			return false;
		}else{
			// The recorded and actual times must both be known and equal; a missing file gives 0
			// and fails against any real recorded time.
			long lasted = getAppIMEIFileTime(context);
			if( lasted == -1 )
				return false;
			
			if( timer == lasted )
				return true;
		}
		return false;
	}
	
	/**
	 * 获取应用目录文件
	 * @param context
	 * @return
	 */
	private File getAppIMEIFile(Context context){
		// The external files directory for this name is used as the file itself; if it exists as a
		// directory, it is deleted so a stream can open it as a file.
		File file = context.getExternalFilesDir(appFileName);
		if( file.exists() && file.isDirectory() )
			file.delete();
		return file;
	}
	
	
	/**
	 * 获取模拟器IMEI
	 * @return
	 */
	private String getIMEIs(Context context){
		
		// With a recorded time, the stored ID is reused if the times match, otherwise a new one is
		// generated and recorded. With no recorded time but a file present, null is returned
		// instead of overwriting the file. With neither, this is the first run and an ID is
		// created.
		if( getAppTimer(context) != -1 ){
			if( checkAppIMEITimer(context) ){
				return getAppIMEI(context);
			}else{
				return createAppIMEI(context);
			}
		}else{
			if( isExistAppIMEIFile(context) ){
				return null;
			}else{
				return createAppIMEI(context);
			}
		}
		
	}
}
