/*
 * Shows a screen for unbinding the account's phone number. On start it loads the bind info and
 * fills a tip with the login account and the bound number. Requesting a code disables the button,
 * sends the request, registers an SMS receiver that fills the code field from an incoming text,
 * and on success starts a 60-second countdown. Unbinding sends the code and number, then reloads
 * the bind info, clears the local binding and returns to the previous view. finish unregisters the
 * receiver and drops pending countdown messages.
 */
package com.nd.commplatform.more.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.controlcenter.ConstantView;
import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class NDPhoneUnbindNumberView extends NdFrameInnerContent {

	private EditText mPhoneNumberEdit;
	private EditText mCodeEdit;
	private View mGainCodeBtn;
	private TextView mTimeText;
	private View mUnbindBtn;
	/**
	 * Seconds left in the resend countdown; handlerWait shows and decrements it, and resets it to
	 * 60 once it reaches zero.
	 */
	private int num = 60;
	/**
	 * Created anew by each handlerWait call; finish removes its pending messages so the countdown
	 * stops with the view.
	 */
	private Handler handler;
	private TextView nd_unbind_phone_number_tips;
	public NDPhoneUnbindNumberView(Context context) {
		super(context);
	}
	
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = true;
		mLeftBtnEnable = true;
		mTitle = getContext().getString(Res.string.nd_unbind_phone_number_title);
		mRightBtnEnable = false;
		mRightBtnTxt = "";
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll = true;
	}

	@Override
	protected View inflate(LayoutInflater inflater) {
		return inflater.inflate(Res.layout.nd_unbind_phone_number, null);
	}

	@Override
	protected void initView(View contentView) {
		nd_unbind_phone_number_tips = (TextView) contentView.findViewById(Res.id.nd_unbind_phone_number_tips);
		nd_unbind_phone_number_tips.setVisibility(View.GONE);
		mPhoneNumberEdit = (EditText) contentView.findViewById(Res.id.nd_unbind_phone_number_bind_edit_phone_number);
		mCodeEdit = (EditText) contentView.findViewById(Res.id.nd_unbind_phone_number_bind_edit_code);
		mGainCodeBtn = contentView.findViewById(Res.id.nd_unbind_phone_number_gain);
		mGainCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gainSMSCode();
			}
		});
		mTimeText = (TextView) contentView.findViewById(Res.id.nd_unbind_phone_number_gain_text);
		mUnbindBtn = contentView.findViewById(Res.id.nd_unbind_phone_number_bind);
		mUnbindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unBindPhone();
			}
		});
		_initContent(true, 0);
	}
	
	@Override
	protected void _initContent(boolean isCache, int page) {
		clearFocus();
		notifyLoadStatus(true);
		// The same reset-then-search pair is used again after a successful unbind.
		BindPhoneFlow.setHasRequest(false);
		BindPhoneFlow.searchBindInfo(getContext(), new BindPhoneFlow.SearchListener() {
			@Override
			public void onFinish(int result, String errorMsg) {
				// The tip is shown with whatever BindPhoneFlow.getPhoneNo returns, whatever the
				// result code is.
				notifyLoadStatus(false);
				nd_unbind_phone_number_tips.setVisibility(View.VISIBLE);
				nd_unbind_phone_number_tips.setText(getContext().getString(Res.string.nd_unbind_phone_tips,NdCommplatformSdk.getInstance().getLoginAccount(),BindPhoneFlow.getPhoneNo()));
			}
		});
	}
	
	@Override
	public NdFrameInnerContent onConfigurationChanged(int newOrientation) {
		return super.onConfigurationChanged(newOrientation);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Rejects bad numbers before any network call; the button stays disabled from the request
	 * until the callback re-enables it.
	 */
	private void gainSMSCode(){
		String phoneNo = mPhoneNumberEdit.getText().toString().trim();
		if(!validPhoneNo(phoneNo)){
			return;
		}
		mCodeEdit.requestFocus();
		mGainCodeBtn.setEnabled(false);
		NdCallbackListener callbackListener = new NdCallbackListener(){
			@Override
			public void callback(int code, Object arg) {
				mGainCodeBtn.setEnabled(true);
				notifyLoadStatus(false);
				// A non-zero code is an error and is toasted; zero shows two toasts and starts the
				// countdown, which disables the button again.
				if(code != 0){
					HttpToast.showResponseToast(this, getContext(), code);
				}
				else{
					Toast.makeText(getContext(), Res.string.nd_sms_had_send_tip, Toast.LENGTH_LONG).show();
					Toast.makeText(getContext(),Res.string.nd_bind_phone_wait_sms, Toast.LENGTH_LONG).show();
					handlerWait();
				}
			}
		};
		// Registered only when none is active, so repeated requests do not stack receivers; the
		// field is cleared once a code is found.
		if(smsReceiver==null){
			smsReceiver = new SMSReceiver();
			getContext().registerReceiver(smsReceiver, new IntentFilter(
	                "android.provider.Telephony.SMS_RECEIVED"));
		}
		add(callbackListener);
		notifyLoadStatus(true);
		NdCommplatformSdk.getInstance().sendUnBindSMSCode(phoneNo, getContext(), callbackListener);
	}
	
	/**
	 * Trace: the first message shows 60, schedules the next one in 1000 ms and leaves num at 59;
	 * after 1 is shown num is 0, so the next message re-enables the button, hides the text and
	 * restores 60.
	 */
	private void handlerWait(){
		mGainCodeBtn.setEnabled(false);
		mTimeText.setVisibility(View.VISIBLE);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(num>0){
					mTimeText.setText(getContext().getString(Res. string.nd_find_password_wait_format,num));
					handler.sendMessageDelayed(new Message(), 1000);
					num--;
				}else{
					mGainCodeBtn.setEnabled(true);
					mTimeText.setVisibility(View.INVISIBLE);
					num = 60;
				}
			}
		};
		handler.sendMessage(new Message());
	}
	
	/**
	 * The number is checked before the code, so at most one error toast appears per click.
	 */
	private void unBindPhone(){
		String phoneNo = mPhoneNumberEdit.getText().toString().trim();
		if(!validPhoneNo(phoneNo)){
			return;
		}
		String smsCode = mCodeEdit.getText().toString().trim();
		if(!validSMSCode(smsCode)){
			return;
		}
		mUnbindBtn.setEnabled(false);
		NdCallbackListener callbackListener = new NdCallbackListener() {			
			@Override
			public void callback(int code, Object arg) {
				mUnbindBtn.setEnabled(true);
				notifyLoadStatus(false);
				// The result code goes to NdMiscCallbackListener.finishUnBindProcess on both
				// success and failure.
				NdMiscCallbackListener.finishUnBindProcess(code);
				if(code != 0){
					HttpToast.showResponseToast(this, getContext(), code);
				}
				else{
					notifyLoadStatus(true);
					BindPhoneFlow.setHasRequest(false);
					// On success the bind info is fetched again; whatever the search result,
					// BindPhoneFlow.unbind is called, a toast is shown and the previous view
					// returns.
					BindPhoneFlow.searchBindInfo(getContext(), new BindPhoneFlow.SearchListener() {
						@Override
						public void onFinish(int result, String errorMsg) {
							notifyLoadStatus(false);
							BindPhoneFlow.unbind(getContext());
							Toast.makeText(getContext(), Res.string.nd_unbind_phone_result_success_format, 
									Toast.LENGTH_LONG).show();
							UtilControlView.showPreView(null);
						}
					});
				}
			}
		};
		add(callbackListener);
		notifyLoadStatus(true);
		NdCommplatformSdk.getInstance().unBindPhone(smsCode, phoneNo, getContext(), callbackListener);
	}

	/**
	 * The only rule is that the trimmed code is not empty.
	 */
	private boolean validSMSCode(String smsCode){
		smsCode = smsCode.trim();
		if(TextUtils.isEmpty(smsCode)){
			HttpToast.showToast(getContext(), Res.string.nd_unbind_phone_number_error_empty_code);
			return false;
		}
		return true;
	}
	
	/**
	 * A valid number is exactly 11 ASCII digits: "1380013800" fails on length and "1380013800a"
	 * fails on the letter, both with the invalid-number toast; an empty string gets its own toast.
	 */
	private boolean validPhoneNo(String phoneNo){
		phoneNo = phoneNo.trim();
		if (TextUtils.isEmpty(phoneNo)) {
			HttpToast.showToast(getContext(), Res.string.nd_unbind_phone_number_error_empty_number);
			return false;
		}
		// The loop can only clear the flag, so the length rule and the digit rule must both pass.
		boolean result = phoneNo.length() == 11 ? true : false;
		for (int i = 0; i < phoneNo.length(); i++) {
			if (phoneNo.charAt(i) < '0' || phoneNo.charAt(i) > '9') {
				result = false;
				break;
			}
		}
		if (!result) {
			HttpToast.showToast(getContext(), Res.string.nd_unbind_phone_number_error_invalid_number);
			return false;
		}
		return true;
	}
	
	/**
	 * Static entry point that opens this view through the view controller's id.
	 */
	public static void show(){
		UtilControlView.showView(ConstantView.NDPhoneUnbindNumberView, null);
	}
	
	private SMSReceiver smsReceiver; 
	/**
	 * Reads each message in the broadcast and takes the text between the first full-width opening
	 * parenthesis and the last full-width closing one; for a body "code（123456）" the field gets
	 * "123456".
	 */
	private class SMSReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// The broadcast carries raw PDUs as byte arrays, each turned into an
					// SmsMessage.
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] msgs = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
					for (SmsMessage msg : msgs) {
						String smsContent = msg.getMessageBody();
						int index0 = smsContent.indexOf("（");
						int index1 = smsContent.lastIndexOf("）");
						// Messages without both brackets in order are skipped, and the receiver
						// stays registered for the next message.
						if (index0 >= 0 && index1 > index0) {
							String sn = smsContent.substring(index0 + 1, index1);
							mCodeEdit.setText(sn);
							// Puts the cursor after the filled-in code.
							mCodeEdit.setSelection(mCodeEdit.getText().toString().length());
							// Unregistering after the first match stops later texts from
							// overwriting the code; nulling the field lets gainSMSCode register a
							// new receiver and keeps finish from unregistering twice.
							context.unregisterReceiver(smsReceiver);
							smsReceiver = null;
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Receiver and countdown are released before the base class finishes the view.
	 */
	@Override
	public void finish() {
		if(smsReceiver!=null){
			getContext().unregisterReceiver(smsReceiver);
		}
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		super.finish();
	}
}
