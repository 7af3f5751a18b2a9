/*
 * Static entry point for the SDK. An init method loads resources and creates the plugins; the bind
 * and promoter calls are meant to follow it. Promoter calls go through the single NdPromoterPlugin
 * kept in a static field, and they do nothing until initPlugin has set it. The phone-binding calls
 * copy their arguments into ConstantParam's static fields before they show a dialog or query the
 * server. Results reach the caller's Handler as a Message built by onExtraData. The activity
 * lifecycle methods forward to ShareSdk, and setServerApiHost and setDebug rewrite Constant's
 * static addresses.
 */
package com.lh.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lh.cn.mvp.model.NdBindPhoneBO;
import com.lh.cn.mvp.view.NdBindAccountDialog;
import com.lh.cn.mvp.view.NdBindPhoneDialog;
import com.lh.cn.mvp.view.NdBindXGAccountDialog;
import com.lh.cn.net.Constant;
import com.lh.cn.net.ConstantParam;
import com.lh.cn.net.util.NdlhAPIHttpUtil;
import com.lh.cn.plugin.JpushSdkPlugin;
import com.lh.cn.plugin.NdPromoterPlugin;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;
import com.nd.share.core.manager.ShareSdk;

import org.json.JSONObject;

/**
 * <p>
 * NdlhUi
 * <p/>
 * SDK接口类
 * </p>
 */
public class NdlhUi {
    protected static final String TAG = "NdlhUi";
    /**
     * Set only by setDebug and never reset, so once true it stays true for the life of the
     * process; read through isDebug.
     */
    private static boolean mIsDebug;
    /**
     * Null until an init method runs initPlugin; every promoter method checks it and silently does
     * nothing while it is null.
     */
    private static NdPromoterPlugin promoterPlugin;

    /**
     * 查询绑定结果
     */
    public static final int MSG_ON_QUERY_MOBILE_THIRD_PLATFORM_BIND_RESULT = 110;
    /**
     * 开启绑定结果
     */
    public static final int MSG_ON_OPEN_MOBILE_THIRD_PLATFORM_BIND_RESULT = 111;

    /**
     * The what value of every Message sent by onExtraData; a handler should match on it and then
     * read the code key to tell result kinds apart.
     */
    public static final int ND_LH_API_MSG_ON_EXTRA_DATA = 6;
    /**
     * Bundle keys under which onExtraData stores the result code and the result text; a handler
     * reads both back with getData().
     */
    public static final String ND_LH_API_CALLBACK_PARAM_CODE = "ND_LH_API_CALLBACK_PARAM_CODE";
    public static final String ND_LH_API_CALLBACK_PARAM_MESSAGE = "ND_LH_API_CALLBACK_PARAM_MESSAGE";

    /***
     *
     * SDK初始化
     *
     * @param ctx
     *            必须参数；全局唯一ApplicationContext
     */
    public static void init(Context ctx) {
        // This overload leaves ThemeR untouched, so a theme can be applied later through setTheme.
        SdkR.init(ctx);
        initPlugin(ctx);
    }

    /***
     * SDK初始化
     *
     * @param ctx
     *            必须参数；全局唯一ApplicationContext
     *            <p/>
     * @param themeName
     *            三方sdk主题名称
     */
    public static void init(Context ctx, String themeName) {
        SdkR.init(ctx);
        // Theme setup runs after resources and before the plugins; setTheme repeats only this
        // step.
        ThemeR.init(ctx, themeName);
        initPlugin(ctx);
    }

    /**
     * 设置主题
     *
     * @param ctx
     * @param themeName
     */
    public static void setTheme(Context ctx, String themeName) {
        ThemeR.init(ctx, themeName);
    }

    /**
     * Each call creates new plugin instances, so calling init twice replaces promoterPlugin with a
     * fresh one.
     */
    private static void initPlugin(Context ctx) {
        // The JpushSdkPlugin instance is not kept; only what its initPlugin sets up remains.
        new JpushSdkPlugin().initPlugin(ctx);

        promoterPlugin = new NdPromoterPlugin();
        promoterPlugin.initPlugin(ctx);
    }

    /**
     * 显示绑定弹框
     *
     * @param context
     *            三方集成接口上下文 只能由activity传入否在不能展示弹框
     * @param callback
     *            三方集成接口绑定结果回调
     */
    public static void showBindDialog(final Context context,
                                      final BindAccountCallback callback) {
        NdBindAccountDialog.instance(context, callback).show();
    }

