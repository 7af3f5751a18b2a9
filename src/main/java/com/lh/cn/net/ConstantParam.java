/*
 * Process-wide public static strings that each start empty and change by plain assignment from any
 * code that sees them.
 */
package com.lh.cn.net;

/**
 * 请求共用的参数：绑定手机所用的账号信息，以及91账号注册包协议的会话编号和des密钥(初始化应答中取得)
 */
public class ConstantParam {
    public static String platformId = "";
    public static String accountId = "";
    public static String appId = "";
    public static String sessionId = "";
    public static String accountName = "";

    public static String session_id = "";
    public static String des_key = "";
}
