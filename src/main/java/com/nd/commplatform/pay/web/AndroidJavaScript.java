/*
 * Bridges a payment web page to native actions. JavaScript-callable methods pack their arguments
 * into Messages for mHandler, whose handleMessage does one of four things: closes or swaps SDK
 * dialogs, shares a link through ThirdSdk, or opens an external app to sign an agreement. Results
 * go back to the page through callback, which runs a JavaScript payCallback in mWebView. The
 * isAliPlaySubs flag ties a signing launch to the next onResume, which reports that round trip.
 * Failed payments are also sent to analytics, and destroy drops any queued work.
 */
package com.nd.commplatform.pay.web;

import NdSecret.nd.secret.util.Hex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.mvp.view.ConsumesDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.HelpCenterDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.third.manager.ThirdSdk;
import com.nd.commplatform.third.share.ShareError;
import com.nd.commplatform.third.share.ThirdShareCallback;
import com.nd.commplatform.third.share.entity.Share;
import com.nd.commplatform.third.util.ToolUtil;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.NdImageDownload;
import com.nd.commplatform.util.Util;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.web.PayJavaScript;

import java.util.List;
import java.util.Locale;

/**
 * js消息通知类
 */
public class AndroidJavaScript extends PayJavaScript {

	/**
	 * Channel and state strings that callback passes to the page for the agreement-signing flow.
	 */
	private final static String CHANNEL_ALIPAY_SUBS = "alipay_subscript";
	private final static String STATE_TERMINATION = "Termination";
	private final static String STATE_FAIL = "Fail";

	/**
	 * Message.what codes that the JavaScript entry points send and that mHandler's switch
	 * dispatches on.
	 */
	private final static int ALIPAY_AGREE_SIGN = 4;
	private final static int WX_FRIEND_PAY = 3;
	private final static int OPEN_HELP_CENTER_WHAT = 2;
	private final static int OPEN_CONSUMES_WHAT = 1;
	private final static int CLOSE_WHAT = 0;

	/**
	 * Set once the signing intent has been started. onResume clears it, so only the first resume
	 * after a launch reports back to the page.
	 */
	private boolean isAliPlaySubs;
	private WebView mWebView;

	/**
	 * Keeps its own WebView reference for context lookups and for loadUrl in callback.
	 */
	AndroidJavaScript(WebView webView) {
		super(webView);
		mWebView = webView;
	}

	@Override
	public String getSignKey() {
		// Supplies the signing key as hex text by encoding the bytes from Util.getDesKey.
		return Hex.byte2hex(Util.getDesKey());
	}

	/**
	 * JS可调用：关闭SDK对话框
	 */
	@JavascriptInterface
	public void closeSdkDialog() {
		// Dialog work is handed to mHandler so that it runs on the handler's looper thread rather
		// than the JavaScript bridge thread.
		mHandler.sendEmptyMessage(CLOSE_WHAT);
	}

	/**
	 * JS可调用：打开消费对话框
	 */
	@JavascriptInterface
	public void openConsumesDialog() {
		mHandler.sendEmptyMessage(OPEN_CONSUMES_WHAT);
	}

