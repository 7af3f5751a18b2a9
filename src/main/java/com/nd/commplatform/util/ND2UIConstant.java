/*
 * Holds shared UI constants and static settings: version labels, a purchase limit, relative
 * storage paths, asset file names, the text charset, and service addresses. It also holds mutable
 * fields that other code assigns at runtime, such as the background callback, a pre-registered
 * account, the icon type and the screen orientation.
 */
package com.nd.commplatform.util;

import com.nd.commplatform.NdMiscCallbackListener;

public class ND2UIConstant {

	public final static int MAX_PURCHASED_MONEY_VALUE = 1000000;
	public static final String  SDK_VERSON = "3.1.7.200617";
	public static final String  UI_VERSON = "P2.0.0";
	//游戏中心的应用id
	public static int gameCenterAppId = 109999; 

	//游戏中心的地址
	public static String appCenterUrl = "http://service.vendor.example/AppCenter3/index.aspx"; 	
	/**
	 * The value ends in "Do=", ready for text to be appended.
	 */
	public static String webActionUrl = "about:blank?Do="; 
	//==================================绑定手机==================
	public static final String BIND_PHONE_INFO = "/ndcommplatform/bind";
	//=====================================================================
	public static String BBSUrl = "http://bbs.vendor.example/default.aspx";  //论坛跳转地址
	//================游戏中心打包的key============
	public static final String APP_CENTER_KEY = "NETDRAGON";  
	//=======================下载的游戏安装包存储位置==========
	public static final String loadDownAppFile="/ndcommplatform_ND/downapp/";
	//========================注册协议用的文件==============
	public static final String registAgreement="nd_regist_agreement.txt";   
	/**
	 * The static reference keeps the listener alive until it is replaced.
	 */
	public static NdMiscCallbackListener.OnPlatformBackground onPlatformBackground;  
	public static String secretFindUrl = "http://test.vendor.example/UserCenterV2/WapCenter/UserPasswordFinder.htm";
	public static String secretSetUrl = "http://test.vendor.example/UserCenterV2/WapCenter/UserLogin.htm";
	/**
	 * Null until some code assigns it.
	 */
	public static String preRegisterAccount;
	public static final String charset = "utf-8"; //相关的文件编码
	public static final String city = "city.csv";
	/**
	 * Stays at -1 until set.
	 */
	public static int iconType = -1; //第三方应用设置icon大小用到的值
	public static int screen_setting_orientation;  //第三方应用设置的横竖屏幕
}
