/*
 * Acts as one process-wide front between the platform's public calls and the NdCommplatformSdk
 * singleton, which holds app, session and login state; most methods forward to it or read from it.
 * Setup comes first: initial() loads resources and stores the app credentials. initSession() then
 * requests permissions and hands off to initSdkSession(), which fetches the OAID, initializes the
 * SDK and opens the transport before reporting back. Login, payment, phone binding and account
 * screens run through DialogManager and callback chains. Static flags in ConstantParam,
 * ND2UIConstant and NDProcessResult carry state between their steps.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.common.utils.LogUtil;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.controlcenter.ConstantView;
import com.nd.commplatform.controlcenter.ContentCreator;
import com.nd.commplatform.controlcenter.ContentMessage;
import com.nd.commplatform.controlcenter.InternalPayProcess;
import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.entry.MainLoginType;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdHistoryRole;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.entry.NdRoleInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.inner.entry.NdOrderStatusInfo;
import com.nd.commplatform.mvp.factory.BindPhoneAlterFactory;
import com.nd.commplatform.mvp.factory.VerifyIdCardAlterFactory;
import com.nd.commplatform.mvp.view.AccountSetDialog;
import com.nd.commplatform.mvp.view.BaseDialog;
import com.nd.commplatform.mvp.view.BindPhoneDialog;
import com.nd.commplatform.mvp.view.ConsumesDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastLoginListDialog;
import com.nd.commplatform.mvp.view.GuestBindAccountDialog;
import com.nd.commplatform.mvp.view.InitDialog;
import com.nd.commplatform.mvp.view.WebViewDialog;
import com.nd.commplatform.permission.NdPermission;
import com.nd.commplatform.permission.PermissionHelper;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.login.entity.PlatformInfo;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.GuestLoginUtil;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.commplatform.util.ND2UIConstant;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.WebViewUtil;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdToast;
import com.nd.common.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The SDK singleton and static helpers hold all other state, so this class keeps only its own
 * instance.
 */
public class NdCommplatformShell {
    private static final String TAG = NdCommplatformShell.class.getSimpleName();

    /**
     * One shared instance, created on the first getInstance() call and never cleared in this
     * class.
     */
    private static NdCommplatformShell commplatform = null;

    /**
     * Every call after the first returns the same object.
     */
    public static NdCommplatformShell getInstance() {
        if (commplatform == null) {
            commplatform = new NdCommplatformShell();
        }
        return commplatform;
    }

    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private NdCommplatformShell() {
    }

    /**
     * Res and ThemeRes need the app context, so they are set up before validation. A null appInfo
     * or context skips that step, and init() then returns the parameter error.
     */
    public int initial(int debugMode, NdAppInfo appInfo) {
        if (appInfo != null) {
            if (appInfo.getCtx() != null) {
                Res.init(appInfo.getCtx());
                ThemeRes.init(appInfo.getCtx(), appInfo.getTheme());
            }
        }
        return init(debugMode, appInfo);
    }

    /**
     * Returns ND_COM_PLATFORM_ERROR_PARAM for missing info, a null context, a null key or an app
     * id of 0. Otherwise it stores the values on the SDK singleton and returns 0. For example,
     * appId 0 with a valid key still returns the error and stores nothing.
     */
    private int init(int debugMode, NdAppInfo appInfo) {
        if (appInfo == null
                || appInfo.getCtx() == null
                || appInfo.getAppId() == 0
                || appInfo.getAppKey() == null) {
            return NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM;
        }
        NdCommplatformSdk.getInstance().setSdkVersion("3.1.7.200617");
        NdCommplatformSdk.getInstance().setAppId(appInfo.getAppId());
        NdCommplatformSdk.getInstance().setAppKey(appInfo.getAppKey());
        NdCommplatformSdk.getInstance().initAppInfo(appInfo.getCtx());
        NdCommplatformSdk.getInstance().setDebugMode(debugMode);
        return 0;
    }

    /**
     * Requests the default permissions without a dialog, then goes on to initSdkSession() whatever
     * was granted. The three branches below only log full, partial or no grant.
     */
    public void initSession(final Context ctx, final NdCallbackListener<String> callBack) {
        Log.d(TAG, "ND2UIConstant.screen_setting_orientation=" + ND2UIConstant.screen_setting_orientation);
        System.currentTimeMillis();
        PermissionHelper.PermissionParams params = new PermissionHelper.PermissionParams();
        // Every entry of NdPermission.defaultPermissions is requested, and getRequestSize() is
        // later compared with the granted list.
        params.addPermissions(NdPermission.defaultPermissions.values());
        params.setShowDialog(false);
        params.setCallback(new PermissionHelper.RequestCallback() {
            @Override
            public void callback(List<NdPermission> authorizedPermissions) {
                // Counts as all granted only when the counts match: 3 of 3 takes this branch, 2 of
                // 3 the partial one, and a null or empty list the last one.
                if(authorizedPermissions != null && authorizedPermissions.size() == params.getRequestSize()) {
                    // 全部
                    LogUtil.d(TAG, "全部授权");
                } else if(authorizedPermissions != null && !authorizedPermissions.isEmpty()) {
                    // 部分
                    LogUtil.d(TAG, "未全部授权");
                } else {
                    // 未授权
                    LogUtil.d(TAG, "全部未授权");
                }
                // Called in every branch, so the SDK session starts even with no permission
                // granted.
                initSdkSession(ctx, callBack);
            }
        });
        PermissionHelper.checkRequestPermissions(ctx, params); // 申请权限
    }

