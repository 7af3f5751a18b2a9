/*
 * Keeps the SDK's shared runtime state in public static fields, including screen size, login and
 * session data, device identifiers, third-party login settings, display switches and recharge
 * status, all read and written directly by other classes. getLoginUserContactPath builds the
 * contact storage folder under external storage, and reset() puts the login identity fields back
 * to their logged-out values. Fields with no initializer start at Java's default of null, 0 or
 * false until some other code assigns them.
 */
package com.nd.commplatform.constant;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 全部通用的静态参数
 */
public class ConstantParam {


	/**
	 * Both stay 0 until screen size is measured and stored here, so code dividing by them must
	 * wait for that.
	 */
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	public static int maxUserCount;
	public static final String contactFileKey = "nd.com.cn";
	
	// 是否正在充值
	public static boolean paying = false;
	/**
	 * Null until a login stores the user id; reset() sets it back to null.
	 */
	public static String uin = null;
	public static String payUin = null;
	/** 网游用户名 */
	public static String userName = null;
	/** 虚拟货币充值后余额 */
	public static String balance_virtual = "0.00"; 
	/** 虚拟货币名称*/
	public static String balance_virtual_name;
	/** 虚拟货币兑换比例*/
	public static double balance_virtual_ratio;
	
	public static String nickName;
	public static int nType;
	/**登录流水号*/
	public static String payUserName;
	public static boolean isExternalNet;
	
	public static String sessionId;
	// 请求接口前的session
	public static String tempSessionId;
	public static String checkSum;
	// 手机的imsi
	public static String imsi;
	// 手机的imei以及编码
	public static String imei;
	public static String pureImei;
	// 手机绑定的账号
	public static String phoneNum;
	// 0-未绑定；1-已绑定电话号码；2-已绑定未设置密码；3-已绑定，已设置密码
	public static int hasPhoneNum = 0;
	// 是否已经在ProgressBar中做了绑定91账号的操作
	public static boolean hasBind91;
	public static boolean isLogin = false;
	public static boolean isGuestLogin = false;
	/**
	 * Defaults to 3; this is a plain static field, so it can be replaced at runtime.
	 */
	public static int loginFailedTimesConfig = 3;
	/**
	 * 第三方平台登录后返回的自动登录的验证码
	 */
	public static String autoLoginSign;
	/**
	 * 第三方平台登录后返回厂商表示
	 */
	public static int thirdPlatformType;
	
	/**
	 * 第三方平台登录后返回厂商内的标示
	 */
	public static String thirdPlatformId = "";
	
	public static int IMEIType = 2;
	/**
	 * 第三方平台登录后返回厂商内的头像url
	 */
	public static String headImg = "";
	/**
	 * 实名认证状态
	 */
	public static int realNameStatus;
	
	public static String isPayPassowrdSet;
	/**
	 * 第三方平台是否第一次登录
	 */
	public static boolean isThirdLoginNewUser;
	
	
	public static int appId;
	public static String appKey;
	
	/**服务器时间*/
	public static String serverTime;
	/**服务器电话*/
	public static String servicePhone;
	/**需要获取是否需要支付密码**/
	public static String needCheckPayPassword;
	/**
	 * Defaults to true, and reset() restores true.
	 */
	public static boolean hasSetPassword = true;
	//第三方登录自动登录的 cookie
	public static String autoCookie;
	public static byte[] desKey;
	
	/**
	 * Login-type codes: 0 is the account login, 1 phone, 3 to 5 the QQ, WeChat and Weibo
	 * platforms, 6 guest; no code 2 is defined here.
	 */
	public static final int GUEST_LOGIN = 6;
	public static final int THIRD_PLATFORM_QQ = 3;
	public static final int THIRD_PLATFORM_WX = 4;
	public static final int THIRD_PLATFORM_WB = 5;
	public static final int LOGIN_BY_PHONE = 1;
	public static final int LOGIN_PLATFORM_99ACCOUNT = 0;
	//网页登录扫码的时候，如果不需要重启
	public static boolean sRestartWhenSwitchAccount = true;
	
