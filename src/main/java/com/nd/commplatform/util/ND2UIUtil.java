/*
 * Static helpers for the SDK's UI layer. They validate accounts, emails, passwords, phone numbers
 * and verify codes, and build display text for a user's sex, area, age and birth date. Others
 * query the device, screen and network, read a comma-separated contact file or UTF-8 JSON, and
 * convert bitmaps and units. Only two pieces of shared state are used: the age and date helpers
 * read the login server time from NdCommplatformSdk, and getDefaultIconType caches its choice in
 * ND2UIConstant.iconType.
 */
package com.nd.commplatform.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.r.Res;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ND2UIUtil {
	/**
	 * String resource ids of the six default friend-request messages that
	 * getAddFriendDefaultRequest picks from.
	 */
	private static int[] sAddFriendRequestList = new int[] {
			Res.string.nd_add_friend_default_request_1,
			Res.string.nd_add_friend_default_request_2,
			Res.string.nd_add_friend_default_request_3,
			Res.string.nd_add_friend_default_request_4,
			Res.string.nd_add_friend_default_request_5,
			Res.string.nd_add_friend_default_request_6 };

	/**
	 * Accepts 4 to 70 characters that either pass checkIsEmail or consist only of lowercase ASCII
	 * letters and characters Character.isDigit accepts; for example "abc1" passes while "Abc1" and
	 * "ab_c" fail.
	 */
	public static boolean check91Account(String account) {

		if (account == null || account.trim().equals("".trim())) {
			return false;
		}

		// 快速验证
		if (account.length() < 4 || account.length() > 70) {
			return false;
		}

		// An email form skips the character loop, so it may hold '@', '.' and other symbols the
		// loop would reject.
		if (checkIsEmail(account)) { // 验证是否为合法的邮箱
			return true;
		}

		for (int i = 0; i < account.length(); i++) {
			boolean flag = false;
			char c = account.charAt(i);
			if (!Character.isDigit(c)) {
				if (c < 'a' || c > 'z') {
					flag = false;
				} else {
					flag = true;
				}
			} else {
				if (Pattern.matches("[\u4e00-\u9fa5]", String.valueOf(c)) == true) {
					flag = false;
				} else {
					flag = true;
				}
			}
			if (!flag) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true at the first character that is neither a letter nor a digit in Character's
	 * sense, so true means the string contains a symbol, space or punctuation; an empty string
	 * gives false.
	 */
	public static boolean checkChar(String str) {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (Character.isDigit(c) || Character.isLetter(c)) {
				continue;
			}
			return true;
		}
		return false;
	}

	/**
	 * 验证是否为邮箱，写的比较粗糙
	 * 
	 * @param email
	 * @return 邮箱合法返回true，否则false
	 */
	public static boolean checkIsEmail(String email) {

		if (email == null || email.trim().equals("".trim())) {
			return false;
		}

		// Only length, a single '@' that is neither first nor last, and the absence of A to Z are
		// checked; dots and the domain are not, so "a@bc" passes while "@abc", "a@b@c" and "A@bc"
		// fail.
		if (email.length() < 4 || email.length() > 70) {
			return false;
		}
		// 判断是不是包括'@'，并且'@'是不是在邮箱的两头
		int index = email.indexOf('@');
		if (index == -1 || email.charAt(0) == '@'
				|| email.charAt(email.length() - 1) == '@') {
			return false;
		}
		// 判断包含多少个'@'字符
		if (index != email.lastIndexOf('@')) {
			return false;
		}
		// 大写字母？
		for (int i = 0; i < email.length(); i++) {
			char c = email.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				return false;
			}
		}

		return true;
	}

	/**
	 * 验证密码合法性
	 * 
	 * @param pass
	 * @return
	 */
	public static boolean checkPass(String pass) {

		if (pass == null || pass.trim().equals("".trim())) {
			return false;
		}

		// Passwords must be 6 to 12 characters with no CJK ideograph, no space and no symbol;
		// "abc123" passes, while "abc 12" and "abc12!" fail.
		if (pass.length() < 6 || pass.length() > 12)
			return false;
		if (checkChinese(pass) || checkSpace(pass) || checkChar(pass))
			return false;

		return true;

	}

	/**
	 * 检查是否含有中文
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkChinese(String str) {
		if (str == null || str.trim().equals("".trim())) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Tests one character at a time against the range U+4E00 to U+9FA5 and stops at the
			// first match.
			if (Pattern.matches("[\u4e00-\u9fa5]", str.substring(i, i + 1)) == true) {
				return true;
			}
		}
		return false;

	}

	/**
	 * 检查是否含有空格
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkSpace(String str) {
		// Only the ASCII space counts; tabs and newlines are not detected.
		if (str == null || str.indexOf(" ") == -1)
			return false;
		return true;
	}

	/**
	 * Null or empty content shows the empty-message toast; anything else goes on to
	 * checkMsgContentAndToastExt.
	 */
	public static boolean checkMsgContentAndToast(Context context, String content) {
		if (content == null || content.length() == 0) {
			HttpToast.showToast(context, Res.string.nd_null_msg);
			return false;
		}
		return checkMsgContentAndToastExt(context, content);
	}
	
	/**
	 * Content becomes valid at the first character other than space, '\n' or '\r'; " \r\n" shows
	 * the invalid-content toast and returns false, while " a" returns true. Null or empty content
	 * returns true with no toast, so callers that need a non-empty check use
	 * checkMsgContentAndToast.
	 */
	public static boolean checkMsgContentAndToastExt(Context context, String content) {
		boolean valid = false;
		if (content != null && content.length() != 0) {
			int lenth=content.length();
			for(int i=0;i<lenth;i++) {
				char ch=content.charAt(i);
				if (ch==' ' || ch=='\n' || ch=='\r') {
					continue;
				}else {
					valid=true;
					break;
				}
			}
			if (!valid) {
				HttpToast.showToast(context,
						Res.string.nd_error_send_message_content_invalid);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 获取手机型号
	 */
	public static String getDeviModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取终端Android系统版本
	 * 
	 * @return String
	 */
	public static String getDeviVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取手机分辨率
	 */
	public static int getScreenWidth(Context context) {
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;
	}
	
	/**
	 * Reads the file line by line in the platform default charset and splits each line on commas,
	 * giving one array per line; String.split drops trailing empty fields. If opening or reading
	 * fails, the lines read so far are returned, so a missing file yields an empty list.
	 */
	public static List<String[]> getContactsFileList(String filePath) {
		List<String[]> contactList = new ArrayList<String[]>();
		BufferedReader reader = null;
		try {
			FileInputStream in = new FileInputStream(filePath);
			reader = new BufferedReader( new InputStreamReader(in));
			String tempString = null;
			while ((tempString = reader.readLine()) != null) {
				String[] phoneInfo = tempString.split(",");
				contactList.add(phoneInfo);
			}
		} catch (IOException e) {

			return contactList;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return contactList;
	}

	/**
	 * Joins up to three comma-separated parts: the localized sex word, the area name, and the age
	 * followed by the age unit and a trailing space. An unknown sex, an empty area or a zero age
	 * leaves its part out, and a comma is added only when something precedes it.
	 */
	public static String getUserInfoFormatTxt(Context context, NdUserInfo info) {

		StringBuilder sb = new StringBuilder();

		NdSex sex = info.getSex();
		if (sex == NdSex.Male) {
			sb.append(context.getResources().getString(Res.string.nd_more_info_sex_male));
		} else if (sex == NdSex.Female) {
			sb.append(context.getResources().getString(
					Res.string.nd_more_info_sex_female));
		} else {
			sb.append("");
		}

		// When the province and city names are equal, the name is shown once; otherwise they are
		// concatenated with no separator. If the province lookup is empty, the city alone is used.
		String provinceName = AreaCsv.getInstance(context).getArea(info.getProvince());
		String cityName = AreaCsv.getInstance(context).getArea(info.getProvince(), info.getCity());
		if (provinceName != null && !provinceName.equals("")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			if (provinceName.equals(cityName)) {
				sb.append(provinceName);
			} else {
				sb.append(provinceName).append(cityName);
			}
		} else if (cityName != null && !cityName.equals("")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(cityName);
		} else {
			sb.append("");
		}

		int age = 0;
		// Age is the server year minus the born year. A born year of "0" makes the age equal the
		// year, so it is reset to 0 and omitted, as is a born year later than the server year. A
		// non-numeric born year throws NumberFormatException.
		if (info.getBornYear().trim().length() > 0) {
			int year = ND2UIUtil.getServerYear();
			age = year - Integer.parseInt(info.getBornYear().trim());
			if (age == year) {
				age = 0;
			}
		}

		if (age < 0) {
			age = 0;
		}

		if (age == 0) {
			sb.append("");
		} else {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(age)
					.append(context.getResources().getString(
							Res.string.nd_age_unit)).append(" ");
		}

		return sb.toString();
	}
	
	/**
	 * Uses the same province and city rule as getUserInfoFormatTxt and returns an empty string
	 * when neither lookup gives a name.
	 */
	public static String getAddress(Context context, NdUserInfo info) {
		StringBuilder sb = new StringBuilder();
		String provinceName = AreaCsv.getInstance(context).getArea(info.getProvince());
		String cityName = AreaCsv.getInstance(context).getArea(info.getProvince(), info.getCity());
		if (provinceName != null && !provinceName.equals("")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			if (provinceName.equals(cityName)) {
				sb.append(provinceName);
			} else {
				sb.append(provinceName).append(cityName);
			}
		} else if (cityName != null && !cityName.equals("")) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(cityName);
		} else {
			sb.append("");
		}
		return sb.toString();
	}
	
	/**
	 * Returns year-month-day with month and day padded to two digits, so month "3" and day "15"
	 * end in "-03-15". Returns null for a null info or when any part is empty or "0".
	 */
	public static String getBornDate(NdUserInfo info) {
		if (info != null && info.getBornYear().length() != 0
				&& info.getBornMonth().length() != 0
				&& info.getBornDay().length() != 0
				&& !info.getBornYear().equalsIgnoreCase("0")
				&& !info.getBornMonth().equalsIgnoreCase("0")
				&& !info.getBornDay().equalsIgnoreCase("0")) {
			StringBuilder sb = new StringBuilder();
			sb.append(info.getBornYear())
					.append("-")
					.append(info.getBornMonth().length() < 2 ? "0" : "")
					.append(info.getBornMonth())
					.append("-")
					.append(info.getBornDay().length() < 2 ? "0" : "")
					.append(info.getBornDay());
			return sb.toString();
		} else {
			return null;
		}
	}
	
	public static int getSDKVersion() {
		// Build.VERSION.SDK holds the API level as a string, so parsing it gives the numeric
		// level.
		return Integer.parseInt(android.os.Build.VERSION.SDK);
	}
	
	/**
	 * Uses the first four characters of the login server time when it has at least four; otherwise
	 * uses the device calendar's year.
	 */
	public static int getServerYear() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		if (NdCommplatformSdk.getInstance().getLoginServerTime() != null
				&& NdCommplatformSdk.getInstance().getLoginServerTime()
						.length() >= 4) {
			year = Integer.parseInt(NdCommplatformSdk.getInstance()
					.getLoginServerTime().substring(0, 4));
		}
		return year;
	}
	
	/**
	 * Characters 5 and 6 of the server time are read as the month and decremented to match
	 * Calendar.MONTH, which counts January as 0, so "07" there gives 6.
	 */
	public static int getServerMonth() {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		if (NdCommplatformSdk.getInstance().getLoginServerTime() != null
				&& NdCommplatformSdk.getInstance().getLoginServerTime()
						.length() >= 7) {
			month = Integer.parseInt(NdCommplatformSdk.getInstance()
					.getLoginServerTime().substring(5, 7)) - 1;
		}
		return month;
	}
	
	/**
	 * Characters 8 and 9 give the day of month; a null or shorter server time falls back to the
	 * device calendar.
	 */
	public static int getServerDay() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (NdCommplatformSdk.getInstance().getLoginServerTime() != null
				&& NdCommplatformSdk.getInstance().getLoginServerTime()
						.length() >= 10) {
			day = Integer.parseInt(NdCommplatformSdk.getInstance()
					.getLoginServerTime().substring(8, 10));
		}
		return day;
	}
	
	public static String getAddFriendDefaultRequest(Context context) {
		Random random = new Random();
		int requestIndex = random.nextInt(sAddFriendRequestList.length);
		return context.getResources().getString(
				sAddFriendRequestList[requestIndex]);
	}
	
	public static boolean isWifi(Context mContext) {   
	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext
	                    .getSystemService(Context.CONNECTIVITY_SERVICE);   
	    // Asks specifically for the Wi-Fi network's state, which must be both available and
	    // connected.
	    NetworkInfo activeNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
	    return activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected();
	} 
	
	/**
	 * Unit thresholds step by 512 times 1000 while the divisors are powers of 1024, so a value
	 * switches unit before reaching one full unit: 600 gives "0.59KB" and 512000 gives "0.49MB".
	 * Sizes under 512, negative ones included, are shown as whole bytes.
	 */
	public static String formatSize(long size) {   
	    DecimalFormat df = new DecimalFormat("0.00");
	  
	    if (size < 512) {   
	        return size + "B";   
	    }else if(size < 512 * 1000) {   
	        return df.format(size / 1024.0f) + "KB";   
	    } else if (size < 512 * 1024 * 1000) {   
	        return df.format(size / 1048576.0f) + "MB";   
	    }else{   
	        return df.format(size / (1048576.0f * 1024)) + "GB";  
	    }   
	} 
	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		// Paints an opaque white rounded rectangle with 6 px corners onto a transparent ARGB_8888
		// bitmap of the same size. It then draws the source with SRC_IN, so only pixels inside the
		// rectangle survive and the corners become transparent. The input bitmap is left
		// unchanged.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 6;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	/**
	 * Indexes the list by account type; when two entries share a type, the later one replaces the
	 * earlier.
	 */
	public static HashMap<Integer, NdThirdAccountTypeInfo> getThirdPlatformAccount(List<NdThirdAccountTypeInfo> list) {
		HashMap<Integer, NdThirdAccountTypeInfo> allThirdPlatformAccount = 
				new HashMap<Integer, NdThirdAccountTypeInfo>();
		Iterator<NdThirdAccountTypeInfo> iterator = list.iterator(); 
		while(iterator.hasNext()) {
			NdThirdAccountTypeInfo typeInfo = iterator.next();
			allThirdPlatformAccount.put(typeInfo.getAccountType(), typeInfo);
		}
		return allThirdPlatformAccount;
	}
	
	/**
	 * The choice is computed once and stored in ND2UIConstant.iconType, where -1 means not yet
	 * chosen. The game center app always gets 1; otherwise the longer screen side decides, so
	 * 800x480 gives 2 and 480x320 gives 1.
	 */
	public static int getDefaultIconType(Context context) {
		if(ND2UIConstant.iconType != -1) {
			return ND2UIConstant.iconType;
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int pixels = width >= height ? width : height;
		if(NdCommplatformSdk.getInstance().getAppId() == ND2UIConstant.gameCenterAppId) {
			ND2UIConstant.iconType = 1;
		} else if(pixels > 480) {
			ND2UIConstant.iconType = 2;
		}else {
			ND2UIConstant.iconType = 1;
		}
		return ND2UIConstant.iconType;
	}
	
	/**
	 * True only if the package manager reports SEND_SMS as granted to this app's own package.
	 */
	public static boolean isSMSPermission(Context context) {
		PackageManager pkgManager = context.getPackageManager();
		String packageName = context.getPackageName();
		return (pkgManager.checkPermission(
				Manifest.permission.SEND_SMS, packageName) == PackageManager.PERMISSION_GRANTED);
	}
	
	/**
	 * Reads the whole file in 1 KB chunks into a growing byte array and decodes it as UTF-8 only
	 * at the end, so multi-byte characters split across chunks still decode correctly. Any
	 * IOException, including a missing file, returns null.
	 */
	public static String readJSON(String filePath) {
		String jsonString = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(new File(filePath));
			int len = 0;
			byte[] buffer = new byte[1024];
			byte[] jsonByte = new byte[0];
			while((len = in.read(buffer)) != -1) {
				byte[] tempByte = new byte[jsonByte.length + len];
				System.arraycopy(jsonByte, 0, tempByte, 0, jsonByte.length);
				System.arraycopy(buffer, 0, tempByte, jsonByte.length, len);
				jsonByte = tempByte;
			}
			in.close();
			jsonString = new String(jsonByte, "utf-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return jsonString;
	}
	
	/**
	 * Replaces the file with the UTF-8 text of jsonObject.toString(). Errors are printed and
	 * swallowed, so the caller gets no signal, and a failure after createNewFile can leave the
	 * file empty.
	 */
	public static void writeJSON(String filePath, JSONObject jsonObject) {
		FileOutputStream out = null;
		try {
			File jsonFile = new File(filePath);
			if(jsonFile.exists()) {
				jsonFile.delete();
			}
			jsonFile.createNewFile();
			out = new FileOutputStream(jsonFile);
			byte[] jsonByte = jsonObject.toString().getBytes("utf-8");
			out.write(jsonByte);
			out.flush();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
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
	}
	
	/**
	 * The whole string must be 11 digits starting with 1: "12345678901" passes, while the 10-digit
	 * "1234567890" fails.
	 */
	public static boolean isMobileNo(String phoneNo) {
		if(TextUtils.isEmpty(phoneNo)) {
			return false;
		}
		String mobileNoRegex = "[1]\\d{10}";
		return phoneNo.matches(mobileNoRegex);
	}
	
	/**
	 * Whole string must be exactly seven digits 0-9; isImgVerifyCode below requires exactly four.
	 */
	public static boolean isRegisterVerifyCode(String verifyCode) {
		if(TextUtils.isEmpty(verifyCode)) {
			return false;
		}
		String registerVerifyRegex = "\\d{7}";
		return verifyCode.matches(registerVerifyRegex);
	}
	
	public static boolean isImgVerifyCode(String verifyCode) {
		if(TextUtils.isEmpty(verifyCode)) {
			return false;
		}
		String imgVerifyRegex = "\\d{4}";
		return verifyCode.matches(imgVerifyRegex);
	}
	
	/**
	 * Adding 0.5 before the int cast rounds positive results to the nearest integer; at density
	 * 1.5, 11 dp is 16.5 and becomes 17 px.
	 */
	public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }
	
	/**
	 * Inverse of dip2px with the same rounding; at density 1.5, 25 px is about 16.67 and becomes
	 * 17 dp.
	 */
	public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }
	
	/**
	 * The limit is 20 MiB (20971520 bytes); sizes at or above it count as too large, and so do
	 * negative sizes.
	 */
	public static boolean isTooLarge(long size) {
		if(size < 0) {
			return true;
		}else if(size < 20 * 1024 * 1024) {
			return false;
		} else {
			return true;
		}
	}
	
}
