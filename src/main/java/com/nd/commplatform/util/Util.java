/*
 * Gathers device and app helpers: SIM and device identifiers, crypto keys, gzip and RSA encoding
 * of request bodies, screen size, bitmap and byte conversion, download-folder cleanup and
 * signature digests. Several methods cache their first result in static ConstantParam fields, so
 * later calls skip the device lookup. getDeviceIMEI chooses the device id from a preference cache,
 * the telephony id or a generated UUID. getIMEI and getIMSI then mix random letters into those
 * ids. RSA public keys are rebuilt from a stored hex modulus with the fixed exponent string
 * "10001".
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;
import NdSecret.nd.secret.util.RSA;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Util{
    
	/**
	 * A card counts as present when ready and also in the PIN-, PUK- or network-locked states.
	 * Every other state returns false.
	 */
	public static boolean hasSimCard(Context context){
		TelephonyManager telephonyManager = 
			(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		switch(telephonyManager.getSimState()){
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
		case TelephonyManager.SIM_STATE_READY:
			return true;
		}
		return false;
	}//Sim卡检测
	public static String getSimCardIMSI(Context context){
		// The lookup runs only while the cached value is null. A thrown error or a null result
		// leaves it null, so the next call tries again.
		if(ConstantParam.imsi == null){
			try{
				TelephonyManager tm = 
					(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				ConstantParam.imsi = tm.getSubscriberId();
			}catch (Exception e) {
			}
		}
		return ConstantParam.imsi;
	}//获取Sim卡的IMSI
	/**
	 * Picks the id once per process. The telephony id is read first on every call so IMEIType can
	 * compare against it. On a cache miss, the preference-cached id is tried first, then the
	 * telephony id, then getUUID.
	 */
	public static String getDeviceIMEI(Context context) {
		String imeiTelephony = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imeiTelephony = tm.getDeviceId();
		} catch (Exception e) {

		}
    	if (ConstantParam.imei == null) {
    		try {
    			ConstantParam.imei = IMEIPreferences.getCacheDeviceId(context);
    			if (!TextUtils.isEmpty(ConstantParam.imei)) {
    				return ConstantParam.imei; 	
    			}
        		ConstantParam.imei = imeiTelephony;	
        		if (!TextUtils.isEmpty(ConstantParam.imei)) {
        			return ConstantParam.imei; 	
        		}
        		ConstantParam.imei = getUUID(context);
        		if (!TextUtils.isEmpty(ConstantParam.imei)) {
        			return ConstantParam.imei;
        		}
    		} finally {
    			// Runs even when a return above is taken, so the chosen id is always written back
    			// to the preference cache.
    			IMEIPreferences.cacheDeviceId(context, ConstantParam.imei);
    		}
    	}
    	// IMEIType 1 means the id in use equals the current telephony id. 2 covers a cached or
    	// generated id that differs, or a missing telephony id.
    	if (imeiTelephony != null && imeiTelephony.equals(ConstantParam.imei)) {
    		ConstantParam.IMEIType = 1;
    	} else {
    		ConstantParam.IMEIType = 2;
    	}

    	LogDebug.d("NdsdkUtil", "imei="+ConstantParam.imei,context);
    	return ConstantParam.imei;
    }//获取设备的IMEI
	
	/**
	 * 获取oaid
	 */
	public static void getDeviceOAID(final Context context, OAIDProxyInvoke.InvokeCallback callback) {
		// Reaches an optional identifier library only through reflection, so there is no
		// compile-time dependency on it. InitEntry is invoked statically with the context. InitSdk
		// is then invoked on a new MdidSdk instance, with a proxy listener built around the
		// callback.
		try {
			// 通过反射方式调用
			Class<?> clz = Class.forName("com.bun.miitmdid.core.JLibrary");
			if (clz == null) { // 判断是否添加SDK到工程中
				callback.onFailed("com.bun.miitmdid.core.JLibrary is unfound!");
				return;
			}

			final Method InitEntry = clz.getDeclaredMethod("InitEntry", Context.class);
			if (InitEntry == null) { // 判断是否找到对应函数
				callback.onFailed("com.bun.miitmdid.core.JLibrary.InitEntry() is unfound!");
				return;
			}

			InitEntry.setAccessible(true); // 提升Java 反射属性
			InitEntry.invoke(null, context);

			clz = Class.forName("com.bun.miitmdid.core.MdidSdk");
			final Class<?> listenerClz = Class.forName("com.bun.supplier.IIdentifierListener");
			if (clz == null || listenerClz == null) {
				LogDebug.e("NdsdkUtil", "com.bun.miitmdid.core.MdidSdk is unfound!",context);
				callback.onFailed("com.bun.miitmdid.core.MdidSdk is unfound!");
				return;
			}

			final OAIDProxyInvoke proxy = new OAIDProxyInvoke(callback);

			// A dynamic proxy implements the library's listener interface, which this code can
			// only name by string. Calls to it go to the OAIDProxyInvoke handler holding the
			// callback.
			final Object listener = Proxy.newProxyInstance(
					listenerClz.getClassLoader(),
					new Class[]{listenerClz},
					proxy);

			final Method InitSdk = clz.getDeclaredMethod("InitSdk", Context.class, listenerClz);
			if (InitSdk != null) {
				InitSdk.setAccessible(true);
				InitSdk.invoke(clz.newInstance(), context, listener);
			} else {
				LogDebug.e("NdsdkUtil", "InitSdk is unfound!",context);
				callback.onFailed("InitSdk is unfound!");
			}
		} catch (Throwable e){
			e.printStackTrace();
			LogDebug.e("NdsdkUtil", "init oaid err:"+e.getMessage(),context);
			callback.onFailed("init oaid err:"+e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Combines two hashes into a UUID. imeiKey is "35" followed by each of 13 build-field
	 * hashCodes modulo 10. Java's % keeps the sign, so a negative hash adds a minus sign; for
	 * example, "35" + 7 + -3 gives "357-3".
	 */
	private static String getUUID(Context ctx) {
    	String imeiKey = "35";
    	imeiKey += Build.BOARD.hashCode() % 10;
    	imeiKey += Build.BRAND.hashCode() % 10;
    	imeiKey += Build.CPU_ABI.hashCode() % 10;
    	imeiKey += Build.DEVICE.hashCode() % 10;
    	imeiKey += Build.DISPLAY.hashCode() % 10;
    	imeiKey += Build.HOST.hashCode() % 10;
    	imeiKey += Build.ID.hashCode() % 10;
    	imeiKey += Build.MANUFACTURER.hashCode() % 10;
    	imeiKey += Build.MODEL.hashCode() % 10;
    	imeiKey += Build.PRODUCT.hashCode() % 10;
    	imeiKey += Build.TAGS.hashCode() % 10;
    	imeiKey += Build.TYPE.hashCode() % 10;
    	imeiKey += Build.USER.hashCode() % 10;
    	String m_szAndroidID = "unknown";
    	try {
    		// getSerial is used from API 26 and the SERIAL field from API 9. An exception keeps
    		// "unknown", which sends the code to the Android id fallback below.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    			m_szAndroidID = Build.getSerial();
    		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
    			m_szAndroidID = android.os.Build.SERIAL;
    		} else {
    			m_szAndroidID = "unknown";
    		}
    	} catch (Exception e) { 
    		
    	}
        if (TextUtils.isEmpty(m_szAndroidID) || "unknown".equals(m_szAndroidID)) {
        	try {
        		m_szAndroidID = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        	} catch (Exception e) {
        		
        	}
        	// 不使用已知的通用ANDROID_ID
        	if (TextUtils.isEmpty(m_szAndroidID) || TextUtils.equals("unknown", m_szAndroidID) || TextUtils.equals("9774d56d682e549c", m_szAndroidID)) {
        		m_szAndroidID = InstallationID.id(ctx);
        	}
        }
        // Each int hashCode is sign-extended to long, so a hash of -1 turns the first three groups
        // of the string into ffffffff-ffff-ffff.
        UUID deviceUuid = new UUID(imeiKey.hashCode(), m_szAndroidID.hashCode());
        return deviceUuid.toString();
    }
	
	
	/**
	 * Generates the DESede key on the first call and returns the cached array afterwards.
	 */
	public static byte[] getDesKey(){
		if(ConstantParam.desKey == null){
			DESede desEncode = new DESede();
			ConstantParam.desKey = desEncode.getKey();
		}
		return ConstantParam.desKey;
	}//获取DES密钥
	/**
	 * 返回rsa key
	 */
	public static RSAPublicKey getRsaPubKey(Context ctx) {
		// A modulus stored in CommplatformPreferences overrides Constant.RSA_MODEL_HEX. Only null
		// falls back, so an empty stored string is used as is.
		String pubModel_hex = CommplatformPreferences.getPubKeyModel(ctx);
		if (pubModel_hex == null)
			pubModel_hex = Constant.RSA_MODEL_HEX;
		return RSA.generateRSAPublicKeyHex(pubModel_hex, "10001");
	}
	public static String getPubKey(Context ctx) {
		String pubModel_hex = CommplatformPreferences.getPubKeyModel(ctx);
		if (pubModel_hex == null)
			pubModel_hex = Constant.RSA_MODEL_HEX;
		return pubModel_hex;
	}
	/**
	 * Stores the modulus as hex so later getRsaPubKey calls pick it up, then builds the key from
	 * that same hex.
	 */
	public static RSAPublicKey setRsaPubKey(Context ctx, byte[] data) {
		String hex_mod = Hex.byte2hex(data);
		CommplatformPreferences.setPubKeyModel(ctx, hex_mod);
		return RSA.generateRSAPublicKeyHex(hex_mod, "10001");
	}
	public static RSAPublicKey setRsaPubKey(Context ctx, String key) {
		CommplatformPreferences.setPubKeyModel(ctx, key);
		return RSA.generateRSAPublicKeyHex(key, "10001");
	}
	
	
	/**
     * 请求体编码
     * @param buffer 请求内容
     * @return 如果编码成功返回请求gzip格式包体数据，否则返回null
     */
    public static byte[] getGZIPData(StringBuffer buffer){
        // Encodes the text as UTF-8 and gzips it in memory. The gzip stream is closed before
        // toByteArray so its trailer is included. Returns null on IOException.
        byte result[] = null;
        try {
            result = buffer.toString().getBytes("utf-8");
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
            gzipOut.write(result);
            gzipOut.flush();
            gzipOut.close();
            result = byteOut.toByteArray();
        } catch (IOException ioEx){
            result = null;
            ioEx.printStackTrace();
        }
        return result;
    }
    public static byte[] getGZIPData(byte[] buffer){
        byte result[] = null;
        try {
            result = buffer;
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);
            gzipOut.write(result);
            gzipOut.flush();
            gzipOut.close();
            result = byteOut.toByteArray();
        } catch (IOException ioEx){
            result = null;
            ioEx.printStackTrace();
        }
        return result;
    }
    public static byte[] getRSAData(byte[] buffer,Context ctx){
        // Null or empty input returns null before any key lookup.
        if(buffer == null || buffer.length == 0){
            return null;
        }
        return RSA.encrypt(getRsaPubKey(ctx), buffer);
    }//编码获取数据
    /**
     * Inflates the whole stream, copying into a larger array after each read of up to 1024 bytes.
     * An empty payload gives a zero-length array, and a malformed one gives null.
     */
    public static byte[] getUNGZIPData(byte[] buffer){
        byte result[] = null;
        try{
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
            GZIPInputStream inputGZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            byte bufferTmp[] = new byte[1024];
            int length = 0;
            result = new byte[0];
            byte resultTmp[] = null;
            while((length = inputGZIPInputStream.read(bufferTmp)) != -1){
                resultTmp = new byte[result.length + length];
                System.arraycopy(result, 0, resultTmp, 0, result.length);
                System.arraycopy(bufferTmp, 0, resultTmp, result.length, length);
                result = resultTmp;
            }
            inputGZIPInputStream.close();
            byteArrayInputStream.close();
        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
        return result;
    }
    public static int getScreenWidth(Context context){
        // Zero marks an unset cache. After the first call, the stored width is returned even if
        // the display metrics change.
        if (ConstantParam.screenWidth == 0){
    	  ConstantParam.screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels; 
        }
        return ConstantParam.screenWidth;
    }
    public static int getScreenHeight(Context context){
    	if (ConstantParam.screenHeight == 0){
    		ConstantParam.screenHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    	}
        return ConstantParam.screenHeight;
    }
    
    /**
     * Inserts two random lowercase letters after every second character. For example, "123456"
     * becomes "12xx34xx56xx", with x being random. A null IMSI returns an empty string.
     */
    public static String getIMSI(Context context){
    	String imsi = getSimCardIMSI(context);
        if(imsi == null){
            return "";
        }
        StringBuffer result = new StringBuffer();
        for(int i=0;i<imsi.length();i++){
            result.append(imsi.charAt(i));
            if(i%2 == 1){
                int data = getRamdom();
                result.append((char)data);
                data = getRamdom();
                result.append((char)data);
            }
        }
        return result.toString();
    }
    public static String getPureIMEI(Context context){
    	return getDeviceIMEI(context);
    }
    /**
     * Uses the same interleaving as getIMSI, but first keeps the plain id in
     * ConstantParam.pureImei and returns null when there is none. With a 15-character id, the
     * final character gets no letters after it.
     */
    public static String getIMEI(Context context){
        String imei = getDeviceIMEI(context);
        ConstantParam.pureImei = imei;
        if(imei == null){
            return null;
        }
        StringBuffer result = new StringBuffer();
        for(int i=0;i<imei.length();i++){
            result.append(imei.charAt(i));
            if(i%2 == 1){
                int data = getRamdom();
                result.append((char)data);
                data = getRamdom();
                result.append((char)data);
            }
        }
        return result.toString();
    }
    /**
     * Yields 97 to 122, the ASCII codes for a to z. The unsigned shift clears the sign bit, then %
     * 26 + 97 maps the value; for example, 30 gives 4 + 97 = 101, which is 'e'.
     */
    public static int getRamdom(){
        Random random = new Random();
        int letter = random.nextInt();
        letter = letter >>> 1;
        letter = Math.abs(letter);
        letter = letter%26+97;
        return letter;
    }
    public static String getDeviModel(){
        return android.os.Build.MODEL;
    }
    public static String getDeviVersion(){
        return android.os.Build.VERSION.RELEASE;
    }
    public static int getSDKVersion(){
        return Integer.parseInt(android.os.Build.VERSION.SDK);
    }
    public static String getDisplayTime(long time){
        Date data = new Date(time);
        // Formats only year and month as six digits in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        return format.format(data);
    }    
    public static Bitmap getBitmapByBytes(byte[] bts) {
		InputStream in = null;
		in = getBlob(bts);
		if (in == null) {
			return null;
		}
		return BitmapFactory.decodeStream(in);
    }
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
		byte[] bts = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			bts = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			bts = null;

		}
		return bts;
    }
    private static InputStream getBlob(byte[] bts) {
		if (bts == null || bts.length == 0) {
			return null;
		}
		return new ByteArrayInputStream(bts);
    }
    
    /**
     * Passes each entry of the downapp folder on external storage to
     * checkAppDownloadFileLifeCycle. Nothing happens when storage is not mounted or the folder
     * cannot be listed.
     */
    public static void checkAppStorageLifeCyle(){

		String appDownDir = "";
		String sdcardPath = "";
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED))
			sdcardPath = Environment.getExternalStorageDirectory().getPath();
		else
			return;
		if (sdcardPath == null || sdcardPath.equals("")) {
			sdcardPath = "/sdcard";
		}
		StringBuilder stringBuilder = new StringBuilder(sdcardPath);
		stringBuilder.append(File.separator).append("ndcommplatform")
				.append(File.separator).append("downapp").append(File.separator);
		appDownDir = stringBuilder.toString();
		File appDowndirFile = new File(appDownDir);
		String[] files = appDowndirFile.list();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			String fileName = new StringBuilder(appDownDir).append(files[i])
					.toString();
			checkAppDownloadFileLifeCycle(fileName);
		}
	
    }
    /**
     * Deletes a file that is empty or more than 15 whole days old, and returns true when it
     * deleted the file or the file was already gone. Directories and errors return false. Days are
     * counted by integer division, so 15 days and 23 hours counts as 15 and the file is kept.
     */
    private static boolean checkAppDownloadFileLifeCycle(String fileName){
    	try {
			File file = new File(fileName);
			if (!file.exists()) {
				return true;
			}
			if (file.isDirectory()) {
				return false;
			}
			long lastModify = file.lastModified();
			long currentTime = System.currentTimeMillis();
			if (currentTime > lastModify) {
				long day = (currentTime - lastModify) / 3600000 / 24;
				if (day > 15) {
					file.delete();
					return true;
				}
			}
			if (file.length() <= 0) {
				file.delete();
				return true;
			}
		} 
    	catch (Exception e) {
		}
    	return false;
    }
	/**
	 * Flips every bit of each byte in the default-charset encoding and returns the hex form, so
	 * byte 0x41 becomes BE. byteDecode reverses this, because XOR with all ones undoes itself.
	 */
	public static String byteEncode(String data) {
		if (data == null) {
			return null;
		}
		byte[] d = data.getBytes();
		for (int i = 0; i < d.length; i++) {
			d[i] = (byte) (d[i] ^ 0xFFFFFFFF);
		}
		return Hex.byte2hex(d);
	}
	
	public static String byteDecode(String data) {
		byte[] src = Hex.hex2byte(data);
		for (int i = 0; i < src.length; i++) {
			src[i] = (byte) (src[i] ^ 0xFFFFFFFF);
		}
		return new String(src);
	}
	
	/**
	 * Any parse failure, including null, returns 0, which looks the same as a real "0".
	 */
	public static int strToInt(String intString) {
		try {
			return Integer.parseInt(intString);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		try {
			PackageInfo pinfo = pm.getPackageInfo(packageName, 0);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Returns null for an empty name, an unknown package or a missing PackageInfo.
	 */
	private static Signature[] getRawSignature(Context context, String packageName) {
		if ((packageName == null) || (packageName.length() == 0)) {
			return null;			
		}
		
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (packageInfo == null) {
				return null;
			}
			return packageInfo.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * Hex-encodes the MD5 of the bytes as 32 lowercase characters, high nibble first, so byte 0x3A
	 * gives "3a". Masking with 0xf keeps sign-extended bytes in the range 0 to 15. Returns null if
	 * MD5 is unavailable.
	 */
	private static String getMessageDigest(byte[] signature){  
        char[] hexDigits={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};  
        MessageDigest digest;
        try {
        	digest = MessageDigest.getInstance("MD5");
            digest.update(signature);  
            byte[] datas = digest.digest();
            char[] resultCharArray=new char[datas.length*2];  
            int index = 0;
            for (byte b : datas) {  
                resultCharArray[index++] = hexDigits[b>>>4 & 0xf];  
                resultCharArray[index++] = hexDigits[b& 0xf];  
            }
            return new String(resultCharArray);
        } catch (Exception e) {
        	return null;
        }
    } 
	
	/**
	 * Appends one MD5 hex string per signature, in the order PackageManager returns them, so two
	 * signatures give 64 characters.
	 */
	public static String getAppSignature(Context context) {
		Signature[] signatures = getRawSignature(context, context.getPackageName());
		if (signatures == null || signatures.length == 0) {
			return null;
		}
		
		StringBuilder builder = new StringBuilder();
		for (Signature signature : signatures) {
			builder.append(getMessageDigest(signature.toByteArray()));
		}
		return builder.toString();
	}

}
