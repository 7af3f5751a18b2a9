/*
 * Runs the phone verification-code step of login or registration. It locks the send button for a
 * 60-second countdown, asks the platform SDK to send a code, and submits the phone number and code
 * to log in. The countdown starts in the constructor and again after each successful resend. Each
 * tick runs on a Timer thread and is posted through a Handler to update the view. The
 * PhoneLoginRegCodeInfo passed in, or the one from a later resend, decides whether a successful
 * submit also finishes the registration flow.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.mvp.iview.ILoginPhoneVerifyView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.PrivacyDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPhoneVerifyPresenter extends BaseLoginPresenter<ILoginPhoneVerifyView> {

    /**
     * Result of the most recent code request. It may be null, and submit treats null as not a
     * registering user.
     */
    private PhoneLoginRegCodeInfo mLoginRegCodeInfo;
    private static final int MAX_SEND_PERIOD = 60000;
    private Timer mSendTimer   = null;

    private int     mTotalPeriod = 0;
    /**
     * Built in the constructor, so it posts to the Looper of the thread that created the
     * presenter. The timer thread reaches the view only through this handler.
     */
    private Handler mHandler    = null;

    public LoginPhoneVerifyPresenter(ILoginPhoneVerifyView view, PhoneLoginRegCodeInfo loginRegCodeInfo) {
        super(view);
        mLoginRegCodeInfo = loginRegCodeInfo;
        mHandler = new Handler();
        startSendTimer();
    }

    /**
     * Disables the send button and shows the full wait before the first tick. Trace: the label
     * first reads 60. The first tick runs with no delay, raises mTotalPeriod to 1000 and shows 59.
     * The sixtieth tick reaches 60000, shows 0, cancels the timer and re-enables the button.
     */
    public void startSendTimer() {
        view.setSendBtn(false);
        final String waitMsg =  view.getContext().getString(Res.string.nd_send_verify_code_timer, MAX_SEND_PERIOD / 1000);
        view.setSendBtnText(waitMsg);

        mSendTimer = new Timer();
        // Reset so that a restarted countdown begins again from the full 60 seconds.
        mTotalPeriod = 0;
        mSendTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Written on the timer thread and read later inside the runnable posted to the
                // handler.
                mTotalPeriod += 1000;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        final String waitMsg =  view.getContext().getString(Res.string.nd_send_verify_code_timer, (MAX_SEND_PERIOD - mTotalPeriod)/1000);
                        view.setSendBtnText(waitMsg);
                        if (mTotalPeriod >= MAX_SEND_PERIOD) {
                            mSendTimer.cancel();
                            view.setSendBtn(true);
                        }
                    }
                });
            }
        }, 0, 1000);

    }

    public void submit(final String phone,final String verifyCode) {
        view.showLoading();
        // A non-empty ConstantParam.uin marks this submit as part of a registration that already
        // has a uin.
        final boolean isRegister = !TextUtils.isEmpty(ConstantParam.uin);
        NdCommplatformSdk.getInstance().submitPhoneLoginReq(view.getActivityContext(),phone, verifyCode,
                ConstantParam.uin, new NdCallbackListener() {
                    @Override
                    public void callback(int code, Object arg1) {
                        view.hideLoading();
                        if (code == 0) {
                            // The registration flow is finished when a uin was present, or when
                            // the last code request reported a registering user.
                            if (isRegister || (mLoginRegCodeInfo != null && mLoginRegCodeInfo.isRegisterUser())) {
                                NdMiscCallbackListener.finishRegisterProcess(code);
                            }

                            // The phone-registration analytics event fires only for a registering
                            // user who had no uin beforehand.
                            if (!isRegister && mLoginRegCodeInfo != null && mLoginRegCodeInfo.isRegisterUser()) {
                                AnalyticsHelper.customEvent(view.getActivityContext(), "ndsdk_phoneregister_success", "验证信息成功", "", "手机注册");
                            }
                            callbackLogin(false);
                        } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_NO_SUPPORT_SEND_CODE) {
                            HttpToast.showResponseToast(this, view.getContext(), code);
                            view.onBack();
                        } else {
                            // Any other failure clears the typed code and records an exception
                            // event that carries the code and the raw result.
                            view.clearVerificationCode();
                            HttpToast.showResponseToast(this, view.getContext(), code);
                            AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("手机验证码登陆失败：" + code + "#" + this.getResult()), "手机登录");
                        }
                    }
                });
    }

    public void sendVerifyCode(final String phone) {
        view.showLoading();
        // The SDK call takes the guest state as 1 or 0.
        final int isGuest = (NdCommplatformSdk.getInstance().isGuest()) ? 1 : 0;
        NdCommplatformSdk.getInstance().sendPhoneLoginRegCode(view.getContext(),phone,isGuest,new NdCallbackListener<PhoneLoginRegCodeInfo>() {
            @Override
            public void callback(int code, PhoneLoginRegCodeInfo data) {
                view.hideLoading();
                if (code == 0) {
                    // A success code alone is not enough, because the response must also carry a
                    // non-empty code message. Otherwise a generic toast for code -7 is shown and
                    // the countdown is not restarted.
                    if (data != null && !TextUtils.isEmpty(data.getVerifyCodeMessage())) {
                        mLoginRegCodeInfo = data;
                        startSendTimer();
                    } else {
                        HttpToast.showResponseToast(this, view.getContext(), -7);
                    }
                } else if(code == NdErrorCode.ND_COM_PLATFORM_ERROR_NO_SUPPORT_SEND_CODE) {
                    HttpToast.showResponseToast(this, view.getContext(), code);
                    view.onBack();
                } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_HAS_BIND) {
                    HttpToast.showResponseToast(this, LoginPhoneVerifyPresenter.this.view.getContext(), code);
                    LoginPhoneVerifyPresenter.this.view.onBack();
                } else {
                    HttpToast.showResponseToast(this, LoginPhoneVerifyPresenter.this.view.getContext(), code);
                }
            }
        });
    }

    public void openAgreementLink() {
        // The current view is hidden before the dialog opens. openPrivacyLink does the same.
        view.hide();
        DialogManager.showAgreementDialog(view.getActivityContext());
    }

    public void openPrivacyLink() {
        view.hide();
        DialogManager.showDialog(PrivacyDialog.class, view.getActivityContext());
    }
}
