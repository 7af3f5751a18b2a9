/*
 * Runs the flow that upgrades a guest account, either by binding a third-party login or by
 * verifying a mobile number, and reports each step on the view passed to the constructor.
 * Third-party binding first authorizes through ThirdSdk, then passes the returned token to
 * NdCommplatformShell.guestBindThirdPlatform. A successful bind records the result, clears all
 * dialogs, ends the register process, and goes on to the ID-card or bind-phone prompts before the
 * login process ends. The phone path checks the number, requests a login code and opens
 * LoginPhoneVerifyDialog with the returned info.
 */
package com.nd.commplatform.mvp.presenter;

import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdCommplatformShell;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.mvp.factory.VerifyIdCardAlterFactory;
import com.nd.commplatform.mvp.ipresenter.IGuestBindAccountPresenter;
import com.nd.commplatform.mvp.iview.IGuestBindAccountView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.LoginPhoneVerifyDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.widget.NdToast;

import java.util.Map;

public class GuestBindAccountPresenter implements IGuestBindAccountPresenter {
    private IGuestBindAccountView mView;

    private int mUserTypeId = -1;

    public GuestBindAccountPresenter(IGuestBindAccountView view) {
        this.mView = view;
    }

    /**
     * On failure, a message is shown only when HttpToast.getErrorMsg returns non-empty text for
     * the code, so codes without text produce no toast.
     */
    @Override
    public void initThirdLoginPlatformInLoginForm() {
        mView.showLoading();
        NdCommplatformSdk.getInstance().getThirdPartyPlatformList(mView.getContext(),
                new NdCallbackListener<Map<String, NdThirdPartyPlatform>>() {
                    @Override
                    public void callback(int code, Map<String, NdThirdPartyPlatform> mapPlatform) {
                        mView.hideLoading();
                        if (code == 0) {
                            // Platform ids are map keys as strings. A null or empty map leaves both
                            // buttons as they were.
                            if (mapPlatform != null && mapPlatform.size() > 0) {
                                mView.displayQQLogin(mapPlatform.containsKey(String
                                        .valueOf(ConstantParam.THIRD_PLATFORM_QQ)));
                                mView.displayWXLogin(mapPlatform.containsKey(String
                                        .valueOf(ConstantParam.THIRD_PLATFORM_WX)));
                            }
                        } else {
                            String msg = HttpToast.getErrorMsg(mView.getContext(), code);
                            if (!TextUtils.isEmpty(msg)) {
                                NdToast.showToast(mView.getContext(), msg);
                            }
                        }
                    }
                });
    }