	/**
	 * Shares a link once its thumbnail has been fetched. An empty thumbUrl returns silently and
	 * sends nothing back to the page.
	 */
	@JavascriptInterface
	public void wxFriendPay(final String title, final String summary, final String thumbUrl, final String url) {
		if (TextUtils.isEmpty(thumbUrl)) {
			return;
		}

		// The download blocks, so it runs on a new thread. A null bitmap is still posted so that
		// the handler can show the failure toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = NdImageDownload.download(thumbUrl);

				Message message = Message.obtain();
				WxFriendPay obj = new WxFriendPay();
				obj.title = title;
				obj.summary = summary;
				obj.thumbBitmap = bitmap;
				obj.url = url;
				message.obj = obj;
				message.what = WX_FRIEND_PAY;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * JS可调用：打开充值帮助中心
	 * 
	 * @param url
	 *            url地址
	 */
	@JavascriptInterface
	public void openPayHelpDialog(String url) {
		// The URL travels in message.obj and becomes the single String constructor argument of
		// HelpCenterDialog.
		Message message = Message.obtain();
		message.obj = url;
		message.what = OPEN_HELP_CENTER_WHAT;
		mHandler.sendMessage(message);
	}

	/**
	 * JS可调用：支付宝签约接口
	 * 
	 * @param url
	 *            url地址
	 */
	@JavascriptInterface
	public void alipayAgreeSign(String url) {
		// A null url is still posted, and the handler answers it with error code -2.
		Message message = Message.obtain();
		message.obj = url;
		message.what = ALIPAY_AGREE_SIGN;
		mHandler.sendMessage(message);
	}

	/**
	 * Created with no explicit Looper, so it binds to the looper of the thread that constructs
	 * this object. Every handler action, and callback's loadUrl, runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE_WHAT:
				DialogManager.back();
				break;
			case OPEN_CONSUMES_WHAT:
				// Hides the current SDK dialog first, then opens ConsumesDialog with the WebView's
				// context.
				DialogManager.hideCurrent();
				DialogManager.showDialog(ConsumesDialog.class, mWebView.getContext());
				break;
			case OPEN_HELP_CENTER_WHAT:
				DialogManager.hideCurrent();
				DialogManager.showDialog(HelpCenterDialog.class, mWebView.getContext(), new Class[] { String.class },
						new Object[] { msg.obj });
				break;
			case WX_FRIEND_PAY:
				if (msg.obj != null) {
					WxFriendPay wxFriendPay = (WxFriendPay) msg.obj;
					// A null bitmap means the download produced nothing. The share is skipped and
					// only a toast is shown.
					if (wxFriendPay.thumbBitmap == null) {
						Toast.makeText(mWebView.getContext(), "获取缩略图失败", Toast.LENGTH_SHORT).show();
						return;
					}

					ThirdSdk.shareURL(mWebView.getContext(), Share.WX_SESSION, wxFriendPay.title, wxFriendPay.summary,
							wxFriendPay.thumbBitmap, wxFriendPay.url, new ThirdShareCallback() {

								@Override
								public void onSuccess() {
									Toast.makeText(mWebView.getContext(), Res.string.nd_share_success, Toast.LENGTH_SHORT)
											.show();
									// Only success records a process result. Terminate, error and
									// cancel do nothing beyond a toast, or nothing at all.
									NDProcessResult.setResult(2, -60005);
								}

								@Override
								public void onTerminate() {
								}

								@Override
								public void onError(int errorCode, String errorMessage) {
									Toast.makeText(mWebView.getContext(),
											ShareError.getErrorDesc(mWebView.getContext(), errorCode), Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onCancel() {
									Toast.makeText(mWebView.getContext(), Res.string.nd_share_cancel, Toast.LENGTH_SHORT)
											.show();
								}
							});
				}
				break;
			case ALIPAY_AGREE_SIGN:
				if (msg.obj != null) {
					// Two checks guard the launch: the package must be installed, and some
					// activity in it must resolve the ACTION_VIEW intent for the URL. If either
					// check fails, Fail with code -1 goes to the page.
					if (ToolUtil.isPkgInstalled(mWebView.getContext(), "com.eg.android.AlipayGphone")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(msg.obj)));
						intent.setPackage("com.eg.android.AlipayGphone");
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						// Clearing the component leaves resolution to the package and category set
						// above.
						intent.setComponent(null);
						List<ResolveInfo> list = mWebView.getContext().getPackageManager().queryIntentActivities(intent, 0);
						if (list != null && list.size() > 0) {
							mWebView.getContext().startActivity(intent);
							// Marks the launch so that onResume can report Termination with code
							// -3 when the user returns.
							isAliPlaySubs = true;
						} else {
							callback(CHANNEL_ALIPAY_SUBS, STATE_FAIL, -1, mWebView.getContext().getString(
									Res.string.nd_error_not_install_alipay));
						}
					} else {
						callback(CHANNEL_ALIPAY_SUBS, STATE_FAIL, -1, mWebView.getContext().getString(
								Res.string.nd_error_not_install_alipay));
					}
				} else {
					// A null URL is answered with Fail, code -2 and the invalid-argument message.
					callback(CHANNEL_ALIPAY_SUBS, STATE_FAIL, -2, mWebView.getContext().getString(
							Res.string.nd_error_arg_incorrect));
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 支付完成回调
	 * 
	 * @param channel
	 *            支付渠道
	 * @param state
	 *            支付状态
	 * @param errCode
	 *            错误码
	 * @param message
	 *            错误消息
	 */
	public void callback(final String channel, final String state, final int errCode, final String message) {
		// Posted to mHandler so that loadUrl runs on the handler's thread. For example,
		// ("alipay_subscript","Fail",-1,"x") yields
		// javascript:ndwebpay.payCallback('alipay_subscript','Fail',-1,'x').
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl(String.format("javascript:ndwebpay.payCallback('%s','%s',%d,'%s')", channel, state,
						errCode, message));
			}
		});
	}

	/**
	 * 支付宝签约后应用恢复时的回调预处理
	 */
	public void onResume() {
		// Only the first resume after a signing launch reports. The flag is reset either way, so
		// later resumes stay silent.
		if (this.isAliPlaySubs) {
			callback(CHANNEL_ALIPAY_SUBS, STATE_TERMINATION, -3, "");
		}
		this.isAliPlaySubs = false;
	}

	public void destroy() {
		// Removes every pending message and posted runnable, so queued dialog actions and page
		// callbacks are dropped.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onPayComplete(ChargeInfo chargeInfo, PayState state, int errCode, String message) {
		// Only failed payments are reported. The analytics exception carries the charge info as
		// JSON plus the code and message; for example, code 5 and "x" give "支付失败：{...}\n\t5x".
		if (state == PayState.Fail) {
			Gson gson = new Gson();
			String chargeInfoJson = gson.toJson(chargeInfo);
			String messageWrapper = String.format(Locale.PRC, "支付失败：%s\n\t%d%s", chargeInfoJson, errCode, message);
			AnalyticsHelper.exceptionEvent(mWebView.getContext(), new Exception(messageWrapper), "支付");
		}
	}
}
