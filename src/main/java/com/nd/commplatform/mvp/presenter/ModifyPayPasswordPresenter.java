/*
 * Drives a screen that sets or changes the pay password, guarded by an SMS verification code.
 * sendVerifyCode asks the SDK for a code and, on success, starts a one-second Timer whose ticks go
 * through mHandler to count the send button down from 60 seconds. destroySendTimer stops it early.
 * doConfirm checks the agreement box, phone, code and password in that order. It then either binds
 * a phone while setting the password or modifies the password on the phone already bound,
 * depending on whether BindPhoneFlow holds a number. Text watchers clear error marks as input
 * becomes valid, and thirdLogin/handleThirdResult run a WeChat or QQ authorization before the
 * dialog view is shown.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdCommplatformShell;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.inner.entry.BindResultInfo;
import com.nd.commplatform.mvp.iview.IModifyPayPasswordView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.PrivacyDialog;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.commplatform.third.login.entity.Platform;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;
import com.nd.commplatform.widget.NdToast;

import java.util.Timer;
import java.util.TimerTask;

public class ModifyPayPasswordPresenter {
    
    /**
     * Supplies every input and receives all feedback: toasts' context, loading, button state,
     * navigation.
     */
    private IModifyPayPasswordView modifyPayPasswordView;
    
    /**
     * Made anew by each startSendTimer. It is cancelled when the count reaches MAX_SEND_PERIOD, or
     * by destroySendTimer, which also sets it to null.
     */
    private Timer mSendTimer = null;
    
    private static final int MAX_SEND_PERIOD = 1000 * 60; // 最多超过60s可以再次点击
    /**
     * Milliseconds elapsed in the current countdown. The Timer thread writes it, and the runnables
     * posted to mHandler read it.
     */
    private int mTotalPeriod = 0;
    /**
     * Built in the constructor, so it posts to the Looper of the thread that created the
     * presenter; countdown view updates run there, not on the Timer thread.
     */
    private Handler mHandler;
    
    /**
     * Becomes true only after doConfirm gets result 0; callers read it through isModify().
     */
    private boolean isModify = false;
    /**
     * Records which input type togglePasswordVisible set last. Because it starts true, the first
     * toggle switches the field to masked text.
     */
    private boolean mPasswordVisible = true;
    
    public ModifyPayPasswordPresenter(IModifyPayPasswordView modifyPayPasswordView) {
        this.modifyPayPasswordView = modifyPayPasswordView;
        this.mHandler = new Handler();
    }
    
    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        String phoneNo = modifyPayPasswordView.getMobileNo();
        boolean validPhone = true;
        
        // An enabled mobile field means the user types a number to bind, so it is checked. When
        // disabled, phoneNo is never checked and the request below goes by ConstantParam.userName
        // instead.
        if (modifyPayPasswordView.getEtMobileNo().isEnabled()) {
            // Empty is checked before format, so an empty field gets the hint toast rather than
            // the invalid-number toast; both mark the field invalid.
            if (TextUtils.isEmpty(phoneNo)) {
                validPhone = false;
                HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_phone_register_hint);
                InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), false);
            }
            
            else if (!ND2UIUtil.isMobileNo(phoneNo)) {
                validPhone = false;
                HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
                InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), false);
            }
        }
        
        if (!validPhone) {
            return;
        }
        
        modifyPayPasswordView.showLoading();
        // The same enabled test picks the SDK call: a bind SMS to the typed number, or a
        // modify-pay-password code for the account.
        if (modifyPayPasswordView.getEtMobileNo().isEnabled()) {
            NdCommplatformSdk.getInstance().sendBindSMSCode(phoneNo, modifyPayPasswordView.getContext(), new NdCallbackListener<Object>() {
    
                @Override
                public void callback(int retCode, Object arg1) {
                    modifyPayPasswordView.hideLoading();
                    // Only success starts the countdown; a failure re-enables the send button so
                    // the user can retry at once.
                    if (retCode == 0) {
                        HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_send_success);
                        startSendTimer();
                    } else {
                        HttpToast.showResponseToast(this, modifyPayPasswordView.getContext(), retCode);
                        modifyPayPasswordView.setSendBtn(true);
                    }
                }
            });
        } else {
            NdCommplatformSdk.getInstance().sendModifyPayPwdVerifyCode(modifyPayPasswordView.getContext(), ConstantParam.userName, new NdCallbackListener<Object>() {
                
                @Override
                public void callback(int retCode, Object arg1) {
                    modifyPayPasswordView.hideLoading();
                    if (retCode == 0) {
                        HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_send_success);
                        startSendTimer();
                    } else {
                        HttpToast.showResponseToast(this, modifyPayPasswordView.getContext(), retCode);
                        modifyPayPasswordView.setSendBtn(true);
                    }
                }
            });
        }
        
    }
    
    private void startSendTimer() {
        // The button stays disabled until the countdown ends; the first label shows 60, from 60000
        // / 1000.
        modifyPayPasswordView.setSendBtn(false);
        
        String value = modifyPayPasswordView.getContext().getString(Res.string.nd_send_timer, MAX_SEND_PERIOD / 1000);
        modifyPayPasswordView.setSendBtnText(value);
        mSendTimer = new Timer();
        mTotalPeriod = 0;
        // Fires at once, then every 1000 ms. The first tick sets mTotalPeriod to 1000 and shows
        // 59; the sixtieth sets it to 60000 and shows 0, then cancels and restores the button and
        // its send-code label.
        mSendTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                // The increment runs on the Timer thread; only the view work is posted to
                // mHandler.
                mTotalPeriod += 1000;
                mHandler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        String value = modifyPayPasswordView.getContext().getString(Res.string.nd_send_timer,
                                (MAX_SEND_PERIOD - mTotalPeriod) / 1000);
                        modifyPayPasswordView.setSendBtnText(value);
                        // The check follows the text update, so 0 is shown just before the label
                        // is replaced.
                        if (mTotalPeriod >= MAX_SEND_PERIOD) {
                            mSendTimer.cancel();
                            modifyPayPasswordView.setSendBtn(true);
                            modifyPayPasswordView.setSendBtnText(modifyPayPasswordView.getContext().getString(Res.string.nd_send_verifycode));
                        }
                    }
                });
            }
        }, 0, 1000);
    }
    
    /**
     * 销毁计时器
     */
    public void destroySendTimer() {
        // Does nothing if no countdown was started or it was already destroyed; setting null makes
        // a repeat call skip the cancel.
        if (mSendTimer != null) {
            mSendTimer.cancel();
            mSendTimer = null;
        }
    }
    
    /**
     * 确认修改/设置业务入口
     */
    public void doConfirm() {
        // The agreement box is checked first; no other input is examined until it is ticked.
        if (!modifyPayPasswordView.isAgreementChecked()) {
        	HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_agreement_unchecked_tips);
            return;
        }
        String phoneNo = modifyPayPasswordView.getMobileNo();
        String verifyCode = modifyPayPasswordView.getVerifyCode();
        String password = modifyPayPasswordView.getPayPwd();
        
        // The typed phone is checked only when BindPhoneFlow has no number. With a bound number
        // the field is ignored, and the modify call takes no phone at all.
        if (TextUtils.isEmpty(BindPhoneFlow.getPhoneNo()) && TextUtils.isEmpty(phoneNo)) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_phone_register_hint);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), false);
            return;
        }
        
        if (TextUtils.isEmpty(BindPhoneFlow.getPhoneNo()) && !ND2UIUtil.isMobileNo(phoneNo)) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), false);
            return;
        }

        // The code must be non-empty, then pass isRegisterVerifyCode; each failure marks the code
        // field invalid.
        if (TextUtils.isEmpty(verifyCode)) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_phone_verifycode_hint);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtVerifyCode(), false);
            return;
        }

        if (!ND2UIUtil.isRegisterVerifyCode(verifyCode)) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_phone_verifycode_invalid);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtVerifyCode(), false);
            return;
        }
        
        // The password must be non-empty, then pass checkPass, the same rule the password watcher
        // uses to clear its error mark.
        if (password == null || password.length() == 0) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_password_null);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtPassword(), false);
            return;
        }
        if (!ND2UIUtil.checkPass(password)) {
            HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_password_check);
            InputValidUtil.setInputValid(modifyPayPasswordView.getEtPassword(), false);
            return;
        }

        // Disabling confirm before the request stops a second tap from sending a second request.
        // The callback re-enables it and hides loading first, whatever the result.
        modifyPayPasswordView.setConfirmBtn(false);
        modifyPayPasswordView.showLoading();

        NdCallbackListener<BindResultInfo> listener = new NdCallbackListener<BindResultInfo>() {
            
            @Override
            public void callback(int retCode, BindResultInfo bindResultInfo) {
                modifyPayPasswordView.hideLoading();
                modifyPayPasswordView.setConfirmBtn(true);
                // finishBindProcess receives every result code, failures included, before the
                // outcome is handled here.
                NdMiscCallbackListener.finishBindProcess(retCode);
                if (retCode == 0) {
                    BindPhoneFlow.bindSuccess(modifyPayPasswordView.getContext());
                    HttpToast.showToast(modifyPayPasswordView.getContext(), Res.string.nd_modify_pay_password_success);
                    // Set before onBack, so whoever reacts to leaving the screen already sees
                    // isModify() as true.
                    isModify = true;
                    modifyPayPasswordView.onBack();
                } else {
                    HttpToast.showResponseToast(this, modifyPayPasswordView.getContext(), retCode);
                }
            }
        };
        
        // Both branches share the listener above, so success and failure are handled the same way
        // either way.
        if (TextUtils.isEmpty(BindPhoneFlow.getPhoneNo())) {// 设置支付密码进行绑定
            NdCommplatformSdk.getInstance().modifyPayPwdBindPhone(modifyPayPasswordView.getContext(), ConstantParam.uin, phoneNo, verifyCode, password, listener);
        } else {// 修改支付密码
            NdCommplatformSdk.getInstance().modifyPayPwdWithPhone(modifyPayPasswordView.getContext(), ConstantParam.uin, verifyCode, password, listener);
        }
    }
    
    
    /**
     * Each watcher only clears error marks. A value that is empty or passes the check doConfirm
     * uses is marked valid; a non-empty invalid value keeps any mark already set. Errors are set
     * only by sendVerifyCode and doConfirm. Calling this again adds another set of watchers to
     * each field.
     */
    public void listenerInputChanged() {
        modifyPayPasswordView.getEtMobileNo().addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.isMobileNo(s.toString())) {
                        InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(modifyPayPasswordView.getEtMobileNo(), true);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        modifyPayPasswordView.getEtVerifyCode().addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.isRegisterVerifyCode(s.toString())) {
                        InputValidUtil.setInputValid(modifyPayPasswordView.getEtVerifyCode(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(modifyPayPasswordView.getEtVerifyCode(), true);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        modifyPayPasswordView.getEtPassword().addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    if (ND2UIUtil.checkPass(s.toString())) {
                        InputValidUtil.setInputValid(modifyPayPasswordView.getEtPassword(), true);
                    }
                } else {
                    InputValidUtil.setInputValid(modifyPayPasswordView.getEtPassword(), true);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    /**
     * 打开用户协议
     */
    public void openAgreementLink() {
    	// The view is hidden before the agreement dialog opens on the activity context.
    	modifyPayPasswordView.hide();
    	DialogManager.showAgreementDialog(modifyPayPasswordView.getActivityContext());
    }
    /**
     * 打开隐私权政策
     */
    public void openPrivacyLink() {
    	// Same pattern as the agreement link: hide this view, then open PrivacyDialog through
    	// DialogManager.
    	modifyPayPasswordView.hide();
		DialogManager.showDialog(PrivacyDialog.class, modifyPayPasswordView.getActivityContext());
    }
    
    /**
     * 是否修改成功
     */
    public boolean isModify() {
    	return isModify;
    }
    
    /**
     * 显示隐藏密码
     */
    public void togglePasswordVisible(EditText ed) {
    	// Each call flips between masked text with the plain eye icon and visible text with the
    	// eye-on icon, and records the new state.
    	if (mPasswordVisible) {
    		ed.setInputType(InputType.TYPE_CLASS_TEXT | 
	        		InputType.TYPE_TEXT_VARIATION_PASSWORD);
    		modifyPayPasswordView.getIconEye().setImageResource(ThemeRes.drawable.nd_icon_eye);
    		mPasswordVisible = false;
    	} else {
    		ed.setInputType(InputType.TYPE_CLASS_TEXT | 
	        		InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    		modifyPayPasswordView.getIconEye().setImageResource(ThemeRes.drawable.nd_icon_eye_on);
    		mPasswordVisible = true;
    	}
    }
    
    /**
     * 第三方登录
     */
    public void thirdLogin() {
        // Any other thirdPlatformType leaves platform null. The else branch then skips
        // authorization and shows the dialog view straight away.
        Platform platform = null;
        // 4: WeChat, 3: QQ
        if (ConstantParam.thirdPlatformType == 4) {
            platform = Platform.WE_CHAT;
        } else if (ConstantParam.thirdPlatformType == 3) {
            platform = Platform.QQ;
        }
        if (platform != null) {
        	// A final copy lets the anonymous callback name the platform in its analytics event.
        	final Platform myPlatform = platform;
            ThirdSdk.login(modifyPayPasswordView.getActivityContext(), platform, new ThirdLoginCallback() {

                @Override
                public void onSuccess(String authValue) {
                	// Loading is shown again here and stays until handleThirdResult gets the
                	// server's reply.
                	modifyPayPasswordView.showLoading();
                    handleThirdResult(true, ConstantParam.thirdPlatformType, authValue);
                }

                @Override
                public void onCancel() {
                    NdToast.showToast(modifyPayPasswordView.getActivityContext(), Res.string.nd_cancel);
                    modifyPayPasswordView.hideLoading();
                    modifyPayPasswordView.closeDialog();
                }

                @Override
                public void onError(int errCode, String desc) {
                    // When the SDK gives no description, LoginError supplies one from the code.
                    // The same text goes to the toast and the analytics event with platform name
                    // and code.
                    if (TextUtils.isEmpty(desc)) {
                        desc = LoginError.getErrorDesc(modifyPayPasswordView.getActivityContext(), errCode);
                    }
                    NdToast.showToast(modifyPayPasswordView.getActivityContext(), desc);
                    AnalyticsHelper.exceptionEvent(modifyPayPasswordView.getContext(), new Exception("支付密码设置三方授权失败\n"
                     + myPlatform.getName() + "#" + errCode + "#" + desc), "支付");
                    modifyPayPasswordView.hideLoading();
                    modifyPayPasswordView.closeDialog();
                }

                @Override
                public void onTerminate() {
                	// Unlike cancel and error, termination only hides loading and leaves the
                	// dialog open.
                	modifyPayPasswordView.hideLoading();
                }
            });
        } else {
        	modifyPayPasswordView.hideLoading();
        	modifyPayPasswordView.showDialogView();
        }

    }
    
    /**
     * 第三方授权
     */
    public void thirdPlatformAuth() {
    	// Loading is shown before thirdLogin; each of its paths hides it again, directly or
    	// through handleThirdResult.
    	modifyPayPasswordView.showLoading();
        thirdLogin();
    }

    /**
     * 处理第三方授权结果
     */
    public void handleThirdResult(boolean success, int platformType, String authValue) {
        // False closes the dialog without contacting the server. True sends authValue to
        // userAuthByThirdPlatform, which shows the dialog view on 0 and otherwise shows a toast
        // and closes it.
        if (success) {
            NdCommplatformShell.getInstance().userAuthByThirdPlatform(
            		modifyPayPasswordView.getActivityContext(),
                    platformType, authValue, new NdCallbackListener<Void>() {

                        @Override
                        public void callback(int retCode, Void empty) {
                        	modifyPayPasswordView.hideLoading();
                            if (retCode == 0) {
                            	modifyPayPasswordView.showDialogView();
                            } else {
                            	HttpToast.showResponseToast(this, 
                            			modifyPayPasswordView.getContext(), retCode);
                            	modifyPayPasswordView.closeDialog();
                            }
                        }
                    });
        } else {
        	modifyPayPasswordView.closeDialog();
        }

    }

}
