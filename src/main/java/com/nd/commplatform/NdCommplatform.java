/*
 * Acts as the single entry point for the SDK, forwarding most calls to the NdCommplatformShell or
 * NdCommplatformSdk singletons and the rest to ThirdSdk, Pay, DialogManager or
 * AndroidJavaScriptManager. Startup must go through init. It checks its arguments and loads
 * resources on the calling thread, then after 500 ms runs initial on a background thread, applies
 * every NdAppInfo setting, starts the pay and third-party SDKs, hooks analytics onto the init,
 * login and register listeners, and finally runs initSession, whose result is handed to the
 * caller's listener. The host activity must also forward its lifecycle callbacks through onResume,
 * onPause, onStart, onStop and onActivityResult. The share methods turn ThirdShareCallback
 * outcomes into NdErrorCode values.
 */
package com.nd.commplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBindPhoneAccountInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdHistoryRole;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.entry.NdPayResultInfo;
import com.nd.commplatform.inner.entry.BindStatusInfo;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.VerifyIdCardDialog;
import com.nd.commplatform.pay.web.AndroidJavaScriptManager;
import com.nd.commplatform.permission.NdPermission;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.third.share.ShareError;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.share.entity.Share;
import com.nd.commplatform.util.NdLifecycleCallback;
import com.nd.paysdk.CallBack;
import com.nd.paysdk.Pay;

import java.util.List;

/**
 * 第三方SDK Manager封装类,提供接口的入口
 */
public class NdCommplatform {
    /**
     * Lazily created singleton, assigned only inside getInstance on the first call and returned
     * unchanged afterwards.
     */
    private static NdCommplatform commplatform;

    /** logout to non-reset auto login config */
    public static final int LOGOUT_TO_NON_RESET_AUTO_LOGIN_CONFIG = 0;
    /** logout to reset auto login config */
    public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;
    /** landscape screen orientation */
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
    /** portrait screen orientation */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    /** auto reset screen orientation */
    public static final int SCREEN_ORIENTATION_AUTO = 4;

    /**
     * The first call also creates the NdCommplatformShell singleton, so the shell exists before
     * any forwarding method below needs it.
     */
    public static NdCommplatform getInstance() {
        if (null == commplatform) {
            commplatform = new NdCommplatform();
            NdCommplatformShell.getInstance();
        }
        return commplatform;
    }

    /**
     * Private so that instances can only come from getInstance.
     */
    private NdCommplatform() {
        return;
    }

    /**
     * The token bytes come straight from the shell; nothing is cached here.
     */
    public byte[] getToken(){
    	return NdCommplatformShell.getInstance().getToken();
    }

    /**
     * Each listener that is non-null is registered through its setter before the two-argument init
     * starts, so it is in place before the delayed work can fire any event. A null listener is
     * skipped, which leaves whatever the shell already held untouched.
     */
    public void init(
            NdAppInfo info,
            final NdCallbackListener<String> initListener,
            final NdMiscCallbackListener.OnLoginViewClosedListener loginViewClosedListener,
            final NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidListener,
            final NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener,
            final NdMiscCallbackListener.OnUserInfoChangeListener userInfoChangeListener) {
        if (loginViewClosedListener != null) {
            setLoginViewClosedListener(loginViewClosedListener);
        }
        if (sessionInvalidListener != null) {
            setOnSessionInvalidListener(sessionInvalidListener);
        }
        if (switchAccountListener != null) {
            setOnSwitchAccountListener(switchAccountListener);
        }
        if (userInfoChangeListener != null) {
            setOnUserInfoChangeListener(userInfoChangeListener);
        }
        init(info, initListener);
    }

    /**
     * 添加额外的sdk需要的权限，传入参数为权限常量。
     * @param permissions 传入添加权限的权限常量
     */
    public void addRequestPermission(NdPermission... permissions) {
        // Adds to the static registry kept by NdPermission; calling with no arguments passes an
        // empty array.
        NdPermission.addRequestPermission(permissions);
    }

