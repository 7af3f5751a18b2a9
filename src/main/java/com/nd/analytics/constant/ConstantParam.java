/*
 * Mutable static holders for the session id and app identity; the string fields start empty,
 * except sessionId and identityCode, which start null.
 */
package com.nd.analytics.constant;

public class ConstantParam {
    //应用的一次生命周期为一次session
    public static String sessionId;
    public static String identityCode = null;
    public static String app_id = "";
    public static String app_key = "";
    public static String channel = "";
    public static String device_type = "";
}
