/*
 * Parses an &-separated parameter string into an app id, an original id, a mini-program path and a
 * mini-program type. Each segment is matched by the key text it contains, and its quoted value is
 * taken.
 */
package com.nd.paysdk.wxpay.params;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扩展信息，获取微信原始id和AppId
 */
public final class WxPayParams {

    private String appId;
    private String originalId;
    private String miniPath;
    private int miniType;

    public WxPayParams(String qrString) {
        String params[] = qrString.split("&");
        for(int i=0; i < params.length; i++){
            // Keys are matched by substring, in this order, and each segment fills only the first
            // key it contains. A missing key leaves its field null, or 0 for miniType.
            if(params[i].contains("Appid")){
                appId = extract(params,i);
            } else if(params[i].contains("WxOriginalID")){
                originalId = extract(params,i);
            } else if(params[i].contains("WxminiPath")){
                miniPath = URLDecoder.decode(extract(params, i));
            } else if(params[i].contains("WxminiType")){
                // A non-numeric or empty quoted value makes parseInt throw NumberFormatException
                // out of the constructor.
                miniType = Integer.parseInt(extract(params, i));
            }
        }
    }

    /**
     * 提取""中的内容
     */
    private static String extract(String[] params, int i) {
        // The pattern spans from the first quote to the last. For example, the segment
        // WxminiType="2" matches "2", and removing the quotes leaves 2.
        Matcher matcher = Pattern.compile("\".*\"").matcher(params[i]);
        if (matcher.find()) {
            String value = matcher.group();
            return value.replace("\"", "").replace("\"","");
        } else {
            return "";
        }
    }

    public final String getAppId() {
        return appId;
    }

    public final String getOriginalId() {
        return originalId;
    }

    public final String getMiniPath() {
        return miniPath;
    }

    public final int getMiniType() {
        return miniType;
    }
}
