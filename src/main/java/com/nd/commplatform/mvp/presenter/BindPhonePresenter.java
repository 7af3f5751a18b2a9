/*
 * Runs the phone-binding screen behind IBindPhoneView. It validates the mobile number and
 * verification code read from the view, asks the SDK singleton to send an SMS code or to bind the
 * number, and reports each outcome through toasts and view calls. A successful SMS send starts a
 * 60-second countdown on a java.util.Timer, and its ticks are posted through a Handler; the send
 * button stays disabled until the countdown ends. A successful bind sets a flag that callers read
 * through isModify().
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.inner.entry.BindResultInfo;
import com.nd.commplatform.mvp.iview.IBindPhoneView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.PrivacyDialog;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.InputValidUtil;
import com.nd.commplatform.util.ND2UIUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhonePresenter {
	
	private IBindPhoneView mIBindPhoneView;
	
	private Timer mSendTimer = null;
	
	private int mTotalPeroid = 0;
	
	/**
	 * Countdown length in milliseconds; divided by 1000 it gives the 60 seconds shown on the send
	 * button.
	 */
	private static final int MAX_SEND_PEROID = 60 * 1000;
	
	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the
	 * presenter. Timer ticks run on the Timer's own thread and post their view updates back to
	 * that thread through it.
	 */
	private Handler mHandler = null;
	
	private boolean isModify = false;

	public BindPhonePresenter(IBindPhoneView iBindPhoneView) {
		this.mIBindPhoneView = iBindPhoneView;
		mHandler = new Handler();
	}

	/**
	 * Checks for an empty number first, then its format; either failure shows a toast, marks the
	 * number field invalid and sends nothing. The callback hides loading, then either starts the
	 * countdown on code 0 or shows the error and re-enables the send button.
	 */
	public void sendVeryfyCode() {
		String mobileNo = mIBindPhoneView.getMobileNo();
		if(TextUtils.isEmpty(mobileNo)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_phone_register_hint);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
			return;
		}
		if(!ND2UIUtil.isMobileNo(mobileNo)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
			return;
		}
		
		mIBindPhoneView.showLoading();
		
		NdCommplatformSdk.getInstance().sendBindSMSCode(mobileNo, mIBindPhoneView.getContext(), new NdCallbackListener<Object>() {
			@Override
			public void callback(int code, Object arg1) {
				mIBindPhoneView.hideLoading();
				if (code == 0) {
					HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_send_success);
					startSendTimer();
				} else {
					HttpToast.showResponseToast(this, mIBindPhoneView.getContext(), code);
					mIBindPhoneView.setSendBtn(true);
				}
			}
		});
		
		// Logged as soon as the request is issued, so it counts every attempt with a valid number,
		// whatever the later result.
		AnalyticsHelper.customEvent(mIBindPhoneView.getContext(),"ndsdk_phonebind_getcode","输入手机号，点击获取验证码","","立即绑定");
	}

	/**********************************************************************
	 *  Function：startSendTimer
	 *  功能说明：控制发送验证码按钮
	 */
	private void startSendTimer(){
		mIBindPhoneView.setSendBtn(false);
		String timerText=mIBindPhoneView.getContext().getString(Res.string.nd_send_timer, MAX_SEND_PEROID / 1000);
		mIBindPhoneView.setSendBtnText(timerText);
		
		//启动时间计时器
		mSendTimer = new Timer();
		mTotalPeroid = 0;
		// Delay 0 and period 1000 mean the first tick fires at once: it raises the total to 1000
		// and shows 59. The sixtieth tick reaches 60000, shows 0 and ends the countdown.
		mSendTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				mTotalPeroid += 1000;
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						String timerText=mIBindPhoneView.getContext().getString(Res.string.nd_send_timer, (MAX_SEND_PEROID - mTotalPeroid)/1000);
						mIBindPhoneView.setSendBtnText(timerText);
						
						// Once the full period has elapsed the timer is cancelled and the button
						// is enabled again with its normal label.
						if (mTotalPeroid >= MAX_SEND_PEROID) {
							mSendTimer.cancel();
							mIBindPhoneView.setSendBtn(true);
							//恢复原来按钮字符
							mIBindPhoneView.setSendBtnText(mIBindPhoneView.getContext().getString(Res.string.nd_send_verifycode));
						} 
					}
				});
			}
		}, 0, 1000);	
	}
	
	/**
	 * 销毁计时器
	 */
	public void destroySendTimer(){
		if (mSendTimer != null) {
			mSendTimer.cancel();
			mSendTimer = null;
		}
	}    

	/**
	 * Checks run in a fixed order and stop at the first failure: agreement box, empty number,
	 * number format, empty code, code format. Each input failure also marks the matching field
	 * invalid.
	 */
	public void doConfirm() {
		if(!mIBindPhoneView.isAgreementChecked()){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_agreement_unchecked_tips);
			return;
		}
		String mobileNo = mIBindPhoneView.getMobileNo();
		String veryCode = mIBindPhoneView.getVerifyCode();

		if(TextUtils.isEmpty(mobileNo)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_phone_register_hint);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
			return;
		}
		if(!ND2UIUtil.isMobileNo(mobileNo)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_sdk_error_phoneno_invalid);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), false);
			return;
		}
		if(TextUtils.isEmpty(veryCode)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_phone_verifycode_hint);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), false);
			return;
		}
		if(!ND2UIUtil.isRegisterVerifyCode(veryCode)){
			HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_phone_verifycode_invalid);
			InputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), false);
			return;
		}
		// Disabled while the request runs so the bind is not submitted twice; the callback enables
		// it again on both success and failure.
		mIBindPhoneView.setConfirmBtn(false);
		mIBindPhoneView.showLoading();
		
		NdCommplatformSdk.getInstance().bindPhoneNo(veryCode, mobileNo, 
				mIBindPhoneView.getContext(), new NdCallbackListener<BindResultInfo>() {
			@Override
			public void callback(int code, BindResultInfo info) {
				mIBindPhoneView.hideLoading();
				mIBindPhoneView.setConfirmBtn(true);
				// Called with every result code, before the success branch is chosen.
				NdMiscCallbackListener.finishBindProcess(code);
				if (code == 0) {
					BindPhoneFlow.bindSuccess(mIBindPhoneView.getContext());
					HttpToast.showToast(mIBindPhoneView.getContext(), Res.string.nd_bind_phone_number_success);
					// Set before onBack so that a caller reading isModify() while handling the
					// closed view already sees the bind.
					isModify = true;
					mIBindPhoneView.onBack();
					AnalyticsHelper.customEvent(mIBindPhoneView.getContext(),"ndsdk_phonebind_success", "手机绑定成功", "", "立即绑定");
				} else {
					HttpToast.showResponseToast(this, mIBindPhoneView.getContext(), code);
				}
			}
		});
	}
	
	/**
	 * 输入框监听
	 */
	public void listenerInputChanged() {
		// These watchers only clear the invalid mark, when a field becomes empty or holds a valid
		// value. Fields are marked invalid only in sendVeryfyCode and doConfirm. Each call adds
		// another pair of watchers.
		mIBindPhoneView.getEtMobileNo().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d("onTextChanged", s.toString());
				if (s.toString().length() > 0) {
					if (ND2UIUtil.isMobileNo(s.toString())) {
						InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), true);
					}
				} else {
					InputValidUtil.setInputValid(mIBindPhoneView.getEtMobileNo(), true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mIBindPhoneView.getEtVerifyCode().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					if (ND2UIUtil.isRegisterVerifyCode(s.toString())) {
						InputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), true);
					}
				} else {
					InputValidUtil.setInputValid(mIBindPhoneView.getEtVerifyCode(), true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	public void openAgreementLink() {
		mIBindPhoneView.hide();
		DialogManager.showAgreementDialog(mIBindPhoneView.getActivityContext());
	}
	
	public void openPrivacyLink() {
		mIBindPhoneView.hide();
		DialogManager.showDialog(PrivacyDialog.class, mIBindPhoneView.getActivityContext());
	}
	
	public boolean isModify() {
		return isModify;
	}
}