	public static String phoneType;
	public static boolean isDebug = false;
	public static boolean isVersionUpdateDebug = false;
	public static boolean toastLoginSuccess = true;
	public static String sdkVersion;
	public static boolean phoneBindAlterVisible=true;
	public static boolean verifyIdCardAlterVisible=false;
	public static String privacyUrl;
	public static String agreementUrl;
	public static boolean isNeedAnalytics; //是否需要打开渠道统计收集分析数据功能
	public static boolean hasAttention;
	
	public static String guestBindUserName;
	public static boolean showFastRegister = true;
	public static int modifyHandPhoneConfig; 
	
	public static String smsServerPhoneNum;
	
	public static String lastUploadContactTime;
	
	public static int mainType;
	
	public static boolean cancelAutoLogin = false;
	
	public static Timer bindTimerOut;
	public static Timer unBindTimerOut;
	
	/**
	 * Both counters start at 60 and are not restored by reset().
	 */
	public static int numBind = 60;
	public static int numUnBind= 60;
	
	/** 是否处于SDK关闭窗口 */
	public static boolean canBack;
	
	public static String telphoneNumber;
	public static String SiteFlag;
	
	public static View switchBtn;
	public static ViewGroup.LayoutParams switchBtnLp;
	/** 是否显示登录版本信息 */
	public static boolean showLoginVersion = true;
	/** 是否显示游客登录界面 */
	public static boolean showGuestLogin = false;
	/** 是否显示关闭按钮 */
	public static boolean showLoginDialogCloseIcon = true;
	/** 是否显示登录窗口的背景图片 */
	public static boolean showLoginDialogBackground = true;
	/**渠道商QQ登陆ID*/
	public static String QQ_APP_ID="";
	/**渠道商微信登陆ID**/
	public static  String WX_APP_ID = "";
	/**渠道商微博登陆ID**/
	public static  String WB_APP_KEY = "";
	
	/**
	 * Null until assigned, so readers must check for null before use.
	 */
	public static HashMap<String, String> payResult;
	/** 是否是首次启动，首次启动会有启动进度条动画 */
	public static boolean hasInit = false;
	public static boolean showInitProcessBar = true;
	
	public static boolean showNotch = false;
	/**第三方登录方式，默认全部满足 */
	public static List<NdThirdPartyPlatform> thirdList;
	public static List<NdThirdPartyPlatform> defThirdLoginList;
	/**第三方登录方式，是否展示第三方登录的方式列表 */
	public static boolean thirdPlatformLoginVisible = false;

	public static String oaid;
	public static String appName;
	
	/**
	 * 获取用户联系人信息保存目录
	 */
	public static String getLoginUserContactPath() {
		// Falls back to "/sdcard" when the path is null or empty; for a root of
		// "/storage/emulated/0" the result is "/storage/emulated/0/ndcommplatform_ND/contact".
		String localPath = Environment.getExternalStorageDirectory().getPath();
		if (localPath == null || localPath.equals("")) {
			localPath = "/sdcard";
		}
		StringBuilder sb = new StringBuilder(localPath);
		sb.append(File.separator).append(Constant.path).append(File.separator).append("contact");
		return sb.toString();
	}
	
	/**
	 * 初始化，必须在gl都为空时重置
	 */
	public static void reset() {
		// Clears only the login identity fields; sessionId, phoneNum, payUin and the other fields
		// keep their values. nickName becomes "" rather than null, needCheckPayPassword becomes
		// "1", and hasBind91 becomes true even though its starting value is false.
		isLogin = false;
		uin = null;
		userName = null;
		nickName = "";
		needCheckPayPassword = "1";
		hasSetPassword = true;
		hasBind91 = true;
		isGuestLogin = false;
		autoLoginSign = null;
		autoCookie = null;
		thirdPlatformType = 0;
		thirdPlatformId = "";
		headImg = "";
		realNameStatus = 0;
		isThirdLoginNewUser = false;
	}
}