    /**
     * 显示星光绑定弹窗
     *
     * @param context
     * @param regChannel
     * @param appId
     * @param accountId
     * @param channel
     * @param callback
     */
    public static void showBindXGDialog(final Context context, String regChannel, String appId, String accountId, String channel, BindAccountCallback callback) {
        NdBindXGAccountDialog.instance(context, regChannel, appId, accountId, channel, callback).show();
    }

    /**
     * 隐藏绑定弹框
     */
    public static void hideBindDialog() {
        // Closes only the NdBindAccountDialog instance; the XG dialog and the phone dialog are not
        // affected by this call.
        NdBindAccountDialog.closeInstance();
    }

    /**
     * 回调
     *
     * @param handler
     * @param code
     * @param message
     */
    public static void onExtraData(Handler handler, int code, String message) {
        // With no handler the result is dropped after a debug log, so a caller that passes null
        // receives nothing.
        if (handler == null) {
            Log.d(TAG, "handler ==null");
            return;
        }
        // obtainMessage reuses a pooled Message already targeted at this handler, so sendMessage
        // delivers it on the handler's own thread.
        Message msg = handler.obtainMessage();
        msg.what = ND_LH_API_MSG_ON_EXTRA_DATA;
        Bundle bundle = new Bundle();
        // code holds the result kind, for example MSG_ON_QUERY_MOBILE_THIRD_PLATFORM_BIND_RESULT
        // (110), and message holds the JSON text.
        bundle.putInt(ND_LH_API_CALLBACK_PARAM_CODE, code);
        bundle.putString(ND_LH_API_CALLBACK_PARAM_MESSAGE, message);
        msg.setData(bundle);

        handler.sendMessage(msg);
    }

    /**
     * 开启手机绑定弹框
     */
    public static void openBindMobileThirdPlatform(Context ctx, Handler handler, String platformId, String accountId,
                                                   String appId, String sessionId, String accountName) {

        Log.d(TAG, "openBindMobileThirdPlatform->platformId=" + platformId + ",accountId=" + accountId + ",appId=" + appId + ",accountName=" + accountName);
        // These static fields are shared state that the phone dialog reads; they must be set
        // before show, and any later open or check call overwrites them.
        ConstantParam.platformId = platformId;
        ConstantParam.accountId = accountId;
        ConstantParam.appId = appId;
        ConstantParam.sessionId = sessionId;
        ConstantParam.accountName = accountName;
        NdBindPhoneDialog.instance(ctx, handler).show();
    }

