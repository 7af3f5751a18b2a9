/*
 * Static helpers for the Wx integration. They check that the client app is installed, detect an
 * older SDK on the class path, verify that the entry activities are declared, and turn result
 * codes or mini-program JSON into InnerPay.onComplete calls. Three static int caches start at -1
 * and become 1 or 0 after the first check. From then on, each detection returns the stored answer
 * without checking again.
 */
package com.nd.paysdk.wxpay.check;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.paysdk.core.InnerPay;
import com.nd.paysdk.log.Logger;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.Res;
import com.nd.paysdk.wxapi.WXEntryActivity;
import com.nd.paysdk.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理微信从分离出来以后的一些操作
 */
public final class WxAppHelper {

    //等于-1表示未检测过，等于1表示检测过，且存在
    //等于0表示检测过，但是不存在
    private static int payEntryCached = -1;
    private static int entryCached = -1;
    private static int lowVersionCached = -1;

    //是否安装微信客户端
    public static boolean isInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, so the catch
            // is the usual not-installed path.
            packageInfo = pm.getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return packageInfo != null;
    }

    //是否低版本
    public static boolean isLowVersionSdk(Context context) {
        if(lowVersionCached == -1) {
            try{
                // The class is only looked up through the app class loader, never instantiated.
                // Either outcome is cached, so the lookup happens once.
                context.getApplicationContext().getClassLoader().loadClass("com.tencent.mm.sdk.openapi.IWXAPI");
                Logger.d("检测到低版本微信sdk");
                lowVersionCached = 1;
                return true;
            } catch (ClassNotFoundException e) {
                Logger.d("未检测到低版本微信sdk");
                lowVersionCached = 0;
                return false;
            }
        } else {
            return lowVersionCached == 1;
        }
    }

    //是否存在对应Activity，只检测Activity是否存在
    public static boolean hasPayEntryActivity(Context context) {
        if(payEntryCached != -1) {
            return payEntryCached == 1;
        }
        // Two activities must both resolve: the one under the app's own package and the SDK's
        // WXPayEntryActivity class. For example, package "com.example.app" gives
        // "com.example.app.wxapi.WXPayEntryActivity". The first check that fails caches 0.
        final String oldNamePayEntry = ".wxapi.WXPayEntryActivity";
        try{
            String pkg = context.getPackageName();
            ComponentName entryInfo = new ComponentName(context, pkg + oldNamePayEntry);
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(entryInfo, PackageManager.MATCH_DEFAULT_ONLY);
            if(activityInfo == null) {
                payEntryCached = 0;
                return false;
            }
            entryInfo = new ComponentName(context, WXPayEntryActivity.class);
            activityInfo = context.getPackageManager().getActivityInfo(entryInfo, PackageManager.MATCH_DEFAULT_ONLY);
            if(activityInfo == null) {
                payEntryCached = 0;
                return false;
            }
            payEntryCached = 1;
            return true;
        } catch (Exception e) {
            payEntryCached = 0;
            return false;
        }
    }

    //是否存在对应Activity,只检测Activity是否存在
    public static boolean hasEntryActivity(Context context) {
        if(entryCached != -1) {
            return entryCached == 1;
        }
        // Same two-step check as hasPayEntryActivity, but with the entry activity names and its
        // own entryCached value.
        final String oldNameEntry = ".wxapi.WXEntryActivity";
        try{
            String pkg = context.getPackageName();
            ComponentName entryInfo = new ComponentName(context, pkg + oldNameEntry);
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(entryInfo, PackageManager.MATCH_DEFAULT_ONLY);
            if(activityInfo == null) {
                entryCached = 0;
                return false;
            }
            entryInfo = new ComponentName(context, WXEntryActivity.class);
            activityInfo = context.getPackageManager().getActivityInfo(entryInfo, PackageManager.MATCH_DEFAULT_ONLY);
            if(activityInfo == null) {
                entryCached = 0;
                return false;
            }
            entryCached = 1;
            return true;
        } catch (Exception e) {
            entryCached = 0;
            return false;
        }
    }

    /**
     * 处理错误码
     * @param code 错误码
     * @param extra 扩展文字
     */
    public static void onPayResult(Context context, int code, String extra) {
        String message = "";
        // Code 0 reports Success and -2 reports Cancel, each with a fixed message, and extra is
        // ignored. Every other code counts as a failure.
        switch (code) {
            case 0: //成功
                message = context.getApplicationContext().getString(Res.string.nd_pay_result_success);
                InnerPay.onComplete(PayState.Success, 0, message);
                break;
            case -2://取消
                InnerPay.onComplete(PayState.Cancel, -2, context.getApplicationContext().getString(Res.string.nd_pay_result_cancel));
                break;
            default://失败
                // A non-empty extra takes priority over the built-in text. For example, code -4
                // with an empty extra gives the auth-denied message, while -4 with extra "x"
                // reports "x".
                if(!TextUtils.isEmpty(extra)) {
                    message = extra;
                } else {
                    switch (code) {
                        case -5:
                            message = context.getApplicationContext().getString(Res.string.nd_pay_wxpay_unsupport);
                            break;
                        case -4:
                            message = context.getApplicationContext().getString(Res.string.nd_pay_wxpay_auth_denied);
                            break;
                        case -3:
                            message = context.getApplicationContext().getString(Res.string.nd_pay_wxpay_sent_failed);
                            break;
                        case -1:
                            message = context.getApplicationContext().getString(Res.string.nd_pay_wxpay_comm_error);
                            break;
                        // Codes without their own text, such as -6 or 5, get the generic failure
                        // message.
                        default:
                            message = context.getApplicationContext().getString(Res.string.nd_pay_result_failed);
                            break;
                    }
                }

                // The incoming code is passed on unchanged, so callers see the same failure code
                // that arrived here.
                InnerPay.onComplete(PayState.Fail, code, message);
                break;
        }

    }

    /**
     * Expects JSON with an int "errcode". A non-zero errcode reports Fail -1 with "errmsg". No
     * message, bad JSON, a missing errcode, or a missing errmsg all end in the catch as Fail -1
     * with an empty message. Success is reported with an empty message, unlike onPayResult.
     */
    public static void onMiniProgramResult(Context context, String resp) {
        Logger.d("小程序支付返回参数：" + resp);
        try {
            JSONObject jsonObject = new JSONObject(resp == null ? "" : resp);
            int errcode = jsonObject.getInt("errcode");
            if(errcode != 0) {
                String errmsg = jsonObject.getString("errmsg");
                InnerPay.onComplete(PayState.Fail, -1, errmsg);
            } else {
                InnerPay.onComplete(PayState.Success, 0, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            InnerPay.onComplete(PayState.Fail, -1, "");
        }

    }
}
