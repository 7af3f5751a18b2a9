/*
 * Hosts a recharge web page inside a frame view and turns special URLs from that page into native
 * actions. initView builds the WebView, adds an emulator flag to the recharge URL and calls
 * _initContent. _initContent either loads the URL plainly or POSTs an encrypted JSON body, built
 * from purchase info or from an order serial passed under message 5001. WebViewClientPrivate
 * catches URLs containing ND2UIConstant.webActionUrl plus an action name and opens dialogs, sends
 * an SMS, dials, records a pay result in NDProcessResult slot 2, or leaves. The SMS receiver,
 * page-start hook and Back key share smsParams, payAfterRecharge, mOrderSnUsed and that slot-2
 * result.
 */
package com.nd.commplatform.more.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.controlcenter.ContentMessage;
import com.nd.commplatform.controlcenter.InternalPayProcess;
import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.mvp.view.ConsumesDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.ModifyPayPasswordDialog;
import com.nd.commplatform.pay.web.AndroidJavaScriptManager;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.util.EmuCheckUtil;
import com.nd.commplatform.util.JSONObjectUtils;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.ND2UIConstant;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.PhonyUtil;
import com.nd.commplatform.util.WebViewUtil;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 充值
 */
@SuppressLint("NewApi")
public class NDMoreBeanRechargeViewDialog extends NdFrameInnerContent {
	
    /**
     * Marker looked for in every intercepted URL; once seen, mOrderSnUsed stays true for the life
     * of this view and changes how BackToClient and the Back key leave.
     */
    private static final String OrderSnUsed = "OrderSnUsed=";
    /**
     * Message id under which a caller passes "OrderSerial"; when present, _initContent posts that
     * serial with Ver=3 instead of purchase info.
     */
    public static final int PayForAnotherOrderSerial = 5001;
    
    /**
     * Created in initView rather than inflated; every page load, including the SMS ReturnUrl, goes
     * through it.
     */
    private WebView nd2_91bean_manage;
    /**
     * Gets query parameters appended in initView and _initContent, then serves as the host for
     * isRechargeHostPage and the base for getDirectUrl.
     */
    private String reChargURL;
    /**
     * When true, Ver=2 is sent, and both a successful SMS send and onPageStarted write codes into
     * result slot 2.
     */
    private boolean payAfterRecharge = false;
    /**
     * Holds Text, SPNo and ReturnUrl from the last SmsSend URL; cleared before each parse and read
     * again when the send-status broadcast arrives.
     */
    private HashMap<String,String> smsParams = new HashMap<String,String>();
    
    /**
     * Action given to PhonyUtil.sendMessage for the sent-status callback; snsSendRechargeSMS
     * reacts only to broadcasts with this action.
     */
    public static final String MESSAGE_SENT_ACTION = "com.android.sms.ndsns.MESSAGE_SENT";
    /**
     * Non-null only after _initContent ran with init true; the SMS receiver checks it before
     * loading ReturnUrl.
     */
    private WebViewClient webViewClient;
    /**
     * Intent taken from message 16759807, or an empty one, so the getExtra calls below always have
     * an object.
     */
    private Intent mIntent;
    /**
     * Set only when purchase info exists; with amount, reported in purchase analytics events and
     * left null on a plain load.
     */
    private String orderId;
    /**
     * Product price multiplied by count, turned into a string.
     */
    private String amount;
    private ProgressBar mLoadingProgress;
    
	/**
	 * Container whose size and background setContainerWh swaps; the next three fields keep its
	 * normal state for restoring.
	 */
	private View mContainerDialog;
	private Drawable mBackgroundDw;
	private int mContainerW;
	private int mContainerH;
	/**
	 * Tracks whether the container is currently stretched.
	 */
	private boolean isFullScreen = false;
	
