/*
 * Handles the phone-number login screen: it checks the entered number, asks the SDK to send a
 * login or registration code, and on success hides this view and opens the verification dialog
 * with the number and the server reply. It also opens third-party login or fast registration, and
 * decides what back does and whether it is shown from ConstantParam.mainType and any saved
 * auto-login accounts.
 */
package com.nd.commplatform.mvp.presenter;

import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.PhoneLoginRegCodeInfo;
import com.nd.commplatform.mvp.iview.IPhoneLoginView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastLoginListDialog;
import com.nd.commplatform.mvp.view.FastRegisterDialog;
import com.nd.commplatform.mvp.view.LoginPhoneVerifyDialog;
import com.nd.commplatform.mvp.view.ThirdLoginDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;

public class PhoneLoginPresenter {
    
    private IPhoneLoginView mLoginView;
    
    public PhoneLoginPresenter(IPhoneLoginView loginView) {
        mLoginView = loginView;
    }
    
    /**
     * The keyboard is hidden first; empty input is checked before the format, and a failure
     * highlights the phone layout without sending a request.
     */
    public void next() {
        mLoginView.hideInput();
        String mobile = mLoginView.getMobileNo();
        
        if (TextUtils.isEmpty(mobile)) {
            HttpToast.showToast(mLoginView.getContext(), Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(mLoginView.getLayoutPhone(), false);
            return;
        }
        if (!ND2UIUtil.isMobileNo(mobile)) {
            HttpToast.showToast(mLoginView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(mLoginView.getLayoutPhone(), false);
            return;
        }
        sendVerifyCode(mobile);
    }
    
    private void sendVerifyCode(final String mobile) {
        mLoginView.showLoading();
        // Passes the number and a fixed 0; the loading shown here is hidden on every reply.
        NdCommplatformSdk.getInstance().sendPhoneLoginRegCode(mLoginView.getContext(), mobile, 0,
            new NdCallbackListener<PhoneLoginRegCodeInfo>() {
                
                @Override
                public void callback(int statusCode, PhoneLoginRegCodeInfo data) {
                    mLoginView.hideLoading();
                    if (statusCode == 0) {
                        
                        // Status 0 counts only when the reply carries a non-empty verify message;
                        // the dialog is built through a (String, PhoneLoginRegCodeInfo)
                        // constructor with the number and the reply, and otherwise the response
                        // toast is shown for -7.
                        if (null != data && !TextUtils.isEmpty(data.getVerifyCodeMessage())) {
                            mLoginView.hide();
                            DialogManager.showDialog(LoginPhoneVerifyDialog.class, mLoginView.getActivityContext(),
                                new Class<?>[] {String.class, PhoneLoginRegCodeInfo.class}, new Object[] {mobile, data});
                            // The registration analytics event is logged only when the reply marks
                            // the user as registering.
                            if (data.isRegisterUser()) {
                                AnalyticsHelper.customEvent(mLoginView.getActivityContext(), "ndsdk_phoneregister_next",
                                    "输入手机号，点击下一步", "", "手机注册");
                            }
                        }
                        else {
                            HttpToast.showResponseToast(this, mLoginView.getContext(), -7);
                        }
                    }
                    else if (statusCode == NdErrorCode.ND_COM_PLATFORM_ERROR_NO_SUPPORT_SEND_CODE) {
                        // The unsupported-send code and every other error both go to the same
                        // response toast.
                        HttpToast.showResponseToast(this, mLoginView.getContext(), statusCode);
                    }
                    else {
                        HttpToast.showResponseToast(this, mLoginView.getContext(), statusCode);
                    }
                }
            });
    }
    
    public void openThirdLoginPlatform() {
        mLoginView.hide();
        DialogManager.showDialog(ThirdLoginDialog.class, mLoginView.getActivityContext());
        
    }
    
    public void openFastRegister() {
        mLoginView.hide();
        // Hides this view, opens fast registration and logs the click as an analytics event.
        DialogManager.showDialog(FastRegisterDialog.class, mLoginView.getActivityContext());
        
        AnalyticsHelper.customEvent(mLoginView.getActivityContext(), "ndsdk_login_fastregister", "点击快速注册",
            "", "正常登录");
    }
    
    public void onBack() {
        // When mainType is 1, back opens the saved-account list if an auto-login account exists
        // and otherwise clears all dialogs; other types return to the previous dialog.
        if (ConstantParam.mainType == 1) {
            if (AccountPool.hasAutoLoginAccount(mLoginView.getContext())) {
                DialogManager.showDialog(FastLoginListDialog.class, mLoginView.getActivityContext());
            }
            else {
                DialogManager.clear();
            }
        }
        else {
            DialogManager.back();
        }
    }
    
    public boolean isShowBack() {
        // Matches onBack: the back control shows unless mainType is 1, no auto-login account
        // exists and showLoginDialogCloseIcon is false.
        if (ConstantParam.mainType == 1) {
            if (AccountPool.hasAutoLoginAccount(mLoginView.getContext())) {
                return true;
            }
            else {
                if (ConstantParam.showLoginDialogCloseIcon) {
                    return true;
                }
            }
        }
        else {
            return true;
        }
        return false;
    }
    
}
