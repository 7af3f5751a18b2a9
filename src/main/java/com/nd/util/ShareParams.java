package com.nd.util;

/**
 * 分享参数静态类
 * 分享参数应该在调用分享相关之前设置过，以保证分享相关不会失败
 */
public class ShareParams {
    /**
     * qq 分享参数，设置后优先于 application 中配置的 meta-data
     */
    private static String QQ_APP_ID = "";
    /**
     * wb 分享参数，设置后优先于 application 中配置的 meta-data
     */
    private static String WB_APP_KEY = "";
    /**
     * 微信 分享参数，设置后优先于 application 中配置的 meta-data
     */
    private static String WX_APP_ID = "";

    /**
     * 设置微信分享appid
     *
     * @param wxAppId 微信appid
     */
    public static void setWxAppId(String wxAppId) {
        // Static and process-wide: must be set before any share call reads it through SdkUtil.
        WX_APP_ID = wxAppId;
    }

    /**
     * 设置qq分享appid
     *
     * @param qqAppId qq分享id
     */
    public static void setQqAppId(String qqAppId) {
        QQ_APP_ID = qqAppId;
    }

    /**
     * 设置微博分享appkey
     *
     * @param wbAppKey 微博分享appkey
     */
    public static void setWbAppKey(String wbAppKey) {
        WB_APP_KEY = wbAppKey;
    }


    /**
     * 获取 微信 appid
     *
     * @return
     */
    public static String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * 获取 qq appid
     *
     * @return
     */
    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    /**
     * 获取 wb appkey
     *
     * @return
     */
    public static String getWbAppKey() {
        return WB_APP_KEY;
    }
}