    /**
     * Maps the constant id to a Platform value; any id other than these two returns before loading
     * is shown, so nothing happens. guestBindThirdPlatform receives the int id as passed, not the
     * enum.
     */
    @Override
    public void bindThirdPlatform(final int platform) {
        final Platform myPlatform;
        switch (platform) {
            case ConstantParam.THIRD_PLATFORM_QQ:
                myPlatform = Platform.QQ;
                break;
            case ConstantParam.THIRD_PLATFORM_WX:
                myPlatform = Platform.WE_CHAT;
                break;
            default:
                return;
        }

        mView.showLoading();
        ThirdSdk.login(mView.getActivityContext(), myPlatform, new ThirdLoginCallback() {
            @Override
            public void onSuccess(String token) {
                // Loading is shown again because binding is a second network call made after
                // authorization.
                mView.showLoading();
                NdCommplatformShell.getInstance().guestBindThirdPlatform(mView.getActivityContext(), platform, token, new NdCallbackListener() {
                    @Override
                    public void callback(int code, Object obj) {
                        mView.hideLoading();
                        if (code == 0) {
                            // The order on success: record the login result, clear the dialogs,
                            // finish the register process, log an analytics event naming the
                            // platform, then run showVerifyAlter, which also finishes the login
                            // process.
                            NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, code);

                            HttpToast.showToast(mView.getActivityContext(), Res.string.nd_login_success);
                            DialogManager.clear();
                            NdMiscCallbackListener.finishRegisterProcess(code);
                            //埋点统计
                            AnalyticsHelper.customEvent(mView.getActivityContext(), "ndsdk_thirdlogin_success", "第三方登录成功", "{\"source\":\"" + myPlatform.getName() + "\"}", "第三方登录");
                            showVerifyAlter(code);
                        } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_GUEST_HAS_BIND) {
                            // ConstantParam.guestBindUserName is a shared static field; when it
                            // holds a name, the toast includes it, and the field is then set to
                            // null so the name is shown only once.
                            if (!TextUtils.isEmpty(ConstantParam.guestBindUserName)) {
                                HttpToast.showToast(mView.getContext(), mView.getContext().getString(Res.string.nd_guest_has_bind_tip, ConstantParam.guestBindUserName));
                                ConstantParam.guestBindUserName = null;
                            } else {
                                HttpToast.showResponseToast(this, mView.getContext(), code);
                            }
                        } else {
                            // Other failures end the login process with the code, show the
                            // server's message, and report an analytics exception that carries the
                            // code.
                            NdMiscCallbackListener.finishLoginProcess(code);
                            HttpToast.showResponseToast(this, mView.getActivityContext(), code);
                            //埋点统计
                            AnalyticsHelper.exceptionEvent(mView.getContext(), new Exception("游客转正失败：" + code + "#" + getResult()), "游客转正");
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                mView.hideLoading();
                NdToast.showToast(mView.getActivityContext(), Res.string.nd_cancel);
            }

            @Override
            public void onTerminate() {
                mView.hideLoading();
            }

            @Override
            public void onError(int errorCode, String errormessage) {
                mView.hideLoading();
                // Uses the platform's own message when there is one, otherwise looks up text for
                // the error code through LoginError.
                String errMsg = errormessage;

                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = LoginError.getErrorDesc(mView.getActivityContext(), errorCode);
                }
                NdToast.showToast(mView.getActivityContext(), errMsg);
                //埋点统计
                AnalyticsHelper.exceptionEvent(mView.getContext(), new Exception("游客转正三方授权失败\n" + myPlatform.getName() + "#" + errorCode + "#" + errMsg), "游客转正");
            }
        });
    }

    /**
     * Checks the number for emptiness, then for format, marking the phone layout invalid and
     * stopping on either failure; a number that passes both goes to sendVerifyCode.
     */
    @Override
    public void next() {
        mView.hideInput();

        String mobileNo = mView.getMobileNo();

        if (TextUtils.isEmpty(mobileNo)) {
            HttpToast.showToast(mView.getContext(),
                    Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(mView.getLayoutPhone(), false);
            return;
        }

        if (!ND2UIUtil.isMobileNo(mobileNo)) {
            HttpToast.showToast(mView.getContext(),
                    Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(mView.getLayoutPhone(), false);
            return;
        }

        sendVerifyCode(mobileNo);
    }

    /**
     * A success result with no info, or with no verify-code message, is treated as a failure and
     * shown through the -7 response toast instead of opening the next dialog.
     */
    private void sendVerifyCode(final String mobileNo) {
        mView.showLoading();
        NdCommplatformSdk.getInstance().sendPhoneLoginRegCode(mView.getContext(), mobileNo,
                1, new NdCallbackListener<PhoneLoginRegCodeInfo>() {

                    @Override
                    public void callback(int code, PhoneLoginRegCodeInfo info) {
                        mView.hideLoading();
                        if (code == 0) {

                            if (info == null
                                    || TextUtils.isEmpty(info.getVerifyCodeMessage())) {
                                HttpToast.showResponseToast(this, mView.getContext(),
                                        -7);
                                return;
                            }
                            // Hides this view, then gives LoginPhoneVerifyDialog the number and
                            // info through parallel type and value arrays that must line up in
                            // order.
                            mView.hide();

                            DialogManager.showDialog(LoginPhoneVerifyDialog.class,
                                    mView.getActivityContext(),
                                    new Class[] { String.class, PhoneLoginRegCodeInfo.class },
                                    new Object[] { mobileNo, info });
                        } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_GUEST_HAS_BIND) {
                            // 已经绑定过手机
                            if (info == null
                                    || TextUtils.isEmpty(info.getUserName())) {
                                // With no user name to name the bound account, the generic message
                                // for the code is shown instead.
                                HttpToast.showResponseToast(this, mView.getContext(), code);
                            } else {
                                HttpToast.showToast(mView.getContext(), mView.getContext()
                                        .getString(Res.string.nd_guest_has_bind_tip, info.getUserName()));
                            }
                        } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_NO_SUPPORT_SEND_CODE) {
                            HttpToast.showResponseToast(this, mView.getContext(), code);
                        } else {
                            HttpToast.showResponseToast(this, mView.getContext(), code);
                        }
                    }
                });
    }

    /**
     * 显示验证框
     */
    protected void showVerifyAlter(final int responseCode) {

        // When the ID-card prompt is enabled, the bind-phone check and the end of the login
        // process wait for its callback, whatever code that returns; otherwise both run at once.
        // In both cases finishLoginProcess gets the bind's response code, not the prompt's.
        if (ConstantParam.verifyIdCardAlterVisible) {
            NdCallbackListener<NdIdCardInfo> verifyCallback = new NdCallbackListener<NdIdCardInfo>() {

                @Override
                public void callback(int code, NdIdCardInfo obj) {
                    NdCommplatformShell.getInstance().checkAndShowBindPhoneAlter(mView.getActivityContext());

                    NdMiscCallbackListener.finishLoginProcess(responseCode);
                }
            };
            VerifyIdCardAlterFactory.show(mView.getActivityContext(), verifyCallback);
        } else {
            NdCommplatformShell.getInstance().checkAndShowBindPhoneAlter(mView.getActivityContext());
            NdMiscCallbackListener.finishLoginProcess(responseCode);
        }
    }
}
