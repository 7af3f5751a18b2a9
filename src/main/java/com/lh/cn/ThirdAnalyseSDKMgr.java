/*
 * Static helpers that report events to three plugins: GDTSDKPlugin, ReyunSDKPlugin and
 * ToutiaoSDKPlugin. Each method puts its arguments into a JSONObject and passes it, with an event
 * name such as LOGIN, REGISTER or PURCHASE, to the plugin singleton's logAction or initPlugin.
 * Most methods catch and print any exception, so a failed report does not reach the caller.
 * logExitReyun and logPurchaseGDT send null data and have no try block. Init methods are provided
 * here only for the Reyun and Toutiao plugins.
 */
package com.lh.cn;

import android.content.Context;

import com.lh.cn.plugin.GDTSDKPlugin;
import com.lh.cn.plugin.ReyunSDKPlugin;
import com.lh.cn.plugin.ToutiaoSDKPlugin;

import org.json.JSONObject;

/**
 * Holds no state; every method reaches the plugins through their getInstance singletons.
 */
public final class ThirdAnalyseSDKMgr {
    /**
     * 头条登录上报
     *
     * @param method    主渠道名称
     * @param isSuccess 是否登陆成功
     */
    public static void logLoginToutiao(String method, boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The keys method and isSuccess form what ToutiaoSDKPlugin receives for LOGIN;
            // renaming them changes the data the plugin gets.
            jsonObject.put("method", method);
            jsonObject.put("isSuccess", isSuccess);
            ToutiaoSDKPlugin.getInstance().logAction("LOGIN", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头条注册上报
     *
     * @param method    主渠道名称
     * @param isSuccess 是否注册成功
     */
    public static void logRegisterToutiao(String method, boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", method);
            jsonObject.put("isSuccess", isSuccess);
            ToutiaoSDKPlugin.getInstance().logAction("REGISTER", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头条购买上报
     *
     * @param contentNumber 次数
     * @param isSuccess     是否成功
     * @param amount        金额
     */
    public static void logPurchaseToutiao(int contentNumber, boolean isSuccess, int amount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contentNumber", contentNumber);
            // The currency is fixed to CNY, and amount is sent unchanged; for example, 600 is sent
            // as currencyAmount 600.
            jsonObject.put("currency", "CNY");
            jsonObject.put("isSuccess", isSuccess);
            jsonObject.put("currencyAmount", amount);
            ToutiaoSDKPlugin.getInstance().logAction("PURCHASE", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 热云平台SDK初始化
     *
     * @param context
     * @param key           热云平台key
     * @param channelParams 渠道加参数
     */
    public static void initReyun(Context context, String key, String channelParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The plugin receives its setup as the keys appkey and channel, which differ from the
            // appid key used by initToutiao.
            jsonObject.put("appkey", key);
            jsonObject.put("channel", channelParams);
            ReyunSDKPlugin.getInstance().initPlugin(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热云平台登陆事件（有用户id的）
     *
     * @param uin 用户id
     */
    public static void logLoginReyun(String uin) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Events for this plugin carry the user id under the key uin, the same key
            // logRegisterGDT uses for its account.
            jsonObject.put("uin", uin);
            ReyunSDKPlugin.getInstance().logAction("LOGIN", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热云平台注册事件（有用户id的）
     *
     * @param uin 用户id
     */
    public static void logRegisterReyun(String uin) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uin", uin);
            ReyunSDKPlugin.getInstance().logAction("REGISTER", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 热云平台退出事件
     */
    public static void logExitReyun() {
        // Sends null data without a try block, so anything logAction throws reaches the caller,
        // unlike the other log methods here.
        ReyunSDKPlugin.getInstance().logAction("EXIT", null);
    }

    /**
     * 腾讯广点通注册事件
     *
     * @param account 用户id
     */
    public static void logRegisterGDT(String account) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uin", account);
            GDTSDKPlugin.getInstance().logAction("REGISTER", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 腾讯广点通登录事件
     *
     * @param method 登陆方式
     */
    public static void logLoginGDT(String method, boolean success) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", method);
            // GDT login uses the key success, where the Toutiao methods use isSuccess.
            jsonObject.put("success", success);
            GDTSDKPlugin.getInstance().logAction("LOGIN", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 腾讯广点通激活事件
     *
     * @param source
     */
    public static void logStartAppGDT(String source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            GDTSDKPlugin.getInstance().logAction("START_APP", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 腾讯广点通支付成功事件上传
     */
    public static void logPurchaseGDT() {
        // Like logExitReyun, this passes null data and lets any exception from the plugin reach
        // the caller.
        GDTSDKPlugin.getInstance().logAction("PURCHASE", null);
    }


    /**
     * 头条SDK初始化
     *
     * @param context 拉起activity
     * @param appId   头条平台的appid
     * @param channel 渠道
     */
    public static void initToutiao(Context context, String appId, String channel) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The app id goes under the key appid; for the other init method the key is appkey.
            jsonObject.put("appid", appId);
            jsonObject.put("channel", channel);
            ToutiaoSDKPlugin.getInstance().initPlugin(context, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