	private ImageView mCloseView;
    /**
     * When hosted by an Activity, the keyboard resizes the window instead of covering the page,
     * and it starts hidden.
     */
    public NDMoreBeanRechargeViewDialog(Context context) {
        super(context);
        if(context instanceof Activity){
        	((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

	/**
	 * Turns off the frame's title bar, buttons, bottom bar and content scrolling so the web page
	 * fills the area and scrolls on its own.
	 */
	@Override
	protected void configureFrameView() {
		mTitleBarEnable = false;
		mLeftBtnEnable = false;
		mTitle = null;
		mRightBtnEnable = false;
		mRightBtnTxt = null;
		mRightAction = null;
		mIsBottomBarEnable = false;
		mIsContentScroll =false;
	}

	@Override
	protected View inflate(LayoutInflater mInflater) {
		View v = mInflater.inflate(Res.layout.nd_more_bean_recharge, null);
		v.setBackgroundDrawable(null);
		return v;
	}

	@Override
	protected void initView(View v) {
		mContainerDialog = v.findViewById(Res.id.nd_dialog_container);
		// Zero padding lets the WebView reach the container edges.
		mContainerDialog.setPadding(0, 0, 0, 0);
		mLoadingProgress = (ProgressBar)v.findViewById(Res.id.nd_web_load_progress);
		mCloseView = (ImageView)v.findViewById(Res.id.nd_dialog_close);
		// Close loads about:blank before going back, so the current page stops rather than running
		// on behind the dialog.
		mCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nd2_91bean_manage.loadUrl("about:blank");
				DialogManager.back();
			}
		});
        
        LinearLayout layout1 = (LinearLayout) findViewById(Res.id.nd_91bean_manage_layout);
        // Built in code and added to the layout below with fill-parent size.
        nd2_91bean_manage = new WebView(getContext());
        nd2_91bean_manage.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        nd2_91bean_manage.setBackgroundColor(Color.TRANSPARENT); 
        nd2_91bean_manage.setVerticalScrollBarEnabled(false);
        nd2_91bean_manage.setHorizontalScrollBarEnabled(false);
		WebViewUtil.setLayerType(nd2_91bean_manage);
        reChargURL = NdCommplatformSdk.getInstance().getReChargingURL(getContext());
        
        // Uses "?" or "&" depending on whether a query already exists, e.g. ".../pay" becomes
        // ".../pay?isSimulator=0" and ".../pay?a=1" becomes ".../pay?a=1&isSimulator=0"; the Ver
        // parameter later always starts with "&", relying on this.
        if(reChargURL.indexOf("?")>=0){
        	reChargURL += "&isSimulator="+(EmuCheckUtil.isEmulator(getContext())?1:0);
        }else{
        	reChargURL += "?isSimulator="+(EmuCheckUtil.isEmulator(getContext())?1:0);
        }
   
        nd2_91bean_manage.getSettings().setJavaScriptEnabled(true);
		nd2_91bean_manage.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        // Exposes the script bridge to the page under the name ndpaysdk.
        nd2_91bean_manage.addJavascriptInterface(AndroidJavaScriptManager.createAndroidJavaScript(nd2_91bean_manage), "ndpaysdk");
		nd2_91bean_manage.getSettings().setUseWideViewPort(true);
        
		layout1.addView(nd2_91bean_manage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// init true runs listener set-up and the first load.
		_initContent(true, 0);
	}
    
    @Override
    @SuppressLint("NewApi")
    protected void _initContent(boolean init, int viewId) {
    	// Focus lets keyboard input reach the page.
    	if(nd2_91bean_manage != null)
    		nd2_91bean_manage.requestFocus();
		// The caller's intent arrives under "KEY"; the SMS value extra is dropped on every call.
		ContentMessage message = UtilControlView.getMessage(16759807);
		if(message == null)
		{
			mIntent = new Intent();
		}
		else
		{
			mIntent = (Intent)message.get("KEY");
			mIntent.removeExtra("ND2Bean91ManageView_smsValueParam");
		}
		
       
        // With init false only mIntent is refreshed; no listeners are set and nothing is loaded.
        if (!init) {
            return;
        }
        // Downloads go to an external app through ACTION_VIEW; if none can handle it, the error is
        // printed and nothing else happens.
        nd2_91bean_manage.setDownloadListener(new DownloadListener() {
 
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {                        
               Uri uri = Uri.parse(url);
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               try {
                   nd2_91bean_manage.getContext().startActivity      (intent);
               } catch (ActivityNotFoundException e) {
                   e.printStackTrace();
               }
            }
        });
        webViewClient = new WebViewClientPrivate();
        nd2_91bean_manage.setWebViewClient(webViewClient);
        nd2_91bean_manage.setWebChromeClient(new WebChromeClientPrivate());
        
        // Two request modes: normal recharge with Ver 1 or 2, or pay-for-another with Ver 3.
        ContentMessage pay4AnotherMessage = UtilControlView.getMessage(PayForAnotherOrderSerial);
        if(null == pay4AnotherMessage)
        {	
	        // The flag is removed after reading so a reused intent does not carry it into a later
	        // call.
	        payAfterRecharge = mIntent.getBooleanExtra("SNSBalanceNoEnoughView_payAfterRecharge", false);
	        mIntent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
	        if(payAfterRecharge) {
	        	reChargURL += "&Ver=2";
	        } else {
	        	reChargURL += "&Ver=1";
	        }
	        
	        Intent i = mIntent;
	        NdBuyInfo info = null;
	        // Internal pay workflow info takes precedence over the intent's productInfo extra.
	        if (InternalPayProcess.isInternalPayWorkflowState())
	        {
	        	info = InternalPayProcess.getInternalPayBuyInfo();
	        }
	        else 
	        {
				info = i.getParcelableExtra("productInfo");
	        }
	        if (info != null)
	        {
	        	orderId = info.getSerial();	
	        	amount = String.valueOf(info.getProductPrice() * info.getCount());
	        }
	        
	        // Without info the page is fetched with GET; otherwise createPayJson's object is
	        // encrypted and POSTed. Any exception is only printed, so the WebView stays empty.
	        if (info == null)
			{	
	        	nd2_91bean_manage.loadUrl(reChargURL);
	        }
	        else
	        {
	        	try {
					JSONObject paramObject = createPayJson(info);
					HttpRequest httpRequest = new HttpRequest((byte) 2, (short) -1, getContext());
					byte[] dataBody = httpRequest.getRequestEncryptBody(paramObject.toString().getBytes("utf-8"));
					nd2_91bean_manage.postUrl(reChargURL, dataBody); 
				} catch (Exception e) { 
					e.printStackTrace(); 
				}
	        }
        }
        else {
        	// Message is removed after reading, so the next _initContent falls back to normal
        	// mode.
        	reChargURL += "&Ver=3";
        	String orderSerial = (String) pay4AnotherMessage.get("OrderSerial");
        	UtilControlView.removeMessage(PayForAnotherOrderSerial);
        	
        	try {
        		// 构造请求体
        		JSONObject paramObject = new JSONObject();
        		paramObject.put("AgencyBuyOrderSerial", orderSerial);
        		// Uses a different first HttpRequest argument than the purchase branch (0 instead
        		// of 2).
        		HttpRequest httpRequest = new HttpRequest((byte) 0, (short) -1, getContext());
        		byte[] dataBody = httpRequest.getRequestEncryptBody(paramObject.toString().getBytes("utf-8"));
        		nd2_91bean_manage.postUrl(reChargURL, dataBody);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
	
	/**
	 * Maps NdBuyInfo onto the flat key set posted to the page. OutOrderSerial falls back to the
	 * order serial when empty, and Extra carries createPayJsonExtra's object as a JSON string, so
	 * OsVersion and MobileModel appear both at top level and inside Extra.
	 */
	private JSONObject createPayJson(NdBuyInfo ndBuyInfo){
		   final String Plat_CooOrderSerial       = "CooOrderSerial";
		   final String Plat_OutOrderSerial       = "OutOrderSerial";
		   final String Plat_ProductId            = "ProductId";
		   final String Plat_ProductName          = "ProductName";
		   final String Plat_ProductPrice         = "ProductPrice";
		   final String Plat_ProductOrginalPrice  = "ProductOrginalPrice";
		   final String Plat_ProductCount         = "ProductCount";
		   final String Plat_PayDescription       = "PayDescription";
		   final String Plat_CustomData           = "CustomData";
		   final String Plat_ServiceId            = "ServerId";
		   final String Plat_RoleId               = "RoleId";
		   final String Plat_OsVersion            = "OsVersion";
		   final String Plat_MobileModel          = "MobileModel";
		   final String Plat_Extra                = "Extra";
		   JSONObject jsonObj = new JSONObject();
		   
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_CooOrderSerial, ndBuyInfo.getSerial());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_OutOrderSerial, 
				   TextUtils.isEmpty(ndBuyInfo.getOutOrderSerial())? ndBuyInfo.getSerial() : ndBuyInfo.getOutOrderSerial());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ProductId, ndBuyInfo.getProductId());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ProductName, ndBuyInfo.getProductName());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ProductPrice, ndBuyInfo.getProductPrice());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ProductOrginalPrice, ndBuyInfo.getProductOrginalPrice());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ProductCount, ndBuyInfo.getCount());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_PayDescription, ndBuyInfo.getDescription());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_CustomData, ndBuyInfo.getCustomData());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_ServiceId, ndBuyInfo.getServerId());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_RoleId, ndBuyInfo.getRoleId());
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_OsVersion, Build.VERSION.SDK_INT);
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_MobileModel, Build.MODEL);
		   JSONObjectUtils.jsonPutValue(jsonObj, Plat_Extra, String.valueOf(createPayJsonExtra(ndBuyInfo)));
		   return jsonObj;
	}
	
	/**
	 * Builds the nested object with the notify URL and device details.
	 */
	private JSONObject createPayJsonExtra(NdBuyInfo ndBuyInfo){
		   final String Extra_NotifyUrl                 = "NotifyUrl";/*回调地址*/
		   final String Extra_OsVersion                 = "OsVersion";/*操作系统版本号*/
		   final String Extra_MobileModel               = "MobileModel";/*手机型号*/
		   
		   JSONObject jsonObj = new JSONObject();
		   JSONObjectUtils.jsonPutValue(jsonObj, Extra_NotifyUrl, ndBuyInfo.getNotifyUrl());
		   JSONObjectUtils.jsonPutValue(jsonObj, Extra_OsVersion, Build.VERSION.SDK_INT);
		   JSONObjectUtils.jsonPutValue(jsonObj, Extra_MobileModel, Build.MODEL);  
		   return jsonObj;	   
	}
    
    /**
     * Passed to PhonyUtil.sendMessage with MESSAGE_SENT_ACTION; it unregisters itself on first
     * delivery, so each SmsSend must register it again.
     */
    private BroadcastReceiver snsSendRechargeSMS = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent.getAction().equals(MESSAGE_SENT_ACTION)) {
				handleSmsReceived(intent, context);
			}
		}
		
		private void handleSmsReceived(Intent intent, Context context) {
			String action = intent.getAction();
			
			if (MESSAGE_SENT_ACTION.equals(action)) {
				handleSmsSent(intent, context);
			}			
		}

		private void handleSmsSent(Intent intent, Context context) {
			// getResultCode carries the send status set by the SMS framework for this broadcast.
			int resultCode = getResultCode();		
			context.unregisterReceiver(this);
			switch (resultCode) {
				case Activity.RESULT_OK:
					// On success, ReturnUrl is resolved against reChargURL with getDirectUrl and
					// loaded. With payAfterRecharge, -6004 goes into slot 2, which onPageStarted
					// then keeps.
					if((smsParams.get("ReturnUrl") != null)&&(webViewClient != null))
					{
						nd2_91bean_manage.loadUrl(getDirectUrl(reChargURL, smsParams.get("ReturnUrl")));	
					}
					if (payAfterRecharge) {
						NDProcessResult.setResult(2, -6004);
					}
					break;
				// Radio off, no service and every other failure all show the same toast; the page
				// is not reloaded.
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(context, context.getString(Res.string.nd_send_sms_failure), Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(context, context.getString(Res.string.nd_send_sms_failure), Toast.LENGTH_LONG).show();
					break;
			}
		}
    	
    };
        
	/**
	 * Watches page loads for error and result pages and intercepts action URLs.
	 */
	private class WebViewClientPrivate extends WebViewClient 
	{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Legacy error callback: replaces this frame's children (the WebView included) with
			// the network error layout, shows the description and reports an analytics event.
			LogDebug.e("NDMoreBeanRecharge", "errorCode=" + errorCode + ";description=" 
					+ description + ";failingUrl=" + failingUrl, getContext());
			removeAllViews();
			addView(LayoutInflater.from(getContext()).inflate(
					Res.layout.nd_network_error, null), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			TextView tvError = (TextView) findViewById(Res.id.nd_error_desc);
			tvError.setText(description);
			AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("网页加载异常["+failingUrl+"]:"+errorCode+"#"+description), "网络加载");
		}
		
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			// Newer callback only logs and reports; the path is added on API 21+ and the code and
			// description on API 23+, where those getters exist.
			super.onReceivedError(view, request, error);
			String errorMsg = "网页加载异常";
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null){
				Uri uri = request.getUrl();
				if(uri != null){
					errorMsg += "\n" + uri.getPath();
				}
			}
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null){
				errorMsg += "\n" + error.getErrorCode()+"#"+error.getDescription();
			}
			LogDebug.e("NDMoreBeanRecharge", errorMsg, getContext());
			AnalyticsHelper.exceptionEvent(view.getContext(), new Exception(errorMsg), "网络加载");
		}
		
		@Override
		public void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) 
		{
			// A certificate error stops that load and is reported to analytics.
			handler.cancel();
			AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("网页加载异常:"+error.toString()), "网络加载");
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Sticky: once a URL contains the marker the flag is never set back to false.
			mOrderSnUsed = url.indexOf(OrderSnUsed) != -1? true: mOrderSnUsed;
			// Actions are matched by substring in this order, and the first match wins.
			if ((url.indexOf(ND2UIConstant.webActionUrl + "QueryConsumeRecord") != -1)) {
				// 消费记录查询		
				DialogManager.showDialog(ConsumesDialog.class, getContext());
				return true;
			}
			else if (url.indexOf(ND2UIConstant.webActionUrl + "QueryCreditRecord") != -1)
			{
				// 充值记录查询
				UtilControlView.showView(1112, null);
				return true;
			}
			else if (url.indexOf(ND2UIConstant.webActionUrl + "BackToClient") != -1)
			{
				// Without the marker BackToClient is swallowed with no effect; with it, a stored
				// slot-2 result is reported and handed to finishPayProcess before leaving.
				if(mOrderSnUsed){
					if(NDProcessResult.hasResult(2)) {
						int result = NDProcessResult.getResult(2);
						AnalyticsHelper.purchaseEvent(getContext(), orderId, ConstantParam.uin, amount, "RECHARGE", "");
						NdMiscCallbackListener.finishPayProcess(result);
					}
					OnPlatFromBack();
				}
				// 返回客户端
				return true;
			}
			else if(url.indexOf(ND2UIConstant.webActionUrl + "SmsSend") != -1){
				// SmsSend is honoured only when the current page's host equals the recharge URL's
				// host; otherwise it is swallowed.
				if(!isRechargeHostPage(view))
					return true;
				// Each "&" piece holding a key is split on that key and the remainder URL-decoded;
				// e.g. "...SmsSend?SPNo=10%2B1&Text=a%20b" gives SPNo "10+1" and Text "a b".
				String[] params = url.split("&");
				smsParams.clear();
				for (String p : params) 
				{
					if(p.indexOf("Text=") != -1){
						String[] keyvalue = p.split("Text=");
						smsParams.put("Text", URLDecoder.decode(keyvalue[1]));
					}
					else if(p.indexOf("SPNo=") != -1){
						String[] keyvalue = p.split("SPNo=");
						smsParams.put("SPNo", URLDecoder.decode(keyvalue[1]));
					}
					else if(p.indexOf("ReturnUrl=") != -1){
						String[] keyvalue = p.split("ReturnUrl=");
						smsParams.put("ReturnUrl", URLDecoder.decode(keyvalue[1]));
					}
				}
				// Sends if any key was found; a missing SPNo or Text is passed on as null.
				if(!smsParams.isEmpty())
					PhonyUtil.sendMessage(getContext(), MESSAGE_SENT_ACTION, snsSendRechargeSMS, smsParams.get("SPNo"), smsParams.get("Text"));
				return true;
			}
			else if(url.indexOf(ND2UIConstant.webActionUrl + "CallPhone") != -1){
				if(!isRechargeHostPage(view))
					return true;
				// Takes the first PhoneNo piece and stops looking.
				String[] params = url.split("&");
				String phoneNo = null;
				for (String p : params) 
				{
					if(p.indexOf("PhoneNo=") != -1){
						String[] keyvalue = p.split("PhoneNo=");
						phoneNo = URLDecoder.decode(keyvalue[1]);
						break;
					}
				}
				if(phoneNo != null)
					PhonyUtil.callPhone(getContext(), phoneNo);
				return true;
			}
			else if(url.indexOf(ND2UIConstant.webActionUrl + "PayResultNotice") != -1){
				// Only result=1 writes 0 into slot 2; any other value leaves the slot unchanged.
				String[] params = url.split("&");
				for (String p : params) {
					if(p.indexOf("result=") != -1){
						String[] keyvalue = p.split("result=");
						int value = Integer.parseInt(keyvalue[1]);
						if(value == 1) //return ok
						{
							NDProcessResult.setResult(2, 0);
						}
						break;
					}
				}
				return true;
			}
			else if(url.indexOf(ND2UIConstant.webActionUrl + "UpdatePayPwd") != -1){
				// Stores -60006, finishes the pay process with it, leaves, then opens the
				// pay-password dialog.
				NDProcessResult.setResult(2, -60006);
				if(NDProcessResult.hasResult(2))
	            {
	                NdMiscCallbackListener.finishPayProcess(NDProcessResult.getResult(2));
	            }
				OnPlatFromBack();
				DialogManager.showDialog(ModifyPayPasswordDialog.class, getContext());
				return true;
			}
			// URLs without a known action get the default handling.
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Pages under this prefix stretch the container to full screen; any other page
			// restores it.
			if(url.startsWith("https://www.tenpay.com"))
				setContainerWh(true);
			else
				setContainerWh(false);

			// With payAfterRecharge, any stored result other than -6004 becomes -4004 on each page
			// start. The checks below then run, so a success page still ends with 0, e.g. 0
			// becomes -4004 and then 0 again.
			if(payAfterRecharge && NDProcessResult.hasResult(2)) {
				if (NDProcessResult.getResult(2) != -6004) {
					NDProcessResult.setResult(2, -4004);
				}
			}
			// Success needs "RechargeSuccess?" without "ReturnUrl". Failure needs
			// "RechargeFailure" without "FReturnUrl" or either "Cancel" spelling, and stores
			// -18003 plus a FAIL event.
			if (url.contains("RechargeSuccess?")&& !url.contains("ReturnUrl")) {
				//网页充值成功
				NDProcessResult.setResult(2, 0);
			}else if (url.contains("RechargeFailure") && !url.contains("FReturnUrl") && !url.contains("Cancel") && !url.contains("cancel")) {
				//网页充值失败
				NDProcessResult.setResult(2, -18003);
				AnalyticsHelper.purchaseEvent(getContext(), orderId, ConstantParam.uin, amount, "FAIL", "");
			}
		}
		
	}
	
	/**
	 * Hosts are compared ignoring case, so PAY.a.b matches pay.a.b; a missing URL or host gives
	 * false.
	 */
	private boolean isRechargeHostPage(WebView view){
		String pageUrl = view.getUrl();
		if(pageUrl == null || reChargURL == null)
			return false;
		String pageHost = Uri.parse(pageUrl).getHost();
		String rechargeHost = Uri.parse(reChargURL).getHost();
		return pageHost != null && rechargeHost != null && pageHost.equalsIgnoreCase(rechargeHost);
	}
	
	private String getDirectUrl(String current_url, String new_url){
		if(new_url == null || new_url.length()==0)
			return new_url;
		
		if(new_url.startsWith("http://") || new_url.startsWith("https://")){
			return new_url;
		}
		else if(new_url.charAt(0)=='/'){
			if(current_url.startsWith("http://") || current_url.startsWith("https://")){
				String[] parts = current_url.split("//");
				String[] portlist = parts[1].split("/");
				StringBuilder buffer = new StringBuilder();
				buffer.append(parts[0]).append("//").append(portlist[0]).append(new_url);
				return buffer.toString();
			}
			else{
				return new_url;
			}
		}
		else{
			int index = current_url.lastIndexOf('/');
			if(index >= 1 && current_url.charAt(index-1) == '/'){
				StringBuilder buffer = new StringBuilder();
				buffer.append(current_url).append("/").append(new_url);
				return buffer.toString();
			}
			else{
				StringBuilder buffer = new StringBuilder();
				buffer.append(current_url.substring(0, index+1));
				buffer.append(new_url);
				return buffer.toString();
			}
		}
	}
	
	/**
	 * Shows page alerts and confirms as native non-cancelable dialogs; each button resolves the
	 * JsResult once, and returning true stops the WebView's own dialog.
	 */
	private class WebChromeClientPrivate extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(getContext()).setMessage(message)
				.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						result.confirm();
					}
				}).setCancelable(false).create().show();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setMessage(message);
			builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					result.confirm();
				}
			});
			builder.setNeutralButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					result.cancel();
				}
			});
			builder.setCancelable(false);
			builder.show().setCanceledOnTouchOutside(false);
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is shown while progress is 0 to 99 and hidden at 100.
			if (newProgress >= 0 && newProgress < 100) {
				mLoadingProgress.setVisibility(View.VISIBLE);
			} else {
				mLoadingProgress.setVisibility(View.GONE);
			}
		}

	        @Override
	        public void onCloseWindow(WebView view) {
			UtilControlView.showPreView(null);
	        }
	}

    /**
     * Back is always consumed: after the marker it exits the platform UI and clears the script
     * bridge; otherwise it shows the previous view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if(mOrderSnUsed){
                UtilControlView.exit();
                AndroidJavaScriptManager.clearAndroidJavaScript();
            }
            else {
                UtilControlView.showPreView(null);
            }
            return true;
			
		}
		return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Set only in shouldOverrideUrlLoading and read there and in onKeyDown.
	 */
	private boolean mOrderSnUsed = false;
	
	/**
	 * Repeated calls with the same flag return early, so the saved size is not overwritten by
	 * MATCH_PARENT. Entering saves width, height and background and fills white; leaving restores
	 * them.
	 */
	private void setContainerWh(boolean flag){
		if(this.isFullScreen == flag)
			return;
		this.isFullScreen = flag;
		ViewGroup.LayoutParams lp = mContainerDialog.getLayoutParams();
		if(this.isFullScreen){
			mContainerW = lp.width;
			mContainerH = lp.height;
			mBackgroundDw = mContainerDialog.getBackground();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mContainerDialog.setLayoutParams(lp);
			mContainerDialog.setBackgroundColor(0xFFFFFFFF);
		}
		else{
			lp.width = mContainerW;
			lp.height = mContainerH;
			mContainerDialog.setLayoutParams(lp);
			mContainerDialog.setBackground(mBackgroundDw);
		}
	}

}
