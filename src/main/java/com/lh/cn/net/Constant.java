/*
 * Holds the SDK's shared network settings: server addresses, request and response codes, relative
 * paths and timeouts.
 */
package com.lh.cn.net;

public class Constant {

    //开发测试环境
    public static final String SANBOX_URL = "https://sandbox.example/simple/interface/packet/default.ashx";
    //正式环境
    public static final String PRODUCT_URL = "https://api.example/Packet/Default.ashx";
    //使用的环境
    public static String API_URL = "https://api.example/Packet/Default.ashx";
    //请求的主机
    public static String API_HOST = "";
    
    //des 加密秘钥：
    public static final String DESKEY = "ChangeMe";
    /**
     * 接入账号的平台
     */
    public static final int REG_PLAT = 0xb0;
    /**
     * The extension URLs are static and non-final, so they can be changed at runtime; the selected
     * one starts as the _OUT value, which must be declared above it.
     */
    public static String BASE_EXTENSION_API_URL_TEST="http://192.168.182.146:8095";
    public static String BASE_EXTENSION_API_URL_OUT="http://extension.example";
    public static String BASE_EXTENSION_API_URL = BASE_EXTENSION_API_URL_OUT;

    //请求超时
    public static final int connectTimeout = 10 * 1000;
    public static final int readTimeout = 10 * 1000;

    /**
     * Each response code equals its request code plus 0x418, e.g. 0x3a99 + 0x418 = 0x3eb1.
     */
    public static final int REQUEST_INIT =0x3a99;
    public static final int RESPONSE_INT =0x3eb1;
    public static final int REQUEST_REGISTER =0x3a9a;
    public static final int RESPONSE_REGISTER =0x3eb2;

    public static final int REQUEST_GET_CODE =0x3A9B;
    public static final int RESPONSE_GET_CODE =0x3EB3;

    /**
     * These are paths starting with a slash, not full URLs.
     */
    public static final String BIND_MOBILE_CHECK_USER_BIND_URL="/NDUserInfo/CheckUserBind.html";
    public static final String BIND_MOBILE_SEND_SMS_URL="/NDUserInfo/SendSMS.html";
    public static final String BIND_MOBILE_VEFIFY_SMS_URL="/NDUserInfo/SmsVerify.html";

    public static final String BIND_XG_ACCOUNT_URL ="https://account.example/bind/index.html";
}
