/*
 * Waits for an incoming SMS whose text exactly matches the expected content, then sends the
 * sender's number to a phone-binding request. The constructor starts a 30-second timeout on a
 * handler bound to the main looper. A match cancels that timeout, unregisters the receiver through
 * the stored context and picks the request type by login state. If the timeout fires first, the
 * receiver unregisters itself and reports -2 to the callback. The stored context must be the one
 * the receiver was registered on, since unregistering goes through it.
 */
package com.nd.commplatform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.gsm.SmsMessage;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.act.SetPhoneNumAct;
import com.nd.commplatform.act.SetPhoneNumActNoLogin;

public class ND2BindPhoneBroadReceiver extends BroadcastReceiver {
	/**
	 * The handler does nothing for RECEIVE_ON_TIME; the match path relies on removing the pending
	 * RECEIVE_TIME_OUT message.
	 */
	private static final int  RECEIVE_ON_TIME	   = 2;
	private static final int  RECEIVE_TIME_OUT     = 3;
	private Handler myHandler;
	private NdCallbackListener callback;
	private String tips;
	private Context ctx;
	private String sms_content;
	public ND2BindPhoneBroadReceiver(String sms_content, NdCallbackListener callback,Context ctx) {
		super();
		this.callback = callback;
		this.ctx = ctx;
		this.sms_content = sms_content;
		// The timeout window starts when the object is built, not when it is registered.
		closeLoading(30000L);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("android.provider.Telephony.SMS_RECEIVED")){
			handleSmsReceived(intent,context);
		}
	}

	private void handleSmsReceived(Intent intent,Context context){
		String resultPhoneNum = null;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Object[] pdusObj = (Object[]) bundle.get("pdus");
			// Only the first PDU's sender and body are checked, so a multipart message is compared
			// by its first segment alone.
			SmsMessage[] messages = new SmsMessage[pdusObj.length];
			for (int i = 0; i < pdusObj.length; i++)
				messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
			resultPhoneNum = messages[0].getDisplayOriginatingAddress();
			// keep only the last 11 digits of the sender number
			if (resultPhoneNum != null && !resultPhoneNum.trim().equals("")
					&& resultPhoneNum.length() >= 11) {
				// For example, a 14-character sender "+86" followed by 11 digits becomes
				// substring(3, 14), the bare 11 digits; shorter senders are kept whole.
				resultPhoneNum = resultPhoneNum.substring(resultPhoneNum.length() - 11, resultPhoneNum.length()); 
			}
			String messageBody = messages[0].getMessageBody();
			// An exact string match is required, so any extra whitespace or text makes the message
			// be ignored.
			if (resultPhoneNum != null && messageBody != null && sms_content.equals(messageBody)) {
				// The timeout is cancelled before anything else, so it cannot later unregister
				// again or report -2 after a successful match.
				closeLoading();
				unRegisterSmsReceiver();
				uploadPhoneNum(resultPhoneNum);
			}
		}
	}
	private void unRegisterSmsReceiver(){
		try {
			// This throws if the receiver is already unregistered; the error is only logged.
			ctx.unregisterReceiver(this);// 不再进行监听
		} catch (Exception e) {
			LogDebug.d("ND2BindPhoneBroadReceiver", "unregister sms Receiver fail",ctx);
		}
		
	}
	
    private void uploadPhoneNum(String phoneNum) {
    	//发请求绑定号码
		if(NdCommplatformSdk.getInstance().isLogined()){//已经登陆：绑定当前用户
			new SetPhoneNumAct().req(phoneNum,ctx, callback);
		}else{
			new SetPhoneNumActNoLogin().req(phoneNum,ctx, callback);
		}
    }
    private void closeLoading() {
		Message msg = loadingHandler().obtainMessage();
		msg.what = RECEIVE_ON_TIME;
		loadingHandler().removeMessages(RECEIVE_TIME_OUT);
		loadingHandler().sendMessage(msg);
		
	}
	private void closeLoading(long secMillis) {
		Message msg = loadingHandler().obtainMessage();
		msg.what = RECEIVE_TIME_OUT;
		loadingHandler().sendMessageDelayed(msg, secMillis);
	}
	
	private Handler loadingHandler() {
		if (myHandler != null) {
			return myHandler;
		}
		
		// Created lazily on the main looper, so timeout handling and the callback run on the main
		// thread.
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1://显示对话框不用
					break;
				case RECEIVE_ON_TIME:
				case RECEIVE_TIME_OUT:
					if (RECEIVE_TIME_OUT == msg.what) {
						unRegisterSmsReceiver();
						// A destroyed listener is not called, but the receiver is still
						// unregistered.
						if(!callback.isDestroy()){
							callback.callback(-2, -1);//-2:超时
						}
					}
					break;
				default:
					break;
				}
			}
		};
		return myHandler;
	}
}