    /**
     * 检查统一帐号的绑定状态
     */
    public static void checkBindMobileThirdPlatform(Context ctx, final Handler handlerCallBack, final String platformId, String accountId, String appId,
                                                    String sessionId, String accountName) {

        Log.d(TAG, "checkBindMobileThirdPlatform->platformId=" + platformId + ",accountId=" + accountId + ",appId=" + appId + ",accountName=" + accountName);
        // Writes the same shared fields as openBindMobileThirdPlatform, even though the values are
        // also passed straight to checkBindPhone below.
        ConstantParam.platformId = platformId;
        ConstantParam.accountId = accountId;
        ConstantParam.appId = appId;
        ConstantParam.sessionId = sessionId;
        ConstantParam.accountName = accountName;
        // The answer comes back in onNet and is passed on through onExtraData, which posts it to
        // handlerCallBack's thread whatever thread the network callback runs on.
        NdBindPhoneBO.checkBindPhone(platformId, accountId, appId, sessionId, accountName, new NdlhAPIHttpUtil.CallBack() {
            @Override
            public void onNet(int userData, String data) {
                Log.d(TAG, "userData=" + userData + ",data=" + data);
                // Created before parsing so the catch can fill the same object; the caller
                // receives the four keys code, isbind, number and bindDate, all as strings.
                JSONObject jsondata = new JSONObject();
                try {
                    // A null or malformed body throws here and falls to the catch, which reports
                    // all fields as "0". Once the constructor returns, reply is never null.
                    JSONObject reply = new JSONObject(data);
                    if (reply != null) {
                        // A missing result field maps to -1, which falls into the failure branch
                        // below.
                        int result_code = reply.optInt("result", -1);
                        String alert_msg = reply.optString("msg", "");
                        String bindName = reply.optString("data", "");
                        String bindDate = reply.optString("BindDate", "0");
                        //绑定状态 code:1获取成功,0获取失败，number:绑定的手机号，bindDate绑定日期
                        if (result_code == 1 || result_code == 2 || result_code == 3) {
                            jsondata.put("code", "1");
                            jsondata.put("isbind", result_code == 1 ? "1" : "0");
                            jsondata.put("number", bindName);
                            jsondata.put("bindDate", bindDate);
                        } else {
                            // Any other result, such as -1 for a missing field, reports failure
                            // but still passes on the server's BindDate, or "0" when it is absent.
                            jsondata.put("code", "0");
                            jsondata.put("isbind", "0");
                            jsondata.put("number", "0");
                            jsondata.put("bindDate", bindDate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        jsondata.put("code", "0");
                        jsondata.put("isbind", "0");
                        jsondata.put("number", "0");
                        jsondata.put("bindDate", "0");

                    } catch (Exception e1) {

                    }
                }
                Log.d(TAG, "jsonCallback=" + jsondata.toString());
                // The handler is called on every path, including a parse failure, where code is
                // "0".
                onExtraData(handlerCallBack, MSG_ON_QUERY_MOBILE_THIRD_PLATFORM_BIND_RESULT, jsondata.toString());
            }
        });

    }

    // ///////////////////////////////////////////
    // /// 移动平台接入 ///////
    // ///////////////////////////////////////////

    /**
     * 开启绑定推广专员账号
     *
     * @param context
     * @param handler
     * @param platformId
     * @param accountId
     * @param platform
     * @param sessionKey
     * @param name
     */
    public static void openBindExtensionAccount(Context context, Handler handler, String platformId, String accountId, String platform, String sessionKey, String name) {
        // Before init this is a no-op and nothing is ever sent to handler.
        if (promoterPlugin != null) {
            promoterPlugin.openBindExtensionAccount(context, handler, platformId, accountId, platform, sessionKey, name);
        }
    }

    /**
     * 查询账号绑定结果
     *
     * @param context
     * @param handler
     * @param platformId
     * @param accountId
     * @param platform
     * @param sessionKey
     * @param name
     */
    public static void isBindAccount(Context context, Handler handler, String platformId, String accountId, String platform, String sessionKey, String name) {
        if (promoterPlugin != null) {
            // Same guard as openBindExtensionAccount; any result comes from the plugin through
            // handler, not from this class.
            promoterPlugin.isBindAccount(context, handler, platformId, accountId, platform, sessionKey, name);
        }
    }

    /**
     * 打开三方宣传活动页
     *
     * @param context
     * @param platformId
     * @param gameId
     * @param serverId
     * @param idcardname
     * @param idcardnumber
     * @param invitecode
     * @param gameName
     * @param serverName
     * @param platform
     * @param user
     * @param sessionKey
     * @param openid
     */
    public static void openExtensionDialog(Context context, String platformId, String gameId, String serverId,
                                           String idcardname, String idcardnumber, String invitecode,
                                           String gameName, String serverName, String platform,
                                           String user, String sessionKey, String openid) {
        if (promoterPlugin != null) {
            // No Handler is passed here, so this class gets no result back from the extension
            // page.
            promoterPlugin.openExtensionDialog(context, platformId, gameId, serverId, idcardname, idcardnumber, invitecode, gameName, serverName, platform, user, sessionKey, openid);
        }
    }

    /**
     * 接入分享sdk依赖
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its own onActivityResult so that ShareSdk can
        // receive the results of activities it started.
        ShareSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * onStart, onStop, onResume and onPause each forward the matching Activity callback to
     * ShareSdk and should be called from it.
     */
    public static void onStart(Activity activity) {
        ShareSdk.onStart(activity);
    }

    public static void onStop(Activity activity) {
        ShareSdk.onStop(activity);
    }

    public static void onResume(Activity activity) {
        ShareSdk.onResume(activity);
    }

    public static void onPause(Activity activity) {
        ShareSdk.onPause(activity);
    }

    /**
     * 设置服务器API地址
     *
     * @param serverHost
     */
    public static void setServerApiHost(String serverHost) {
        // Overwrites the static Constant.API_HOST for every later reader of it.
        Constant.API_HOST = serverHost;
    }

    /**
     * 开启调试模式，切换到测试服务地址
     */
    public static void setDebug() {
        mIsDebug = true;
        Log.d(TAG, "setDebug");
        // Only API_URL is switched here; API_HOST keeps whatever setServerApiHost last wrote.
        Constant.API_URL = "https://testreg.example/simple/interface/packet/default.ashx";
        // new Handler() binds to the calling thread's Looper, so setDebug must run on a thread
        // that has one, such as the main thread. If promoterPlugin is still null when the 2000 ms
        // delay ends, the plugin never receives debug mode.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (promoterPlugin != null) {
                    promoterPlugin.setDebug();
                }
            }
        }, 2000);
    }

    public static boolean isDebug() {
        return mIsDebug;
    }
}