    /**
     * SDK初始化方法
     * 
     * @param info
     *                SDK初始化参数类NdAppInfo
     * @param initListener
     *                SDK初始化结果监听
     */
    public void init(final NdAppInfo info, final NdCallbackListener<String> initListener) {
        // Fails fast on the calling thread before any thread is started, so initListener is never
        // called when info or its context is null.
        if (info == null || info.getCtx() == null) {
            throw new RuntimeException("参数错误，AppInfo或Context为空");
        }
        // Resources and the theme are loaded synchronously, so they are ready before the delayed
        // task or any dialog needs them.
        Res.init(info.getCtx());
        ThemeRes.init(info.getCtx(), info.getTheme());
        // For an ordinary app context the application context is the Application; any other kind
        // would make this cast throw ClassCastException.
        Application cx = (Application) info.getCtx().getApplicationContext();

        // Application.registerActivityLifecycleCallbacks exists only from API 14, so older devices
        // skip lifecycle tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            NdLifecycleCallback.registerLifeCycleCallback(cx);
        }

        // 延时0.5S初始化
        final HandlerThread thread = new HandlerThread("init[sdk]", Process.THREAD_PRIORITY_BACKGROUND);
        // This dedicated background-priority thread supplies the looper for the handler, so the
        // whole body of run executes off the caller's thread. Each branch below quits the thread
        // once it has reported its result.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // init returns at once, and the outcome reaches the caller only through initListener after
        // the 500 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The version code is always 0 here. A return value of 0 means success; any other
                // value takes the else branch and reports ND_COM_PLATFORM_ERROR_PARAM.
                int ret = initial(0, info);
                if (ret == 0) {
                    // Settings are applied only after initial succeeds, each copied from NdAppInfo
                    // into the shell or the sdk through the deprecated setters in this class.
                    ndSetDebugMode(info.getDebugMode());
                    ndSetScreenOrientation(info.getOrientation());
                    setPhoneBindAlterVisible(info.isPhoneBindAlterVisible());
                    setVerifyIdCardAlterVisible(info.isVerifyIdCardAlterVisible());
                    setToastLoginSuccess(info.isToastLoginSuccess());
                    setShowLoginDialogBackground(info.isShowLoginDialogBg());
                    setShowLoginDialogCloseIcon(info.isShowLoginDialogCloseIcon());
                    setShowRegister(info.isShowFastRegister());
                    setShowGuestLogin(info.isShowGuestLogin());
                    setThirdPlatformLoginVisible(info.isThirdPlatformLoginVisible());
                    setShowInitProcessBar(info.isShowInitProcessBar());
                    setShowNotch(info.isShowNotch());
                    setCanBack(info.isCanBack());
                    setLoginVersion(info.isShowLoginVersion());

                    // The WeChat, QQ and Weibo keys are stored before ThirdSdk.init runs further
                    // down, so the third-party SDK can read them during its own setup.
                    setWxAppId(info.getWxAppId());
                    setQQAppId(info.getQqAppId());
                    setWbAppKey(info.getWbAppKey());

                    setMainLoginType(info.getMainLoginType());
                    setCancelAutoLogin(info.isCancelAutoLogin());
                    setLogFile(info.getLogFile());

                    // The result of the pay SDK init is only logged. A failure there does not
                    // change the code sent to initListener.
                    Pay.initSdk(info.getCtx(), new CallBack() {
                        @Override
                        public void callback(boolean success) {
                            Log.d("NdCommplatform",
                                String.format("nd pay sdk init %s", success ? "success" : "failed"));
                        }
                    });
                    ThirdSdk.init(info.getCtx());
                    // When isShowAllLoginList is true, the list from getDefaultLoginList is
                    // ignored and the full third-party login list is used instead.
                    if (info.isShowAllLoginList()) {
                        NdCommplatformShell.getInstance().setAllDefaultThirdLoginList();
                    } else {
                        NdCommplatformShell.getInstance().setDefaultThirdLoginList(info.getDefaultLoginList());
                    }

                    // 初始化统计
                    NdMiscCallbackListener.setOnInitProcessListener(new NdMiscCallbackListener.OnInitProcessListener() {
                        @Override
                        public void finishInitProcess(int result) {
                            // Analytics starts only when the init process reports 0, and it is
                            // told whether the sdk is in the test environment.
                            if (result == 0) {
                                AnalyticsHelper.init(info.getCtx(), NdCommplatformSdk.getInstance().isTestEnv());
                            }
                        }
                    });
                    // ConstantParam.uin is read when the callback fires rather than when it is
                    // registered, so the login event records the uin of the login that has just
                    // finished.
                    NdMiscCallbackListener.setOnSdkLoginProcessListener(new NdMiscCallbackListener.OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int nResult) {
                            if (nResult == 0) {
                                AnalyticsHelper.loginEvent(info.getCtx(), ConstantParam.uin, "");
                            }
                        }
                    });
                    // Register events are logged only for result 0, together with the current uin
                    // and the third-party platform type.
                    NdMiscCallbackListener.setOnSdkRegisterProcessListener(new NdMiscCallbackListener.OnRegisterProcessListener() {
                        @Override
                        public void finishRegisterProcess(int result) {
                            if (result == 0) {
                                AnalyticsHelper.registerEvent(
                                        info.getCtx(),
                                        ConstantParam.uin,
                                        ConstantParam.thirdPlatformType,
                                        "");
                            }
                        }
                    });

                    // initSession runs last, after every setting and listener above is in place.
                    initSession(info.getCtx(), new NdCallbackListener<String>() {
                        @Override
                        public void callback(int code, String arg1) {
                            // Once initial has returned 0, initListener receives the code and
                            // message reported by initSession.
                            initListener.callback(code, arg1);
                            // After the listener has been called, quitting the thread stops its
                            // looper, since nothing else is posted to this handler.
                            thread.quit();
                        }
                    });
                } else {
                    // On failure the message argument is null, so the listener must not assume it
                    // is non-null.
                    initListener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_PARAM, null);
                    thread.quit();
                }
            }
        }, 500);
    }

    /**
     * Although marked deprecated, init still calls this as its first step; a return value of 0
     * means success.
     */
    @Deprecated
    public int initial(int versionCode, NdAppInfo info) {
        return NdCommplatformShell.getInstance().initial(versionCode, info);
    }

    @Deprecated
    public void initSession(Context context, NdCallbackListener<String> listener) {
        NdCommplatformShell.getInstance().initSession(context, listener);
    }

    public void destory() {
        // Open dialogs are cleared before the shell is torn down.
        DialogManager.clear();
        NdCommplatformShell.getInstance().destroy();
    }

    @Deprecated
    public void setAppId(int appId) {
        NdCommplatformShell.getInstance().setAppId(appId);
    }

    @Deprecated
    public void setAppKey(String appKey) {
        NdCommplatformShell.getInstance().setAppKey(appKey);
    }

    @Deprecated
    public int getAppId() {
        return NdCommplatformShell.getInstance().getAppId();
    }

    public String getAppName() {
        return NdCommplatformShell.getInstance().getAppName();
    }

    public String getAutoCookie() {
        return NdCommplatformShell.getInstance().getAutoCookie();
    }

    @Deprecated
    public void setWxAppId(String wxAppId) {
        NdCommplatformShell.getInstance().setWxAppId(wxAppId);
    }

    @Deprecated
    public void setQQAppId(String qqAppId) {
        NdCommplatformShell.getInstance().setQQAppId(qqAppId);
    }

    @Deprecated
    public void setWbAppKey(String wbAppKey) {
        NdCommplatformShell.getInstance().setWbAppKey(wbAppKey);
    }

    @Deprecated
    public void setMainLoginType(int type) {
        NdCommplatformShell.getInstance().setMainLoginType(type);
    }

    @Deprecated
    public void setCancelAutoLogin(boolean retain) {
        NdCommplatformShell.getInstance().setCancelAutoLogin(retain);
    }

    @Deprecated
    public void setLogFile(String logFile) {
        NdCommplatformShell.getInstance().setLogFile(logFile);
    }

    /**
     * 从后台返回的回调，用户可通过该回调在适当的时机加入业务动作
     *
     * @param listener
     *            后台信息回调
     */
    public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
        NdCommplatformShell.getInstance().setOnPlatformBackground(listener);
    }

    /**
     * 获取当前登录用户显示的uin信息.
     *
     * @param context
     *            当前Context
     * @return 当前登录的uin
     */
    public String getLoginUin(Context context) {
        // The Context overload and the no-argument overload below both read the uin from the
        // shell, each through its own method.
        return NdCommplatformShell.getInstance().getLoginUin(context);
    }

    public String getLoginUin() {
        return NdCommplatformShell.getInstance().getLoginUin();
    }

    public String getSessionId() {
        return NdCommplatformShell.getInstance().getSessionId();
    }

    public int getNType() {
        return NdCommplatformShell.getInstance().getNType();
    }

    public String getLoginNickName() {
        return NdCommplatformShell.getInstance().getLoginNickName();
    }

    /**
     * 获取当前登录的第三方登录类型
     *
     * @return 如果已经登录，则返回对应常量类
     * @see com.nd.commplatform.constant.ConstantParam 常量类
     */
    public int getLoginPlatformType() {
        return NdCommplatformShell.getInstance().getLoginPlatformType();
    }

    /**
     * 判断当前用户是不是游客账号
     * @return true 是 false 不是
     */
    public boolean isGuest() {
        return NdCommplatformShell.getInstance().isGuest();
    }

    public String getUniqueId(Context cw) {
        return NdCommplatformShell.getInstance().getUniqueId(cw);
    }

    public String getHeadImg() {
        // Unlike most of the getters here, the head image comes from NdCommplatformSdk rather than
        // the shell.
        return NdCommplatformSdk.getInstance().getHeadImg();
    }

    /**
     * 返回登录界面的监听
     *
     * @param listener
     *            设置登录界面关闭后的监听
     */
    public void setOnDialogCloseListener(NdMiscCallbackListener.OnDialogCloseListener listener) {
        NdMiscCallbackListener.setOnDialogCloseListener(listener);
    }

    /**
     * 判断用户是否已经登录
     *
     * @return true 已登录, false: 未登录
     */
    public boolean isLogined() {
        return NdCommplatformShell.getInstance().isLogined();
    }

    /**
     * 查询实名认证信息
     */
    public int getRealNameStatus() {
        return NdCommplatformShell.getInstance().getRealNameStatus();
    }

    public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener callback) {
        // Same as the four-argument overload, but with no custom loading view and no layout params
        // (both null).
        NdCommplatformShell.getInstance().ndLogin(context, callback, null, null);
    }

    public void ndLogin(
            Context context,
            NdMiscCallbackListener.OnLoginProcessListener callback,
            View loadingview,
            RelativeLayout.LayoutParams layoutParams) {
        // When loadingview is supplied, layoutParams is passed along with it to the shell's
        // ndLogin.
        NdCommplatformShell.getInstance().ndLogin(context, callback, loadingview, layoutParams);
    }

    public void ndLogout(int type, Context context) {
        // ndLogout forwards both type and context to the shell unchanged.
        NdCommplatformShell.getInstance().ndLogout(type, context);
    }

    /**
     * 手机解绑
     */
    public void unbindPhone(final Context context){
    	
    	// Only the context is passed; the shell's unBind decides what to unbind.
    	NdCommplatformShell.getInstance().unBind(context);
    	
    	
    }

    public int ndUniPayAsynDialog(
            NdBuyInfo productInfo,
            Activity act,
            NdMiscCallbackListener.OnPayProcessListener callback) {
        // The fourth argument is always true for this entry point, and the shell's int result is
        // returned unchanged.
        return NdCommplatformShell.getInstance().ndPayDialog(productInfo, act, callback, true);
    }

    public int ndEnterAccoutSet(Context context) {
        return NdCommplatformShell.getInstance().ndEnterAccoutSet(context);
    }

    public int ndEnterConsumes(Context context) {
        return NdCommplatformShell.getInstance().ndEnterConsumes(context);
    }

    @Deprecated
    public void ndSetScreenOrientation(int orientation) {
        NdCommplatformShell.getInstance().ndSetScreenOrientation(orientation);
    }

    public void ndSearchPayResultInfo(String cooOrderSerial, Context context,
            NdCallbackListener<NdPayResultInfo> listener) {
        // The order is looked up by cooOrderSerial, and the result comes back asynchronously
        // through the listener.
        NdCommplatformShell.getInstance().ndSearchPayResultInfo(cooOrderSerial, context, listener);
    }

    @Deprecated
    public void ndSetDebugMode(int debugMode) {
        NdCommplatformShell.getInstance().setDebugMode(debugMode);
    }

    public void ndHasBindPhoneNumber(Context context, NdCallbackListener<Boolean> callback) {
        NdCommplatformShell.getInstance().ndHasBindPhoneNumber(context, callback);
    }

    /**
     * 获取绑定状态信息
     * @param context
     * @param callback
     */
    public void getBindInfo(Context context, NdCallbackListener<BindStatusInfo> callback) {
        // Bind status and the account-security check below are handled by NdCommplatformSdk, not
        // the shell.
        NdCommplatformSdk.getInstance().getBindInfo(context, callback);
    }

    /**
     * 查询是否开通账号安全中心
     * @param context
     * @param callback
     */
    public void checkAccountSecurity(Context context, NdCallbackListener<String> callback) {
        NdCommplatformSdk.getInstance().checkAccountSecurity(context, callback);
    }

    /**
     * 绑定/修改手机号码
     * @param nType
     * @param phoneNumExt  手机号码
     * @param context
     */
    public int ndEnterBindPhoneNumber(int nType, String phoneNumExt, Context context) {
        // Returns the shell's int result from ndBindPhoneNumber; nType and the phone number are
        // forwarded as given.
        return NdCommplatformShell.getInstance().ndBindPhoneNumber(nType, phoneNumExt, context);
    }

    /**
     * 切换账号
     * @param context
     * @param callback
     */
    public void ndSwitchAccount(Context context, NdMiscCallbackListener.OnLoginProcessListener callback) {
        NdCommplatformShell.getInstance().ndSwitchAccount(context, callback);
    }

    @Deprecated
    public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener) {
        NdCommplatformShell.getInstance().setOnSwitchAccountListener(switchAccountListener);
    }

    /**
     * 切换账号时是否重启APP
     */
    public void setRestartWhenSwitchAccount(boolean restart) {
        // The flag is stored in the shell, and isRestartWhenSwitchAccount reads it back from the
        // same place.
        NdCommplatformShell.getInstance().setRestartWhenSwitchAccount(restart);
    }

    /**
     * 切换账号时是否重启APP
     */
    public boolean isRestartWhenSwitchAccount() {
        return NdCommplatformShell.getInstance().isRestartWhenSwitchAccount();
    }

    @Deprecated
    public void setLoginViewClosedListener(NdMiscCallbackListener.OnLoginViewClosedListener loginViewClosedListener) {
        NdCommplatformShell.getInstance().setLoginViewClosedListener(loginViewClosedListener);
    }

    @Deprecated
    public void setOnSessionInvalidListener(NdMiscCallbackListener.OnSessionInvalidListener sessionInvalidListener) {
        NdCommplatformShell.getInstance().setOnSessionInvalidListener(sessionInvalidListener);
    }

    @Deprecated
    public void setOnUserInfoChangeListener(NdMiscCallbackListener.OnUserInfoChangeListener userInfoChangeListener) {
        NdCommplatformShell.getInstance().setOnUserInfoChangeListener(userInfoChangeListener);
    }

    public void setTestUrl(int type) {
        NdCommplatformSdk.getInstance().setTestUrl(type);
    }

    @Deprecated
    public void setPhoneBindAlterVisible(boolean visible) {
        // This and the following visibility setters are applied automatically by init from the
        // matching NdAppInfo fields.
        NdCommplatformSdk.getInstance().setPhoneBindAlterVisible(visible);
    }

    @Deprecated
    public void setThirdPlatformLoginVisible(boolean visible) {
        NdCommplatformSdk.getInstance().setThirdPlatformLoginVisible(visible);
    }

    @Deprecated
    public void setVerifyIdCardAlterVisible(boolean visible) {
        NdCommplatformSdk.getInstance().setVerifyIdCardAlterVisible(visible);
    }

    @Deprecated
    public void setToastLoginSuccess(boolean visible) {
        NdCommplatformSdk.getInstance().setToastLoginSuccess(visible);
    }

    @Deprecated
    public void setShowRegister(boolean visible) {
        NdCommplatformSdk.getInstance().setShowRegister(visible);
    }

    @Deprecated
    public void setShowGuestLogin(boolean visible) {
        NdCommplatformSdk.getInstance().setShowGuestLogin(visible);
    }

    // Activity周期回调
    public void onResume(Activity activity) {
        // The host activity's onResume should call this. Resume is forwarded to three parts: the
        // third-party SDK, the pay SDK and the web-page JavaScript bridge.
        ThirdSdk.onResume(activity);
        Pay.onResume(activity);
        AndroidJavaScriptManager.onResume();
    }

    public void onPause(Activity activity) {
        // Unlike onResume, pause reaches only the third-party SDK.
        ThirdSdk.onPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The same activity result goes first to the pay SDK and then to the third-party SDK, so
        // each can pick out its own request codes.
        Pay.onActivityResult(activity, requestCode, resultCode, data);
        ThirdSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStart(Activity activity) {
        // Start and stop are forwarded only to the third-party SDK.
        ThirdSdk.onStart(activity);
    }
    public void onStop(Activity activity) {
        ThirdSdk.onStop(activity);
    }

    /**
     * 获取已认证的身份证信息
     * @param context
     * @param listener
     * @see {@link NdCallbackListener}
     */
    public void getIdCardInfo(Context context, NdCallbackListener<NdIdCardInfo> listener) {
        NdCommplatformSdk.getInstance().getIdCardInfo(context, listener);
    }

    /**
     * 实名认证弹层
     * @param context
     * @param listener
     */
    public void verifyIdCard(Context context, NdCallbackListener<NdIdCardInfo> listener) {
        // DialogManager builds the dialog from the class together with a parameter-type array and
        // a matching value array. The two arrays must line up position by position, here a single
        // NdCallbackListener.
        DialogManager.showDialog(
                VerifyIdCardDialog.class,
                context,
                new Class<?>[]{NdCallbackListener.class},
                new Object[]{listener});
    }

    /**
     * 分享文本类型数据
     * @param context
     * @param platformType
     * @param text
     * @param listener
     */
    public void shareText(final Context context, Share platformType, String text,  final NdCallbackListener<String> listener) {
        // Maps the four share outcomes onto NdErrorCode values. Success, cancel and terminate pass
        // a null message. An error passes ND_COM_PLATFORM_ERROR_UNKNOWN with a description that
        // ShareError looks up from errorCode and the context; the errorDesc supplied by the
        // platform is not used.
        ThirdSdk.shareText(context, platformType, text, new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_SUCCESS, null);
            }

            @Override
            public void onCancel() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL, null);
            }

            @Override
            public void onTerminate() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_TERMINATE, null);
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                // The context is captured as final because this callback may run after shareText
                // has returned.
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_UNKNOWN, ShareError.getErrorDesc(context, errorCode));
            }
        });
    }

    /**
     * 分享图片
     * @param context
     * @param platformType
     * @param refPath
     * @param listener
     */
    public void shareImage(final Context context, Share platformType, Uri refPath,  final NdCallbackListener<String> listener) {
        // Uses the same outcome-to-code mapping as shareText, with the image referenced by a Uri.
        ThirdSdk.shareImage(context, platformType, refPath, new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_SUCCESS, null);
            }

            @Override
            public void onCancel() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL, null);
            }

            @Override
            public void onTerminate() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_TERMINATE, null);
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_UNKNOWN, ShareError.getErrorDesc(context, errorCode));
            }
        });
    }

    /**
     * 分享链接
     * @param context
     * @param platformType
     * @param title
     * @param desc
     * @param refPath
     * @param mediaPath
     * @param listener
     */
    public void shareURL(final Context context, Share platformType, String title, String desc, Uri refPath, String mediaPath, final NdCallbackListener<String> listener) {
        // Uses the same outcome-to-code mapping as shareText. Title, description, link Uri and
        // media path are passed through unchanged.
        ThirdSdk.shareURL(context, platformType, title, desc, refPath, mediaPath, new ThirdShareCallback() {
            @Override
            public void onSuccess() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_SUCCESS, null);
            }

            @Override
            public void onCancel() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL, null);
            }

            @Override
            public void onTerminate() {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_TERMINATE, null);
            }

            @Override
            public void onError(int errorCode, String errorDesc) {
                listener.callback(NdErrorCode.ND_COM_PLATFORM_ERROR_UNKNOWN, ShareError.getErrorDesc(context, errorCode));
            }
        });
    }

    /**
     * 隐藏登录页面
     */
    public void hideLoginDialog() {
        // Hiding the login dialog is delegated entirely to the shell.
        NdCommplatformShell.getInstance().hideLoginDialog();
    }

    /**
     * 设置是否显示登录背景
     */
    @Deprecated
    public void setShowLoginDialogBackground(boolean needBg) {
        // The setter name differs from the sdk method it calls, showLoginDialogBackground; the
        // close-icon setter below follows the same pattern.
        NdCommplatformSdk.getInstance().showLoginDialogBackground(needBg);
    }

    /**
     * 设置是否显示登录图标
     */
    @Deprecated
    public void setShowLoginDialogCloseIcon(boolean needIcon) {
        NdCommplatformSdk.getInstance().showLoginDialogCloseIcon(needIcon);
    }

    /**
     * 设置是否显示SDK初始化进度条
     */
    @Deprecated
    public void setShowInitProcessBar(boolean show) {
        // The progress-bar, notch, back and version flags below are likewise copied from NdAppInfo
        // during init.
        NdCommplatformSdk.getInstance().setShowInitProcessBar(show);
    }

    /**
     * 设置是否显示全面屏(留海屏)
     */
    @Deprecated
    public void setShowNotch(boolean show) {
        NdCommplatformSdk.getInstance().setShowNotch(show);
    }

    /**
     * 设置游戏登录弹层是否可以点击返回
     */
    @Deprecated
    public void setCanBack(boolean canBack) {
        NdCommplatformSdk.getInstance().setCanBack(canBack);
    }

    /**
     * 设置是否在登录弹层显示SDK版本号
     */
    @Deprecated
    public void setLoginVersion(boolean show) {
        NdCommplatformSdk.getInstance().setLoginVersion(show);
    }

    public void setVerifiedSiteFlag(int flag) {
        // Each site flag is kept in the shell, and the matching getters below read it back from
        // there.
        NdCommplatformShell.getInstance().setVerifiedSiteFlag(flag);
    }
    public void setMobileSafeSiteFlag(int flag) {
        NdCommplatformShell.getInstance().setMobileSafeSiteFlag(flag);
    }

    public int getVerifiedSiteFlag(){
        return NdCommplatformShell.getInstance().getVerifiedSiteFlag();
    }
    public int getMobileSafeSiteFlag(){
        return NdCommplatformShell.getInstance().getMobileSafeSiteFlag();
    }

    public void openWebPage(Context context, String url) {
        // The URL is handed to the shell unchanged.
        NdCommplatformShell.getInstance().openWebPage(context, url);
    }

    public static List<Platform> supportThirdLoginList(){
        // Static, so the supported list can be read without first getting the NdCommplatform
        // instance.
        return NdCommplatformShell.supportThirdLoginList();
    }

    /**
     * 查询绑定手机账号信息
     * @param context
     * @param phone 手机号码
     * @param bindUid 当前游客/账号id
     * @param listener
     */
    public void getBindPhoneAccount(
        Context context,
        String phone,
        int bindUid,
        NdCallbackListener<NdBindPhoneAccountInfo> listener) {
        // phone and bindUid are forwarded as given, and the account info arrives through the
        // listener.
        NdCommplatformSdk.getInstance().getBindPhoneAccount(context, phone, bindUid, listener);
    }

    /**
     * 绑定账号弹层
     * @param context
     */
    public static void guestBindAccount(Context context) {
        // Static, and goes straight to the shell singleton rather than through getInstance of this
        // class.
        NdCommplatformShell.getInstance().guestBindAccount(context);
    }

    /**
     * 获取当前账号的区服角色信息
     * @param context
     * @param listener 结果回调，返回NdHistoryRole角色信息
     */
    public static void getAccountServerRoleInfo(Context context, NdCallbackListener<NdHistoryRole> listener) {
        // The role information for the current account is delivered asynchronously as
        // NdHistoryRole through the listener.
        NdCommplatformShell.getInstance().getAccountServerRoleInfo(context,listener);
    }

    
    
}
