/*
 * Holds one account record (user name, auto-login sign and flags, SIM number, a mark time, and a
 * third-platform type and id) in memory and persists it as a file in a fixed folder on external
 * storage. loadPreferences reads the JSON file (base path plus ".json") when it exists, and only
 * otherwise reads the XML file at the base path. savePreferences always writes JSON, so a record
 * read from XML is stored as JSON on the next save. In JSON the user name and auto-login sign go
 * through encrypt, and the other fields are written as plain values. The static mark and timeout
 * helpers use the default-named file to record a time and to test whether more than a day has
 * passed since it.
 */
package com.nd.commplatform.util;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class GlobalAccountPreferences 
{
	/**
	 * encrypt and decrypt both pass this key to DESede, so values written under one key cannot be
	 * read back as written under another.
	 */
	private static final String CIPHER_KEY = "CIPHER_KEY_PLACEHOLDER";
	/**
	 * Subfolder that getPath places under "ndcommplatform_ND" in the external storage root.
	 */
	private static final String APP_PATH = "/preference";	
	/**
	 * File name used when mName is null; mark and timeout pass null, so they always work on this
	 * file.
	 */
	private static final String DEFAULT_NAME = "config.xml";
	
	/**
	 * File name inside the preference folder, with null selecting DEFAULT_NAME; the JSON copy adds
	 * ".json", for example "config.xml.json".
	 */
	protected String mName;
	
	/**
	 * Each key serves as both a JSON property name and an XML tag name, so both formats share one
	 * naming.
	 */
	private static final String KEY_THIRD_PLATFORM_TYPE = "thirdPlatformType";
	private static final String KEY_THIRD_PLATFORM_ID = "thirdPlatformId";
	
	private static final String KEY_USERNAME = "userName";
	private static final String KEY_AUTOLOGINSIGN = "autoLoginSign";
	private static final String KEY_AUTOLOGIN = "autoLogin";
	private static final String KEY_ISSAVEPASSWORD = "isSavePassword";
	private static final String KEY_SIMNUM = "simNum";
	private static final String KEY_MARK_TIME = "markTime";
	
	/**
	 * Root element wrapping all fields in the XML format.
	 */
	private static final String KEY_CONFIG = "config";
	
	protected String mUserName;
	protected String mAutoLoginSign;
	protected boolean mIsAutoLogin;
	protected boolean mIsSavePassword;
	protected String mSIMNum;
	/**
	 * Milliseconds from System.currentTimeMillis; 0 means never marked, and timeout then reports
	 * false.
	 */
	protected long mMarkTime;
	protected int mThirdPlatformType;
	protected String mThirdPlatformId; 
	
	/**
	 * Every field starts at an empty or zero value rather than null, so a save before any load
	 * writes empty entries.
	 */
	public GlobalAccountPreferences(String name)
	{
		mName = name;	
		
		mThirdPlatformType = 0;
		mThirdPlatformId = "";
		
		mUserName = "";
		mAutoLoginSign = "";
		mIsAutoLogin = false;
		mIsSavePassword = false;
		mSIMNum = "";
		mMarkTime = 0;
	}
	
	/**
	 * Returns true only when the chosen format loads; it returns false when storage is not
	 * mounted, when the file is missing or when parsing fails.
	 */
	public boolean loadPreferences() 
	{		
		String path = getJsonPath();		
		// The format is chosen by whether the JSON file exists, not by whether it is valid, so a
		// corrupt JSON file gives false without a fallback to XML.
		if (new File(path).exists()) {
			return loadJson();
		} else {
			return loadXml();
		}		
	}
	
	public boolean savePreferences() 
	{
		// Only JSON is written; any XML file stays as it was.
		return saveJson();
	}
	
	/**
	 * Loading before setting the time keeps the stored account fields; without it, the save would
	 * overwrite them with the constructor's empty defaults. If the load fails, those defaults are
	 * saved along with the new time.
	 */
	public static void mark() {
		GlobalAccountPreferences preferences = new GlobalAccountPreferences(null);
		preferences.loadPreferences();
		preferences.mMarkTime = System.currentTimeMillis();
		preferences.savePreferences();
	}
	
	/**
	 * True only when a mark exists and the current time is more than 24 hours past it.
	 */
	public static boolean timeout() {
		GlobalAccountPreferences preferences = new GlobalAccountPreferences(null);
		preferences.loadPreferences();
		
		if (0 == preferences.mMarkTime) {
			return false;
		}
		
		// Expired once more than one day has passed since the mark
		long timeOfNow = System.currentTimeMillis();
		// When the clock reads at or before the mark, for example after it was set back, the
		// result is false. With a mark of 1,000,000, a current time of 87,400,001 gives a gap of
		// 86,400,001 ms and returns true, while 87,400,000 gives exactly one day and returns
		// false.
		if (timeOfNow > preferences.mMarkTime) {
			if (timeOfNow - preferences.mMarkTime >  24 * 60 * 60 * 1000) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Setters only assign and always return true; nothing reaches disk until savePreferences.
	 */
	public boolean setThirdPlatformType(int thirdPlatformType) 
	{
		mThirdPlatformType = thirdPlatformType;
		return true;
	}
	
	public int getThirdPlatformType() 
	{
		return mThirdPlatformType;
	}
	
	public boolean setThirdPlatformId(String thirdPlatformId) 
	{
		mThirdPlatformId = thirdPlatformId;
		return true;
	}
	
	public String getThirdPlatformId() 
	{
		return mThirdPlatformId;
	}
	
	public boolean setUserName(String userName) 
	{
		mUserName = userName;
		return true;
	}
	
	public String getUserName() 
	{
		return mUserName;
	}
	
	public boolean setAutoLoginSign(String autoLoginSign)
	{
		mAutoLoginSign = autoLoginSign;
		return true;
	}
	
	public String getAutoLoginSign() 
	{
		return mAutoLoginSign;
	}
	
	public boolean setIsAutoLogin(boolean isAutoLogin)
	{
		mIsAutoLogin = isAutoLogin;
		return true;
	}
	
	public boolean getIsAutoLogin() 
	{
		return mIsAutoLogin;
	}
	
	public boolean setIsSavePassword(boolean isSavePassword) 
	{
		mIsSavePassword = isSavePassword;
		return true;
	}
	
	public boolean getIsSavePassword() 
	{
		return mIsSavePassword;
	}
	
	public boolean setSIMNum(String simNum) 
	{
		mSIMNum = simNum;
		return true;
	}
	
	public String getSIMNum() 
	{
		return mSIMNum;
	}
	
	private boolean saveJson()
	{
		String state = Environment.getExternalStorageState();
		// Writing needs mounted external storage; otherwise it returns false and touches no file.
		if (!state.equals(Environment.MEDIA_MOUNTED))
	    {
	        return false;
	    }

		String path = getJsonPath();
		
		FileOutputStream out = null;

		try {

			JSONObject json = new JSONObject();
			// encrypt turns an empty value into "" and also returns "" on any cipher failure, so
			// in either case the field is stored as empty.
			json.put(KEY_USERNAME, encrypt(mUserName));
			json.put(KEY_AUTOLOGINSIGN, encrypt(mAutoLoginSign));
			json.put(KEY_AUTOLOGIN, mIsAutoLogin);
			json.put(KEY_ISSAVEPASSWORD, mIsSavePassword);
			json.put(KEY_SIMNUM, mSIMNum);
			json.put(KEY_MARK_TIME, mMarkTime);
			json.put(KEY_THIRD_PLATFORM_TYPE, mThirdPlatformType);
			json.put(KEY_THIRD_PLATFORM_ID, mThirdPlatformId);
			
			// The folder exists at this point because getPath calls mkdirs; the stream replaces
			// any earlier file contents.
			out = new FileOutputStream(path);
			String str = json.toString();
			byte[] data = str.getBytes("UTF-8");
			out.write(data);		
			// The finally block closes the stream again, which has no effect on an already closed
			// FileOutputStream.
			out.close();		
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e)	{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;		
	}
	
	private boolean loadJson()
	{
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		String path = getJsonPath();
		File file = new File(path);
		if (!file.exists())
		{
			return false;		
		}
		
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);

			// The whole file is read into memory and decoded as UTF-8 before parsing.
			String str = toString(in);
			
			in.close();
			
			JSONObject json = new JSONObject(str);
					
			// A missing key yields "", and decrypt maps "" back to "".
			mUserName = json.optString(KEY_USERNAME, "");
			mUserName = decrypt(mUserName);
			
			mAutoLoginSign = json.optString(KEY_AUTOLOGINSIGN, "");
			mAutoLoginSign = decrypt(mAutoLoginSign);
			
			// Missing keys fall back to the same values the constructor sets, so a file lacking
			// the third-platform keys loads them as 0 and "".
			mIsAutoLogin = json.optBoolean(KEY_AUTOLOGIN, false);
			mIsSavePassword = json.optBoolean(KEY_ISSAVEPASSWORD, false);
			mSIMNum = json.optString(KEY_SIMNUM, "");			
			mMarkTime = json.optLong(KEY_MARK_TIME, 0);			
			mThirdPlatformType = json.optInt(KEY_THIRD_PLATFORM_TYPE, 0);			
			mThirdPlatformId = json.optString(KEY_THIRD_PLATFORM_ID, "");
			
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        
		return false;
	}
	
	/**
	 * Writes the XML format to getPath, without the ".json" suffix. The user name is URL-encoded,
	 * the two flags become "1" or "0", and the other fields are written as plain text.
	 */
	private boolean saveXml()
	{
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		OutputStreamWriter out = null;
		FileOutputStream ou = null;

		
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", KEY_CONFIG);
			
			serializer.startTag("", KEY_USERNAME);
			// loadXmlByPullParser reverses this with URLDecoder.decode, so the two calls must
			// change together.
			serializer.text(URLEncoder.encode(mUserName));
			serializer.endTag("", KEY_USERNAME);
			
			serializer.startTag("", KEY_AUTOLOGINSIGN);
			serializer.text(mAutoLoginSign);
			serializer.endTag("", KEY_AUTOLOGINSIGN);			
			
			serializer.startTag("", KEY_AUTOLOGIN);
			serializer.text(mIsAutoLogin ? "1" : "0");
			serializer.endTag("", KEY_AUTOLOGIN);			
			
			serializer.startTag("", KEY_ISSAVEPASSWORD);
			serializer.text(mIsSavePassword ? "1" : "0");
			serializer.endTag("", KEY_ISSAVEPASSWORD);
			
			serializer.startTag("", KEY_SIMNUM);
			serializer.text(mSIMNum);
			serializer.endTag("", KEY_SIMNUM);
			
			serializer.startTag("", KEY_MARK_TIME);
			serializer.text("" + mMarkTime);
			serializer.endTag("", KEY_MARK_TIME);
			
			serializer.startTag("", KEY_THIRD_PLATFORM_TYPE);
			serializer.text("" + mThirdPlatformType);
			serializer.endTag("", KEY_THIRD_PLATFORM_TYPE);
			
			serializer.startTag("", KEY_THIRD_PLATFORM_ID);
			serializer.text("" + mThirdPlatformId);
			serializer.endTag("", KEY_THIRD_PLATFORM_ID);
			
			serializer.endTag("", KEY_CONFIG);
			serializer.endDocument();
			
			String str = writer.toString();
			
			ou = new FileOutputStream(getPath());
			out = new OutputStreamWriter(ou);
			out.write(str);
			out.close();
			ou.close();		
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e)	{
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ou != null) {
				try {
					ou.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
	
	private boolean loadXml()
	{
		return loadXmlByPullParser();
	}
	
	/**
	 * Tag names match regardless of case and in any order; tags it does not recognise are skipped,
	 * and fields without a tag keep their current values.
	 */
	private boolean loadXmlByPullParser()
	{
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}

		String path = getPath();
		File file = new File(path);
		if (!file.exists())
		{
			return false;		
		}
		
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);

			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8"); 
			int event = parser.getEventType(); 
			while (event != XmlPullParser.END_DOCUMENT)
			{ 
				switch (event)
				{ 
					case XmlPullParser.START_DOCUMENT:
						break;
			        		
					case XmlPullParser.START_TAG:
			        	String strName = parser.getName();			        	

			        	if(strName.equalsIgnoreCase(KEY_USERNAME)) { 
			        		// nextText returns the element's text and moves the parser to its end
			        		// tag.
			        		mUserName = URLDecoder.decode(parser.nextText());
			        	} else if(strName.equalsIgnoreCase(KEY_AUTOLOGINSIGN)) { 
			        		mAutoLoginSign = parser.nextText();
			        	} else if(strName.equalsIgnoreCase(KEY_AUTOLOGIN)) {
			        		String str = parser.nextText();
			        		// Empty text or "0" means false; any other text, such as "1", means
			        		// true.
			        		if (str.length() == 0 || str.equalsIgnoreCase("0")) {
			        			mIsAutoLogin = false;
			        		} else {
			        			mIsAutoLogin = true;
			        		}
			        	} else if(strName.equalsIgnoreCase(KEY_ISSAVEPASSWORD)) {
			        		String str = parser.nextText();
			        		if (str.length() == 0 || str.equalsIgnoreCase("0")) {
			        			mIsSavePassword = false;
			        		} else {
			        			mIsSavePassword = true;
			        		}
			        	} else if(strName.equalsIgnoreCase(KEY_SIMNUM)) {
			        		mSIMNum = parser.nextText();
			        	} else if(strName.equalsIgnoreCase(KEY_MARK_TIME)) {
			        		String str = parser.nextText();
			        		// An empty element gives 0; otherwise the text is parsed as a decimal
			        		// long.
			        		if (str.length() == 0) {
			        			mMarkTime = 0;
			        		} else {
			        			mMarkTime = Long.parseLong(str);
			        		}
			        	} else if(strName.equalsIgnoreCase(KEY_THIRD_PLATFORM_TYPE)) {
			        		String str = parser.nextText();
			        		if (str.length() == 0) {
			        			mThirdPlatformType = 0;
			        		} else {
			        			mThirdPlatformType = Integer.parseInt(str);
			        		}
			        	} else if(strName.equalsIgnoreCase(KEY_THIRD_PLATFORM_ID)) { 
			        		mThirdPlatformId = parser.nextText();
			        	} 
			        	
			        	break;			    
			        	
					case XmlPullParser.END_TAG:
			        	break;
				}
				
				event = parser.next();
			}
			
			in.close();
			return true;
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
		
	/**
	 * Reads the stream to its end into a buffer that grows by 1024 bytes whenever it fills, then
	 * decodes the bytes as UTF-8. For a 1500-byte file, the first reads fill 1024 bytes, the
	 * buffer grows to 2048, a later read adds 476, and the result is built from 1500 bytes.
	 */
	private static String toString (InputStream is) throws IOException
	{
	    byte[]      bytes       = new byte[1024];
        byte[]      tempBytes   = null;
	    int         bytesRead   = 0;
	    int         offset      = 0;
	    String      result      = null;
	    
        while (true)
        {
            int read = is.read (bytes, bytesRead, bytes.length - bytesRead);
            if (read == -1)
                break;
        
            bytesRead += read;
            offset += read;
        
            // Resize the array if it is too small.
            if (bytes.length == offset) {
            	tempBytes = new byte [bytes.length + 1024];
                System.arraycopy (bytes, 0, tempBytes, 0, bytes.length);
                bytes = tempBytes;
            }
        }
        
        result = new String (bytes, 0, bytesRead, "UTF-8");
        return result;
	}
	
	/**
	 * Builds "<external storage>/ndcommplatform_ND/preference/<name>", using "/sdcard" when the
	 * storage path is empty. mkdirs runs on every call and logs false once the folders already
	 * exist.
	 */
	private String getPath() 
	{
		String path = Environment.getExternalStorageDirectory().getPath();		
		if (path == null || path.equals("")) {
			path = "/sdcard";
		}
		
		File dir = new File(path + File.separator + "ndcommplatform_ND" + APP_PATH);
		Log.d("getPath", "mkdirs:" + dir.mkdirs());
		
		return dir.getPath() + File.separator + (mName == null ? DEFAULT_NAME : mName);		
	}
	
	/**
	 * For example, ".../preference/config.xml" becomes ".../preference/config.xml.json".
	 */
	private String getJsonPath() 
	{
		return getPath() + ".json";
	}
	
	/**
	 * A null or empty input gives "". Otherwise the bytes in the platform default charset go
	 * through DESede and then Hex.byte2hex, and any exception gives "".
	 */
	private static String encrypt(String str) 
	{
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		
		DESede des = new DESede(CIPHER_KEY);		
		
		byte[] ba;
		try {
			ba = des.encrypt(str.getBytes());
			return Hex.byte2hex(ba);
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

		return "";
	}
	
	/**
	 * Reverses encrypt: the hex text becomes bytes, the bytes are decrypted and a String is built
	 * with the default charset. Null, empty or undecodable input gives "".
	 */
	private static String decrypt(String str) 
	{
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		
		DESede des = new DESede(CIPHER_KEY);		
		
		byte[] ba;		
		try {
			ba = des.decrypt(Hex.hex2byte(str));
			return new String(ba);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();		
		}	

		return "";
	}
}
