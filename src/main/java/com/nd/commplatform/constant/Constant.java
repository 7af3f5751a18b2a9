/*
 * Holds the SDK's fixed settings: server addresses, RSA material as hex strings, data-type and
 * recharge-type codes, separators and timing values. For each group of URLs, several alternative
 * addresses are kept next to one non-final "current" field (url, payUrl, webPayUrl, imgVerifyUrl,
 * verifiedURL, mobileSafeUrl) that the rest of the code reads, for example UnbindPhoneAct passes
 * Constant.url to build its request address. These current fields copy a reference when the class
 * loads, so switching servers means assigning the current field itself. addressUrl and
 * normalFindPasswordSiteUrl are built once at class load from ConstantParam.sdkVersion.
 */
package com.nd.commplatform.constant;

public class Constant {

	/**
	 * Final, unlike RSA_MODEL_HEX and IN_RSA_MODEL_HEX, which are plain static fields and can be
	 * reassigned at runtime.
	 */
	public static final String RSA_PUBKEY_HEX="10001";
	public static final short VERSON = 1;
	public static final String PLATFORM = "8";
	/**
	 * Codes for the data type carried by a value: 0 none, 1 string, 2 bytes, 3 file, 4 list.
	 */
	public static final int DATA_TYPE_0 = 0;			// 无数据类型
	public static final int DATA_TYPE_1 = 1;			// 字符串类型
	public static final int DATA_TYPE_2 = 2;			// 字节类型
	public static final int DATA_TYPE_3 = 3;			// 文件类型
	public final static int DATA_TYPE_4 = 4;			// 链表类型
	public static final String SPLIT_SYMBOL = ";";		// 分隔符
	public static final String SPLIT_ITEM_SYMBOL = ",";	// item项的分隔符
	public static String addressBaseUrl = "http://service.sdk.example/UP.aspx";
	public static String fpUrl = "http://service.sdk.example/FP.aspx";
	public static String mpUrl = "http://service.sdk.example/mp.aspx";
	public static String outUrl = "http://service.sdk.example/UP.aspx";
	public static String lwUrl = "http://192.168.234.108:4011/UP.aspx";
	public static String zcUrl = "http://192.168.234.85:1111/UP.aspx";
	public static String inUrl = "http://192.168.9.153:1111/UP.aspx";
	public static String newInUrl = "http://192.168.182.146:1111/UP.aspx";
	public static String tlUrl = "http://192.168.234.25:4010/UP.aspx";
	/**
	 * Copies the outUrl reference when the class loads; assigning a new value to outUrl later does
	 * not change url, so the active address must be set through url itself.
	 */
	public static String url = outUrl;
	public static String OutpayUrl = "http://service.sdk.example/commonpay/pay.aspx";
	public static String InpayUrl = "http://192.168.9.153:1111/commonpay/pay.aspx";
	public static String NewInpayUrl = "http://192.168.182.146:1111/commonpay/pay.aspx";
	public static String TlpayUrl = "http://192.168.234.25:4010/commonpay/pay.aspx";
	public static String lwPayUrl = "http://192.168.234.108:4011/commonpay/pay.aspx";
	public static String ZcPayUrl = "http://192.168.234.85:1111/commonpay/pay.aspx";
	/**
	 * Same pattern as url: it starts as OutpayUrl and must be reassigned directly to switch the
	 * payment server.
	 */
	public static String payUrl = OutpayUrl;
	public static String rankUrl = "http://service.sdk.example/AL.aspx";
	public static String rechargeUrl = "http://service.sdk.example/CommonPay/Credit.aspx";
	public static String customVirtualPayUrl = "http://service.sdk.example/VirtualMoneyPay/Recharge_Intro.aspx";
	public static String virtualPayUrl = "http://service.sdk.example/usercenter/VirtualPay/Recharge_Intro.aspx";
	public static String shopUrl = "http://service.sdk.example/GP.ashx";
	public static String InWebPayUrl = "http://192.168.9.153:1111/WebPay/Recharge_Intro.aspx";
	public static String NewInWebPayUrl = "http://192.168.182.146:1111/WebPay/Recharge_Intro.aspx";
	public static String TlWebPayUrl = "http://192.168.234.25:4010/WebPay/Recharge_Intro.aspx";
	public static String lwWebPayUrl = "http://192.168.234.108:4011/WebPay/Recharge_Intro.aspx";
	public static String ZcWebPayUrl = "http://192.168.234.85:1111/WebPay/Recharge_Intro.aspx";
	public static String OutwebPayUrl = "http://service.sdk.example/WebPay/Recharge_Intro.aspx";
	/**
	 * Starts as OutwebPayUrl; reassign this field, not the alternatives, to change the web
	 * recharge page.
	 */
	public static String webPayUrl = OutwebPayUrl;
	public static String RSA_MODEL_HEX="bd909c8a4a1a19dd74543b2376383d13531a57424370ba027a0f30b3ed2da4518eff2a155541cee0b077e8a54910e11e71102b6ea2403d22df907334f0557fa3";
	public static String IN_RSA_MODEL_HEX="B38B9F5D42DEF0BDEF067D3009B1E92475E130399C9DC7CC31F0361D6581D0245CB3AE5664D9337D9370C5CC842D9362F4F51A259DDF928080457A40E682A2BB";
	
	
	public static String outImgVerifyUrl = "http://service.sdk.example/VerifyCode.ashx";
	public static String inImgVerifyUrl = "http://192.168.9.153:1111/VerifyCode.ashx";
	public static String newInImgVerifyUrl = "http://192.168.182.146:1111/VerifyCode.ashx";
	public static String tlImgVerifyUrl = "http://192.168.234.25:4010/VerifyCode.ashx";
	public static String lwImgVerifyUrl = "http://192.168.234.108:4011/VerifyCode.ashx";
	public static String zcImgVerifyUrl = "http://192.168.234.85:1111/VerifyCode.ashx";
	/**
	 * Starts as outImgVerifyUrl; the other five image-verify URLs take effect only when assigned
	 * here.
	 */
	public static String imgVerifyUrl = outImgVerifyUrl;
	public static String payUrlTest = "http://service.sdk.example/usercenter/CommonPay/PayTest.aspx";
	// uc地址
	public static String addressUrl = addressBaseUrl+"Update.ashx?PlatformVersion=" + ConstantParam.sdkVersion;

