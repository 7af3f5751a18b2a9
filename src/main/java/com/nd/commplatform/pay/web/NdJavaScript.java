/*
 * Exposes analytics events, the SDK version and dialog closing to page JavaScript. Event and close
 * calls become Messages for a main-looper handler. That handler forwards events to
 * AnalyticsHelper.customEvent and closes the dialog through DialogManager.back. The version query
 * answers directly from ConstantParam.
 */
package com.nd.commplatform.pay.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.analy.EventBody;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.view.DialogManager;

public class NdJavaScript {

	private WebView webView;
	private Context ctx; 
	private static final int EVENT_CODE = 0;
	private static final int CLOSE_DIALOG_CODE = 1 ;
	public static final String JS_INTERFACE_OBJECT = "ndsdk";
	public NdJavaScript(WebView webView){
		this.webView = webView;
		// The context is captured once at construction and reused for every analytics call.
		this.ctx = this.webView.getContext();
	}
	
	@JavascriptInterface
	public void submitEvent(String eventType,String eventCode,String eventName,String eventExtr){
		Message message = Message.obtain();
		message.what = EVENT_CODE;
		// The argument order differs from the JavaScript signature: EventBody takes code, name,
		// extra, then type, and the handler reads the type back as the category.
		message.obj = new EventBody(eventCode, eventName, eventExtr, eventType);
		handler.sendMessage(message);
	}
	
	@JavascriptInterface
	public String getNdSdkVersion(){
		return ConstantParam.sdkVersion;
	}
	
	@JavascriptInterface
	public void closeSdkDialog(){
		handler.sendEmptyMessage(CLOSE_DIALOG_CODE);
	}
	
	
	/**
	 * Bound explicitly to the main looper, so analytics and dialog calls run on the UI thread
	 * whichever thread JavaScript calls from.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EVENT_CODE:
				EventBody eventBody = (EventBody)msg.obj;
				AnalyticsHelper.customEvent(ctx, eventBody.getEventCode(), eventBody.getEventName(), eventBody.getExtr(), eventBody.getCategory());
				break;
			case CLOSE_DIALOG_CODE:
				DialogManager.back();
				break;
			default:
				break;
			}
		}
		
		
	};
	
}