    /**
     * Chains three steps: the OAID lookup; then, on the UI thread, SDK initialize and the local
     * initialize(ctx); then transport setup. The transport's code and text finally reach callBack.
     * When the init progress dialog is shown and still visible, the result is held until the
     * dialog calls finish().
     */
    public void initSdkSession(final Context ctx, final NdCallbackListener<String> callBack) {
        // The dialog exists only when ConstantParam.showInitProcessBar is set. Null means every
        // result goes straight to callBack.
        final InitDialog dialogInstance = ConstantParam.showInitProcessBar ? DialogManager.showInitDialog(ctx) : null;
        NdCommplatformSdk.getInstance().initOaid(ctx, new NdCallbackListener() {
            @Override
            public void callback(int i, Object o) {
                // The rest of the setup is posted to the UI thread, so the SDK and dialog work
                // below runs there whichever thread delivered the OAID result.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK singleton is initialized before the address and debug-URL setup
                        // in initialize(ctx), and both finish before the transport is opened.
                        NdCommplatformSdk.getInstance().initialize();
                        initialize(ctx);
                        NdCommplatformSdk.getInstance().initTransportAisle(ctx, new NdCallbackListener<String>() {
                            @Override
                            public void callback(final int responseCode, final String t) {
                                Log.d(TAG, "responseCode=" + responseCode + ";t=" + t);
                                if (null != dialogInstance) {
                                    // Code and message go to the dialog first, then to callBack
                                    // either at once or when the dialog signals finish().
                                    dialogInstance.setCode(responseCode);
                                    dialogInstance.setError(t);
                                    if (dialogInstance.isShowing()) {
                                        // While the dialog is visible, callBack runs only inside
                                        // finish(), so it fires once the dialog calls that method.
                                        dialogInstance.setIUpdateProcess(new InitDialog.IUpdateProcess() {
                                            @Override
                                            public void finish() {
                                                callBack.callback(responseCode, t);
                                            }
                                        });
                                    } else {
                                        // A dialog that is already closed releases the result
                                        // immediately.
                                        callBack.callback(responseCode, t);
                                    }
                                } else {
                                    callBack.callback(responseCode, t);
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * These setters and getters forward straight to the SDK singleton, which stores the values.
     */
    public void setAppId(int appId) {
        NdCommplatformSdk.getInstance().setAppId(appId);
    }

    public void setAppKey(String appKey) {
        NdCommplatformSdk.getInstance().setAppKey(appKey);
    }

    public int getAppId() {
        return NdCommplatformSdk.getInstance().getAppId();
    }

    public String getAppName() {
        return NdCommplatformSdk.getInstance().getAppName();
    }

    public String getAutoCookie() {
        return NdCommplatformSdk.getInstance().getAutoCookie();
    }

    public void setWxAppId(String wxAppId) {
        NdCommplatformSdk.getInstance().setWxAppId(wxAppId);
    }

    public void setQQAppId(String qqAppId) {
        NdCommplatformSdk.getInstance().setQQAppId(qqAppId);
    }

    public void setWbAppKey(String wbAppKey) {
        NdCommplatformSdk.getInstance().setWbAppKey(wbAppKey);
    }

    /**
     * Fast login falls back to account login when fast registration is hidden. MAIN_TYPE_FAST with
     * showFastRegister false is stored as MAIN_TYPE_ACCOUNT; any other type is stored unchanged.
     */
    public void setMainLoginType(int loginType) {
        if (!ConstantParam.showFastRegister && loginType == MainLoginType.MAIN_TYPE_FAST) {
            loginType = MainLoginType.MAIN_TYPE_ACCOUNT;
        }
        NdCommplatformSdk.getInstance().setMainLoginType(loginType);
    }

    public void setCancelAutoLogin(boolean isCanceled) {
        NdCommplatformSdk.getInstance().setCancelAutoLogin(isCanceled);
    }

    public void setLogFile(String logFile) {
        NdCommplatformSdk.getInstance().setLogFile(logFile);
    }

    /**
     * Kept in a static ND2UIConstant field, so the last value set applies to every caller.
     */
    public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground onPlatformBackground) {
        ND2UIConstant.onPlatformBackground = onPlatformBackground;
    }

    /**
     * Guest sessions are checked first, and their uin comes from GuestLoginUtil's local data.
     * Otherwise the SDK's login uin is returned when logged in, and null when not.
     */
    public String getLoginUin(Context ctx) {
        if (NdCommplatformSdk.getInstance().isGuestLogin()) {
            return String.valueOf(GuestLoginUtil.getGuestUin(ctx));
        } else if (NdCommplatformSdk.getInstance().isLogined()) {
            return NdCommplatformSdk.getInstance().getLoginUin();
        }
        return null;
    }

    /**
     * Unlike the Context overload, this one skips the guest path and checks only isLogined().
     */
    public String getLoginUin() {
        if (NdCommplatformSdk.getInstance().isLogined()) {
            return NdCommplatformSdk.getInstance().getLoginUin();
        }
        return null;
    }

    public String getSessionId() {
        return NdCommplatformSdk.getInstance().getSessionId();
    }

    /**
     * Returns null before login instead of asking the SDK for a nickname.
     */
    public String getLoginNickName() {
        if (!NdCommplatformSdk.getInstance().isLogined()) {
            return null;
        }
        return NdCommplatformSdk.getInstance().getNickName();
    }

    /**
     * -1 means not logged in; otherwise the SDK's platform type is returned.
     */
    public int getLoginPlatformType() {
        if (!NdCommplatformSdk.getInstance().isLogined()) {
            return -1;
        }
        return NdCommplatformSdk.getInstance().getLoginPlatformType();
    }

    /**
     * Reports false before login without asking the SDK.
     */
    public boolean isGuest() {
        if (!NdCommplatformSdk.getInstance().isLogined()) {
            return false;
        }
        return NdCommplatformSdk.getInstance().isGuest();
    }

    public String getUniqueId(Context context) {
        return NdCommplatformSdk.getInstance().getUniqueId(context);
    }

    public boolean isLogined() {
        return NdCommplatformSdk.getInstance().isLogined();
    }

    public int getRealNameStatus() {
        return NdCommplatformSdk.getInstance().getRealNameStatus();
    }

    /**
     * Opens the transport first and calls SDK login only on code 0. A transport failure goes to
     * callback with null data and does not finish the login process here. On a login response the
     * caller is told first; success then runs the optional ID-card prompt, finishLoginProcess and
     * the bind-phone check, in that order.
     */
    public void ndLogin(
            final NdLoginConfig cfg,
            final Context ctx,
            final NdCallbackListener<Object> callback) {
        NdCommplatformSdk.getInstance().initTransportAisle(ctx, new NdCallbackListener<Object>() {
            @Override
            public void callback(int code, Object t) {
                if (code == 0) {
                    NdCommplatformSdk.getInstance().login(cfg, ctx, new NdCallbackListener<Object>() {
                        @Override
                        public void callback(final int responseCode, Object data) {
                            if (callback != null) {
                                // Copies this inner listener's raw response JSON and result text
                                // onto the caller's listener before invoking it.
                                callback.setData(getRspJson(), getResult());
                                callback.callback(responseCode, data);
                            }
                            // Only success continues to the ID-card and phone checks. Any other
                            // code ends the login process with that code at once.
                            if (responseCode == 0) {
                                // With the ID-card prompt enabled, finishLoginProcess waits until
                                // the prompt's listener fires, whatever code that listener gets.
                                if (ConstantParam.verifyIdCardAlterVisible) {
                                    NdCallbackListener<NdIdCardInfo> idCardListener = new NdCallbackListener<NdIdCardInfo>() {
                                        @Override
                                        public void callback(int code, NdIdCardInfo idCardInfo) {
                                            NdMiscCallbackListener.finishLoginProcess(responseCode);
                                            NdCommplatformShell.getInstance().checkAndShowBindPhoneAlter(ctx);
                                        }
                                    };
                                    VerifyIdCardAlterFactory.show(ctx, idCardListener);
                                } else {
                                    NdMiscCallbackListener.finishLoginProcess(responseCode);
                                    NdCommplatformShell.getInstance().checkAndShowBindPhoneAlter(ctx);
                                }
                            } else {
                                NdMiscCallbackListener.finishLoginProcess(responseCode);
                            }
                        }
                    }, null);
                } else {
                    // A null callback means a transport failure reaches no caller.
                    if(callback != null){
                        callback.setData(getRspJson(), getResult());
                        callback.callback(code, null);
                    }
                }
            }
        });
    }

    /**
     * Registers the listener and tries the debug auto-test login. Only when that reports a
     * non-zero code does it show the fast-login list dialog with the stored auto-login flag.
     */
    void ndLogin(final Context ctx,
                         final NdMiscCallbackListener.OnLoginProcessListener listener,
                         final View switchBtn,
                         final RelativeLayout.LayoutParams lp) {

        if (null != listener) {
            // A null listener leaves any earlier registered listener in place.
            NdMiscCallbackListener.setOnLoginProcessListener(listener);
        }
        // 先尝试用测试账号文件自动登录
        loginForAutoTest(ctx, new NdCallbackListener<Void>() {
            @Override
            public void callback(int code, Void data) {
                // 是，则什么事情都不做，等待登录回调
                if (code == 0) {
                    return;
                }
                // The switch button and its layout are kept in static ConstantParam fields for
                // later login screens.
                ConstantParam.switchBtn = switchBtn;
                ConstantParam.switchBtnLp = lp;
                // FastLoginListDialog receives one boolean argument, the saved auto-login
                // preference.
                DialogManager.showDialog(FastLoginListDialog.class,
                        ctx,
                        new Class[]{boolean.class},
                        new Object[]{LoginAccountPreferences.getIsAutoLogin(ctx)});
            }
        });
    }

    /**
     * Debug-only login. In a non-debuggable app it reports -1 at once. Otherwise it reads the
     * first line of autojson.txt, from the ndcommplatform_ND folder on external storage or else
     * the app's external files dir, parses account and password from JSON, and logs in with them.
     * Failures report -1 or the login code; success finishes the login process itself and never
     * calls callbackListener.
     */
    private void loginForAutoTest(final Context context, final NdCallbackListener<Void> callbackListener) {
        // FLAG_DEBUGGABLE reflects the manifest's debuggable setting, so a non-debuggable app
        // never reads the file.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            callbackListener.callback(-1, null);
            return;
        }
        String autoJsonFileName = "autojson.txt";
        File autoJsonFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/ndcommplatform_ND/"
                + autoJsonFileName);
        // The shared storage path is tried first and the app-specific directory is the fallback.
        // getExternalFilesDir may return null when storage is unavailable, hence the null check.
        if (!autoJsonFile.exists() || !autoJsonFile.canRead()) {
            autoJsonFile = context.getExternalFilesDir("");
            if (null != autoJsonFile) {
                autoJsonFile = new File(autoJsonFile, autoJsonFileName);
            }

            if (null == autoJsonFile || !autoJsonFile.exists() || !autoJsonFile.canRead()) {
                callbackListener.callback(-1, null);
                return;
            }
        }
        String line = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(autoJsonFile));
            // Only the first line is read, so the JSON must fit on one line. A read error leaves
            // line null and ends in the -1 result below.
            line = reader.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(line)) {
            callbackListener.callback(-1, null);
            return;
        }
        String userName = null;
        String password = null;
        try {
            // optString gives an empty string for a missing key, and a parse error leaves both
            // values null. Either way the empty check below reports -1.
            JSONObject json = new JSONObject(line);
            userName = json.optString("account");
            password = json.optString("password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(password)) {
            callbackListener.callback(-1, null);
            return;
        }
        final NdLoginConfig config = new NdLoginConfig();
        // Auto-login and password saving are switched off for this login.
        config.setAutoLogin(false);
        config.setSavePassword(false);
        config.setPassword(password);
        config.setUserName(userName);
        DialogManager.showLoadingDialog(context);
        // The request type is the SDK's current setting, and the loading dialog stays up until the
        // response arrives.
        NdCommplatformSdk.getInstance().loginReq(NdCommplatformSdk.getInstance().getLoginReqType(), config, context, new NdCallbackListener() {
            @Override
            public void callback(final int responseCode, Object t) {
                DialogManager.hideLoadingDialog();
                if (0 == responseCode) {
                    // The third-party platform list is fetched only when that login option is
                    // visible.
                    if (ConstantParam.thirdPlatformLoginVisible) {
                        NdCommplatformSdk.getInstance().getThirdPartyPlatformList(context, null);
                    }
                    // The login result is set to 0 and removed again at once, and DialogManager is
                    // cleared before the follow-up prompts appear.
                    NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, 0);
                    NDProcessResult.removeResult(NDProcessResult.PROCESS_LOGIN);
                    DialogManager.clear();
                    if (ConstantParam.verifyIdCardAlterVisible) {
                        NdCallbackListener<NdIdCardInfo> idCardListener = new NdCallbackListener<NdIdCardInfo>() {
                            @Override
                            public void callback(int code, NdIdCardInfo idCardInfo) {
                                NdMiscCallbackListener.finishLoginProcess(responseCode);
                                checkAndShowBindPhoneAlter(context);
                            }
                        };
                        VerifyIdCardAlterFactory.show(context, idCardListener);
                    } else {
                        NdMiscCallbackListener.finishLoginProcess(responseCode);
                        checkAndShowBindPhoneAlter(context);
                    }
                } else {
                    // Only failures reach callbackListener, which lets ndLogin fall back to the
                    // login dialog.
                    callbackListener.callback(responseCode, null);
                }
            }
        });
    }

    /**
     * Clears the auto-login preference first when mode asks for it. logout() always runs at once.
     * When logged in, the SDK's server logout also runs, and logout() runs again in its callback
     * whatever code comes back.
     */
    void ndLogout(int mode, Context ctx) {
        if (NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG == mode) {
            LoginAccountPreferences.setIsAutoLogin(ctx, false);
        }
        if (isLogined()) {
            NdCommplatformSdk.getInstance().logout(ctx, new NdCallbackListener() {

                @Override
                public void callback(int responseCode, Object t) {
                    logout();
                }
            });
        }
        logout();
    }

    /**
     * Clears all process results, resets the SDK session state and resets BindPhoneFlow.
     */
    public void logout() {
        NDProcessResult.clear();
        NdCommplatformSdk.getInstance().reset();
        BindPhoneFlow.reset();
    }

    /**
     * Only AccountPool is released; the singleton instance itself stays.
     */
    void destroy() {
        AccountPool.destroy();
    }

    /**
     * Guests get finishPayProcess(-701) and a return of 0. A null order returns -5, and a call
     * made while ConstantParam.paying is set shows a toast and returns 0. After the price checks
     * it queries the balance and, on success, opens the pay dialog. paying is cleared by each
     * early return after it is set and by the pay dialog's closeDialog.
     */
    int ndPayDialog(final NdBuyInfo ndOrderInfo, final Activity ctx,
                    final NdMiscCallbackListener.OnPayProcessListener onPayProcessListener,
                    final boolean type) {

        if (isGuest()) {
            if (onPayProcessListener != null) {
                onPayProcessListener.finishPayProcess(-701);
            }
            return 0;
        }

        if (null == ndOrderInfo) {
            return -5;
        }
        if (ConstantParam.paying) {
            NdToast.showToast(ctx, "已有订单等待支付，请稍候");
            return 0;
        }
        ConstantParam.paying = true;

        double price = ndOrderInfo.getProductPrice();
        // An original price of 0 is replaced by the current price, so the check below then depends
        // on price alone.
        if (ndOrderInfo.getProductOrginalPrice() == 0) {
            ndOrderInfo.setProductOrginalPrice(price);
        }
        double originalPrice = ndOrderInfo.getProductOrginalPrice();
        int count = ndOrderInfo.getCount();
        // 0.01 is the lowest allowed unit or original price, and count must be at least 1. For
        // example, price 0.005 or count 0 returns -5 and clears paying.
        if (price < 0.01f || originalPrice < 0.01f || count < 1) {
            ConstantParam.paying = false;
            return -5;
        }

        // The total is count times unit price, and anything above 1,000,000 is rejected. Count 200
        // at 6000.0 gives 1,200,000 and returns -5; count 10 at 6.0 gives 60.0 and continues.
        final double realPayPrice = (double) (count * price);
        if (realPayPrice > 1E06) {
            ConstantParam.paying = false;
            return -5;
        }
        // The total as text, for example "60.0", goes to the purchase analytics event with the
        // order serial and the current uin.
        String strAmount = String.valueOf(realPayPrice);
        AnalyticsHelper.purchaseEvent(ctx,
                ndOrderInfo.getSerial(),
                ConstantParam.uin,
                strAmount,
                "PAY",
                "");

        // Runs when the balance query answers. Only code 0 with a non-null balance continues to
        // the pay UI. Anything else finishes the pay process with -18003 and shows a toast for the
        // response code.
        NdCallbackListener<Double> listener = new NdCallbackListener<Double>() {
            @Override
            public void callback(int responseCode, Double balance) {
                if (responseCode == 0 && balance != null) {
                    NdMiscCallbackListener
                            .setOnPayProcessListener(onPayProcessListener);

                    final Intent intent = new Intent();
                    // The Intent goes to UtilControlView in a message of type 16759807 and is then
                    // filled with the new-task flag, the order and its serial.
                    ContentMessage message = new ContentMessage(16759807);
                    message.put("KEY", intent);
                    UtilControlView.putMessage(message);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("productInfo", ndOrderInfo);
                    intent.putExtra("nd_cooOrderSerial", ndOrderInfo.getSerial());
                    // Drops any result already stored for this serial before the new attempt.
                    NdCommplatformSdk.getInstance().removeUniPayResultBySerial(ndOrderInfo.getSerial());
                    // Both branches preset process result 2 to -18004; type only decides whether
                    // the pay-after-recharge extra is present.
                    if (type) {
                        NDProcessResult.setResult(2, -18004);
                        intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
                    } else {
                        NDProcessResult.setResult(2, -18004);
                        intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                    }
                    // Records -3 for the internal pay workflow, then opens the pay dialog built
                    // from content tag 1500.
                    InternalPayProcess.recordInternalPayWorkflowResult(-3);
                    ansyPayDialog(ctx, 1500);
                } else {
                    NdMiscCallbackListener.finishPayProcess(-18003);
                    LogDebug.d("bean91Balance", getResult(), ctx);
                    HttpToast.showResponseToast(this, ctx, responseCode);
                }
            }
        };
        NdCommplatformSdk.getInstance().bean91Balance(ctx, listener);
        return 0;
    }

    /**
     * Checks not-logged-in before guest and returns the matching error code. Only a full account
     * opens the account settings dialog and gets 0.
     */
    int ndEnterAccoutSet(final Context ctx) {
        if (!isLogined()) {
            return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
        }
        if (isGuest()) {
            return NdErrorCode.ND_COM_PLATFORM_ERROR_PERMISSION_NOT_ENOUGH;
        }
        DialogManager.showDialog(AccountSetDialog.class, ctx);
        return 0;
    }

    /**
     * Unlike account settings, guests are not refused here; only login is required.
     */
    int ndEnterConsumes(final Context ctx) {
        if (!isLogined()) {
            return NdErrorCode.ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN;
        }
        DialogManager.showDialog(ConsumesDialog.class, ctx);
        return 0;
    }

    /**
     * Stored in the static ND2UIConstant field that initSession logs.
     */
    void ndSetScreenOrientation(int type) {
        ND2UIConstant.screen_setting_orientation = type;
    }

    /**
     * Turns the order-status query into an NdPayResultInfo that always carries the serial. A
     * failed query or null data gives success false with the original response code. Otherwise the
     * goods fields are copied, statuses 3, 11 and 21 count as success, and any other status as
     * failure.
     */
    void ndSearchPayResultInfo(final String orderSerial, Context ctx,
                               final NdCallbackListener<NdPayResultInfo> callback) {

        NdCallbackListener<NdOrderStatusInfo> listener = new NdCallbackListener<NdOrderStatusInfo>() {
            public void callback(int responseCode, NdOrderStatusInfo dataObject) {
                final NdPayResultInfo payResultInfo = new NdPayResultInfo();
                payResultInfo.setOrderSerial(orderSerial);

                if (responseCode != 0 || dataObject == null) {
                    payResultInfo.setSuccess(false);
                    callback.callback(responseCode, payResultInfo);
                } else {
                    payResultInfo.setGoodsCount(dataObject.getGoodsCount());
                    payResultInfo.setGoodsId(dataObject.getGoodsId());
                    payResultInfo.setGoodsName(dataObject.getGoodsName());
                    payResultInfo.setPayDescription(dataObject.getPayDescription());

                    // Each branch calls callback once, so the caller gets exactly one result per
                    // query.
                    switch (dataObject.getOrderStatus()) {
                        case 3:
                            payResultInfo.setSuccess(true);
                            callback.callback(responseCode, payResultInfo);
                            break;
                        case 11:
                            payResultInfo.setSuccess(true);
                            callback.callback(responseCode, payResultInfo);
                            break;
                        case 21:
                            payResultInfo.setSuccess(true);
                            callback.callback(responseCode, payResultInfo);
                            break;
                        default:
                            payResultInfo.setSuccess(false);
                            callback.callback(responseCode, payResultInfo);
                            break;
                    }
                }

            }

        };

        NdCommplatformSdk.getInstance().searchPayResultInfo(orderSerial, ctx,
                listener);
    }

    void setDebugMode(int debugMode) {
        NdCommplatformSdk.getInstance().setDebugMode(debugMode);
    }

    /**
     * Sets up addresses. Then, when ConstantParam.isExternalNet is false, it looks for
     * debugUrl.xml at the root of mounted external storage. Each ActAppCenterUrl, ActBBSUrl,
     * ActSecretSetUrl or ActSecretFindUrl element, matched ignoring case, overrides the matching
     * ND2UIConstant URL.
     */
    private void initialize(Context ctx) {
        AddressActUtil.getInstance().initAddress(ctx);
        if (ConstantParam.isExternalNet) {
            return;
        }
        String sdPath = Environment.getExternalStorageState();
        // Without mounted storage the file cannot be read, so the overrides are skipped.
        if (!sdPath.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        String sdCardPath = Environment.getExternalStorageDirectory().getPath();
        //若获取sd卡路径异常,尝试配置默认路径
        if (sdCardPath == null || sdCardPath.equals("")) {
            sdCardPath = "/sdcard";
        }
        StringBuilder sb = new StringBuilder(sdCardPath).append(File.separator)
                .append("debugUrl.xml");
        File debugUrlFile = new File(sb.toString());
        if (debugUrlFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(debugUrlFile);
                XmlPullParser pullParser = Xml.newPullParser();
                //为Pull解释器设置要解析的XML数据  
                pullParser.setInput(fis, "UTF-8");
                // Walks events until END_DOCUMENT. nextText() reads an element's text and stops on
                // its end tag, and next() moves on from there.
                int event = pullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (pullParser.getName().equalsIgnoreCase("ActAppCenterUrl")) {
                                ND2UIConstant.appCenterUrl = pullParser.nextText();
                            } else if (pullParser.getName().equalsIgnoreCase("ActBBSUrl")) {
                                ND2UIConstant.BBSUrl = pullParser.nextText();
                            } else if (pullParser.getName().equalsIgnoreCase("ActSecretSetUrl")) {
                                ND2UIConstant.secretSetUrl = pullParser.nextText();
                            } else if (pullParser.getName().equalsIgnoreCase("ActSecretFindUrl")) {
                                ND2UIConstant.secretFindUrl = pullParser.nextText();
                            }
                            break;
                    }
                    event = pullParser.next();
                }
                // Reached only when parsing ends without an exception. A malformed file keeps any
                // URLs already read but leaves inner-net mode unset.
                AddressActUtil.getInstance().setInnerNet(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Looks up bind info, then reports true when BindPhoneFlow holds a non-empty phone number and
     * false otherwise. The response code is not passed on, so the caller always sees 0, and the
     * lookup message is attached through setData.
     */
    void ndHasBindPhoneNumber(final Context ctx,
                                             final NdCallbackListener<Boolean> nc) {
        BindPhoneFlow.searchBindInfo(ctx, new BindPhoneFlow.SearchListener() {
            @Override
            public void onFinish(int responseCode, String message) {
                String phoneNumber = BindPhoneFlow.getPhoneNo();
                nc.setData(null, message);

                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (null != nc) {
                        nc.callback(0, true);
                    }
                } else {
                    nc.callback(0, false);
                }
            }
        });
    }

    /**
     * Returns 0 at once. The lookup result later shows one of three things: a toast for the
     * guest-not-bound error, the bind-phone dialog when no phone is bound, or an already-bound
     * toast.
     */
    int ndBindPhoneNumber(int type,
                                 String phoneNumber, final Context ctx) {
        BindPhoneFlow.searchBindInfo(ctx, new BindPhoneFlow.SearchListener() {
            @Override
            public void onFinish(int responseCode, String message) {
                if (responseCode == NdErrorCode.ND_COM_PLATFORM_ERROR_GUEST_NOT_BIND_PHONE) {
                    Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
                } else if (!BindPhoneFlow.hasBind()) {
                    // 显示绑定手机界面
                    DialogManager.showDialog(BindPhoneDialog.class, ctx);
                } else {
                    Toast.makeText(ctx, "帐号已经绑定手机", Toast.LENGTH_LONG).show();
                }
            }
        });

        return 0;
    }

    /**
     * Shows a loading dialog until the SDK's switch-account call answers. Success reopens the
     * fast-login list; failure ends the login process with that code.
     */
    void ndSwitchAccount(final Context ctx, final NdMiscCallbackListener.OnLoginProcessListener onLoginProcess) {
        DialogManager.showLoadingDialog(ctx);
        NdCallbackListener callbackListener = new NdCallbackListener() {

            @Override
            public void callback(int responseCode, Object t) {
                DialogManager.hideLoadingDialog();
                if (responseCode == 0) {
                    DialogManager.showDialog(FastLoginListDialog.class, ctx);
                } else {
                    NdMiscCallbackListener.finishLoginProcess(responseCode);
                }
            }
        };
        NdCommplatformSdk.getInstance().ndSwitchAccount(ctx, onLoginProcess, callbackListener);
    }

    void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener onSwitchAccountListener) {
        NdMiscCallbackListener.setOnSwitchAccountListener(onSwitchAccountListener);
    }

    void setRestartWhenSwitchAccount(boolean isRestart) {
        NdCommplatformSdk.getInstance().setRestartWhenSwitchAccount(isRestart);
    }

    boolean isRestartWhenSwitchAccount() {
        return NdCommplatformSdk.getInstance().isRestartWhenSwitchAccount();
    }

    /**
     * Assigned straight to the static field, replacing any earlier listener.
     */
    void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener onSessionInvalidListener) {
        NdMiscCallbackListener.mOnSessionInvalidListener = onSessionInvalidListener;
    }

    void setOnUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener onUserInfoChangeListener) {
        NdMiscCallbackListener.setOnUserInfoChangeListener(onUserInfoChangeListener);
    }

    byte[] getToken() {
        return NdCommplatformSdk.getInstance().getToken();
    }

    public String getLoginAccount() {
        return NdCommplatformSdk.getInstance().getLoginAccount();
    }

    int getNType() {
        return NdCommplatformSdk.getInstance().getNType();
    }

    /**
     * Shows the unbind screen only when a phone is bound; ctx is cast to Activity to build that
     * content. Otherwise it toasts the lookup message, which ndHasBindPhoneNumber attached to this
     * listener through setData.
     */
    void unBind(final Context ctx) {
        DialogManager.showLoadingDialog(ctx);
        ndHasBindPhoneNumber(ctx, new NdCallbackListener<Boolean>() {
            @Override
            public void callback(int responseCode, Boolean hasBind) {
                DialogManager.hideLoadingDialog();
                if (hasBind != null && hasBind) {
                    final NdFrameInnerContent view = ContentCreator.createContent(
                            (Activity) ctx, ConstantView.NDPhoneUnbindNumberView);
                    BaseDialog dialog = new BaseDialog(ctx) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {
                            super.onCreate(savedInstanceState);
                            setContentView(view);
                            setCancelable(true);
                        }
                    };
                    dialog.setPageName("UnBindDialog");
                    dialog.show();
                } else {
                    Toast.makeText(ctx, getResult(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds the pay dialog around content created from tag, placed in the web-view dialog layout
     * with a height from WebViewUtil. Closing, cancelling or the second content callback each
     * report process result 2, when present, to finishPayProcess and then clear all results. Only
     * closeDialog also clears ConstantParam.paying.
     */
    void ansyPayDialog(final Activity ctx, int tag) {
        final NdFrameInnerContent view = ContentCreator.createContent(ctx, tag);
        final BaseDialog dialog = new BaseDialog(ctx) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(Res.layout.nd_dialog_webview);
                // The computed height is applied both to the container and to the content view
                // added into nd_dialog_main.
                int verticalPadding = WebViewUtil.getWebViewHeight(this);
                View innerLayout = findViewById(Res.id.nd_dialog_container);
                innerLayout.getLayoutParams().height = verticalPadding;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, verticalPadding);
                ViewGroup parent = (ViewGroup) findViewById(Res.id.nd_dialog_main);
                parent.addView(view, params);
            }

            @Override
            protected boolean hideBackView() {
                return true;
            }

            // Ends a payment. paying must be reset here, or the next ndPayDialog call would be
            // refused with the wait toast.
            @Override
            public void closeDialog() {
                super.closeDialog();
                ConstantParam.paying = false;
                if (NDProcessResult.hasResult(2))
                    NdMiscCallbackListener.finishPayProcess(NDProcessResult.getResult(2));
                NDProcessResult.clear();
            }
        };
        // The first content callback only dismisses. The second also reports any pending pay
        // result and clears results before dismissing.
        view.setDialogCallback(new NdMiscCallbackListener.OnPlatformBackground() {

            @Override
            public void onPlatformBackground() {
                dialog.dismiss();
            }
        });
        view.setDialogCallback2(new NdMiscCallbackListener.OnPlatformBackground() {

            @Override
            public void onPlatformBackground() {
                if (NDProcessResult.hasResult(2))
                    NdMiscCallbackListener.finishPayProcess(NDProcessResult.getResult(2));
                NDProcessResult.clear();
                dialog.dismiss();
            }
        });
        view.setParentView(dialog);

        dialog.setContentView(view);
        dialog.setCancelable(true);

        // Cancelling reports any pending result 2 and clears all results.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (NDProcessResult.hasResult(2))
                    NdMiscCallbackListener.finishPayProcess(NDProcessResult.getResult(2));
                NDProcessResult.clear();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Key code 84 is consumed; every other key goes on to default handling.
                if (keyCode == 84)
                    return true;
                return false;
            }
        });
        dialog.setPageName("PayDialog");
        dialog.show();
    }

    /**
     * @param thirdPlatformType 第三方类型
     * @param oAuthParams       第三方授权数据
     * @param pwd               密码
     * @param ctx               当前activity
     * @param loginCallbackListener   登陆回调
     */
    public void loginByThirdPlatform(int thirdPlatformType, String oAuthParams, String pwd,
                                     final Context ctx, final NdCallbackListener<Void> loginCallbackListener) {
        Log.e("ThirdLoginPresenter", "thirdPlatformType=" + thirdPlatformType);
        // Wraps the caller's listener so that a null listener is tolerated and each response code
        // is logged.
        NdCallbackListener listener = new NdCallbackListener<Void>() {
            @Override
            public void callback(int responseCode, Void v) {
                Log.d(TAG, "loginCallbackListener:" + responseCode);
                if (loginCallbackListener != null) {
                    loginCallbackListener.callback(responseCode, v);
                }
            }
        };
        Log.d(TAG, "loginByThirdPlatform");
        NdCommplatformSdk.getInstance().loginByThirdPlatform(thirdPlatformType, oAuthParams, pwd, ctx, listener);
    }

    /**
     * @param ctx     当前activity
     * @param type    第三方类型
     * @param oAuthTk 第三方授权数据
     */
    public void userAuthByThirdPlatform(final Context ctx,
                                        int type,
                                        String oAuthTk,
                                        final NdCallbackListener<Void> callback) {
        // Forwards code and value to the caller only when a callback was given.
        NdCallbackListener listener = new NdCallbackListener<Void>() {
            @Override
            public void callback(int responseCode, Void v) {
                if (callback != null) {
                    callback.callback(responseCode, v);
                }
            }
        };
        NdCommplatformSdk.getInstance().userAuthByThirdPlatform(ctx, type, oAuthTk, listener);
    }

    /**
     * Runs after login. It does nothing if the user has logged out meanwhile, or if a phone is
     * already bound or the answer is null. Otherwise it shows the bind-phone alert, but only when
     * phoneBindAlterVisible is set and ctx is not null.
     */
    public void checkAndShowBindPhoneAlter(final Context ctx) {
        ndHasBindPhoneNumber(ctx, new NdCallbackListener<Boolean>() {
            @Override
            public void callback(int code, Boolean hasBind) {
                // 如果已经注销了，则不执行
                if (!isLogined()) {
                    return;
                }
                if (hasBind == null || hasBind) {
                    // 已绑手机，则不做任何处理
                    return;
                }
                if (ConstantParam.phoneBindAlterVisible && null != ctx) {
                    BindPhoneAlterFactory.show(ctx);
                }
            }
        });
    }

    /**
     * Clears every dialog held by DialogManager.
     */
    void hideLoginDialog() {
        DialogManager.clear();
    }

    void setVerifiedSiteFlag(int siteFlag) {
        NdCommplatformSdk.getInstance().setVerifiedSiteFlag(siteFlag);
    }

    void setMobileSafeSiteFlag(int siteFlag) {
        NdCommplatformSdk.getInstance().setMobileSafeSiteFlag(siteFlag);
    }

    int getVerifiedSiteFlag() {
        return NdCommplatformSdk.getInstance().getVerifiedSiteFlag();
    }

    int getMobileSafeSiteFlag() {
        return NdCommplatformSdk.getInstance().getMobileSafeSiteFlag();
    }

    void openWebPage(Context context, String url) {
        if (!NdCommplatform.getInstance().isLogined()) {
            Toast.makeText(context, Res.string.nd_sdk_error_un_login, Toast.LENGTH_SHORT).show();
        } else if(url.toLowerCase().indexOf("http://") != 0
                && url.toLowerCase().indexOf("https://") != 0){
            Toast.makeText(context, Res.string.nd_sdk_error_url_invalid, Toast.LENGTH_SHORT).show();
        } else {
            DialogManager.showDialog(WebViewDialog.class, context, new Class[]{String.class}, new Object[]{url});
        }
    }

    /**
     * Maps the supported set to its platforms, skipping null entries, and sorts them by ascending
     * code. An empty or null set gives null rather than an empty list. The comparator subtracts
     * codes, so codes 3 and 1 sort as 1, 3.
     */
    static List<Platform> supportThirdLoginList() {
        Set<PlatformInfo> set = ThirdSdk.supportThirdLoginList();
        if(set != null && !set.isEmpty()) {
            List<Platform> platformList = new ArrayList<>();
            for (PlatformInfo platformInfo : set) {
                if (platformInfo != null) {
                    platformList.add(platformInfo.getPlatform());
                }
            }
            Collections.sort(platformList, new Comparator<Platform>() {
                @Override
                public int compare(Platform o1, Platform o2) {
                    return o1.getCode() - o2.getCode();
                }
            });

            return platformList;
        }
        return null;
    }

    /**
     * Builds one NdThirdPartyPlatform for each requested platform the supported set contains,
     * matched by reference equality. Each carries the app id, platform name and supported type,
     * and unmatched platforms are skipped. When either list is null or empty, nothing is passed to
     * the SDK.
     */
    void setDefaultThirdLoginList(List<Platform> defaultThirdLoginList) {
        Set<PlatformInfo> set = ThirdSdk.supportThirdLoginList();
        if(set != null && !set.isEmpty()) {
            if(defaultThirdLoginList != null && !defaultThirdLoginList.isEmpty()) {
                List<NdThirdPartyPlatform> cookieList = new ArrayList<>(defaultThirdLoginList.size());
                for (Platform platform : defaultThirdLoginList) {
                    PlatformInfo platformInfo = null;
                    for (PlatformInfo info : set) {
                        if (info.getPlatform() == platform) {
                            platformInfo = info;
                            break;
                        }
                    }
                    if (platformInfo == null) {
                        continue;
                    }
                    NdThirdPartyPlatform cookie = new NdThirdPartyPlatform();
                    cookie.setAppId(String.valueOf(ConstantParam.appId));
                    cookie.setPlatformName(platform.getName());
                    cookie.setPlatformType(String.valueOf(platformInfo.getType()));
                    cookieList.add(cookie);
                }
                NdCommplatformSdk.getInstance().setDefaultThirdLoginList(cookieList);
            }
        }
    }

    /**
     * Passes every supported platform, or null when none is supported, which makes
     * setDefaultThirdLoginList do nothing.
     */
    void setAllDefaultThirdLoginList() {
        setDefaultThirdLoginList(supportThirdLoginList());
    }

    /**
     * The dialog is opened with empty argument-type and argument arrays.
     */
    void guestBindAccount(Context context) {
        DialogManager.showDialog(GuestBindAccountDialog.class, context, new Class[0], new Object[0]);
    }

    //自动创建游客账号登录，登陆的结果
    public void guestLogin(final Context ctx, final NdCallbackListener<Void> loginCallbackListener) {

        // Forwards the code and copies this listener's raw response and result text onto the
        // caller's listener when one is given.
        NdCallbackListener listener= new NdCallbackListener<Void>(){
            @Override
            public void callback(int responseCode, Void v) {
                Log.d(TAG, "loginCallbackListener:" + responseCode);
                if (loginCallbackListener != null) {
                    loginCallbackListener.setData(getRspJson(),getResult());
                    loginCallbackListener.callback(responseCode, v);
                }
            }
        };
        // The guest uin stored in LoginAccountPreferences is used as the login user name.
        String userName = LoginAccountPreferences.getGuestUin(ctx);
        NdCommplatformSdk.getInstance().guestLogin(ctx, userName, listener);

    }

    /**
     * 游客帐号绑定第三方注册
     * @param thirdPlatformType  第三方类型
     * @param oAuthTk 第三方授权数据
     */
    public void guestBindThirdPlatform(final Context ctx,
                                   int thirdPlatformType,
                                   String oAuthTk,
                                   final NdCallbackListener loginCallbackListener)
    {
        NdCommplatformSdk.getInstance().guestBindThirdPlatform(ctx, thirdPlatformType, oAuthTk, loginCallbackListener);
    }

    /**
     * Starts at page 0 with 100 roles per page and an empty list that collects every page.
     */
    public void getAccountServerRoleInfo(Context ctx, NdCallbackListener<NdHistoryRole> callback) {
        getAccountRoleList(ctx, 0, 100, new ArrayList<NdRoleInfo>(), callback);
    }

    /**
     * Fetches pages one after another, appending each to roleList, until a page comes back null or
     * empty; the whole list is then merged into one NdHistoryRole. Any error returns null and
     * drops the pages already fetched. For example, pages of 100, 40 and 0 roles give 140 merged
     * roles after three requests.
     */
    private void getAccountRoleList(final Context ctx, final int pageNumber, final int pageSize, final ArrayList<NdRoleInfo> roleList, final NdCallbackListener<NdHistoryRole> callback) {
        NdCommplatformSdk.getInstance().getAccountRoleList(ctx, "", pageNumber, pageSize, new NdCallbackListener<ArrayList<NdRoleInfo>>() {
            @Override
            public void callback(int responseCode, ArrayList<NdRoleInfo> t) {
                if(responseCode == 0){
                    if(t == null || t.isEmpty()){
                        //合并
                        NdHistoryRole historyRole = new NdHistoryRole();
                        historyRole.mergeRole(roleList);
                        callback.callback(responseCode,historyRole);
                    } else {
                        roleList.addAll(t);
                        getAccountRoleList(ctx, pageNumber + 1, pageSize, roleList, callback);
                    }
                } else {
                    callback.callback(responseCode, null);
                }
            }
        });
    }

    void setLoginViewClosedListener(NdMiscCallbackListener.OnLoginViewClosedListener onLoginViewClosedListener) {
    }
}