	// 证书文件夹存放uc地址
	public static final String path = "ndcommplatform_ND";
	public static final String charset = "utf-8";
	public static final String city = "city.csv";
	public static final String nd_resZIP = "nd_res";
	// 发送短信的waiting时间
	public final static long TIME_SMS = 2 * 1000;
	// 验证码过期时间
	public final static long sms_send_out_time = 30 * 1000;
	public final static String OAUTH_VERSION = "2";
	// 91币充值
	public final static int RECHARGE_CARD = 4;
	// 短信验证码充值
	public final static int SMS = 2;
	// 网关充值
	public final static int ZFB = 8;
	// 余额充值
	public final static int BALANCE = 1;
	// 余额
	public final static String BALANCE_VALUE = "0.00";
	
	public final static String EQUEST_CHANGE = (char)3 + "" + (char)4 + (char)5 + "";
	public final static String AND_CHANGE = (char)0 + "" + (char)1 + (char)2 + "";
	
	/**
	 * Both product and sandbox URLs end with "SiteFlag=", so a site flag value is appended to
	 * complete the query; verifiedURL starts on the product address.
	 */
	public final static String PRODUCT_VERIFIED_URL = "https://aq.sdk.example/SpecialPage/NDSDK.ashx?SiteFlag=";
	public final static String SANBOX_VERIFIED_URL = "https://testreg.sdk.example/simple/center/SpecialPage/NDSDK.ashx?SiteFlag=";
	public static String verifiedURL = PRODUCT_VERIFIED_URL;
	
	/**
	 * The product value here is the same string as PRODUCT_VERIFIED_URL; only the sandbox URLs
	 * differ in path case.
	 */
	public final static String PRODUCT_MOBILE_SAFE_URL = "https://aq.sdk.example/SpecialPage/NDSDK.ashx?SiteFlag=";
	public final static String SANBOX_MOBILE_SAFE_URL = "https://testreg.sdk.example/Simple/Center/SpecialPage/NDSDK.ashx?SiteFlag=";
	public static String mobileSafeUrl = PRODUCT_MOBILE_SAFE_URL;
	
	public final static String VERIFY_COOKIE_HEADER = "NDUserCenterLogin";
	/**
	 * Both fixed site flags are 1666, while their mutable counterparts mobileSafeSiteFlag and
	 * verifiedSiteFlag start at 0 until assigned.
	 */
	public final static int MOBILE_SAFE_SITEFLAG = 1666;
	public static int mobileSafeSiteFlag = 0;
	public final static int VERIFIED_SITEFLAG = 1666;
	public static int verifiedSiteFlag = 0;
	/** 需要自己处理存储权限的request code */
	public static final int SDK_PERMISSIONS_PHONE_STATE_REQUEST_CODE = 100;
	
	/**
	 * Evaluated once when Constant loads; if ConstantParam.sdkVersion is still null then, the URL
	 * ends with "v=null" and is not rebuilt later.
	 */
	public static String normalFindPasswordSiteUrl = "https://reg.sdk.example/WapCenter/Nduser_getpassword.aspx?v=" + ConstantParam.sdkVersion;

	public static final int PACKAGENAME4 = 19;
		
	public static String analystUrl = "http://analyst.sdk.example/Ana.ashx";
	
	public static final String START_IMSI = "460";	//中国运营商
}
