/*
 * Shows the account-binding web page in the view's WebView and connects it to native code.
 * loadPage builds a query string from the channel, app, account and device values plus a key,
 * signs it with a lowercased MD5, and loads the URL with the same values URL-encoded and the sign
 * appended. The WebView clients show and hide the loading indicator as pages load. URLs containing
 * "target=_blank" are handed to an external activity, and pages with SSL errors are refused. The
 * JavaScript interface shares this presenter's view and BindAccountCallback, so results can reach
 * the caller from page script.
 */
package com.lh.cn.mvp.presenter;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.NdlhUi;
import com.lh.cn.mvp.ipresenter.INdBindXGAccountPresenter;
import com.lh.cn.mvp.iview.INdBindXGAccountView;
import com.lh.cn.mvp.view.NdJavaScriptInterface;
import com.lh.cn.utils.Md5;
import com.lh.cn.PhoneUtils;

import java.net.URLEncoder;

public class NdBindXGAccountPresenter implements INdBindXGAccountPresenter {

    private final String TAG = NdBindXGAccountPresenter.class.getSimpleName();
    private INdBindXGAccountView mView;
    /**
     * Shared with the NdJavaScriptInterface created in loadPage and used by callback().
     */
    private BindAccountCallback mCallback;
    /**
     * Taken from the view once at construction; used for the device id and the JavaScript
     * interface.
     */
    private Context mContext;

    public NdBindXGAccountPresenter(INdBindXGAccountView view, BindAccountCallback mCallback) {
        this.mView = view;
        this.mContext = mView.getActivityContext();
        this.mCallback = mCallback;
    }

    /**
     * Delivers the data and message to the caller first, then closes the dialog.
     */
    private void callback(String data, String message) {
        mCallback.response(data, message);
        mView.closeDialog();
    }

    @Override
    public void loadPage(String regChannel, String appid, String uid, String channelCode) {
        String deviceId = PhoneUtils.getDeviceId(mContext);
        //生成验签
        StringBuilder sb = new StringBuilder();
        // Empty regChannel and channel become "" and empty appid and uid become "0". The URL below
        // uses the same defaults, so the signed values match the values sent; the key is part of
        // the signed string only and never appears in the URL.
        sb.append("regChannel=").append(TextUtils.isEmpty(regChannel) ? "" : regChannel)
                .append("&appId=").append(TextUtils.isEmpty(appid) ? "0" : appid)
                .append("&accountId=").append(TextUtils.isEmpty(uid) ? "0" : uid)
                .append("&channel=").append(TextUtils.isEmpty(channelCode) ? "" : channelCode)
                .append("&deviceId=").append(deviceId)
                .append("&key=YOUR_SIGN_KEY");
        // The sign covers the raw, unencoded values, while the URL carries their URL-encoded form.
        String sign = Md5.getMD5(sb.toString()).toLowerCase();
        sb.setLength(0);// 代码复用,释放StringBuilder的内容

        // The builder is reused to assemble the page URL, with each parameter passed through
        // URLEncoder.encode.
        sb.append("https://account.example/bind/index.html?")
                .append("regChannel=").append(URLEncoder.encode(TextUtils.isEmpty(regChannel) ? "" : regChannel))
                .append("&appId=").append(URLEncoder.encode(TextUtils.isEmpty(appid) ? "0" : appid))
                .append("&accountId=").append(URLEncoder.encode(TextUtils.isEmpty(uid) ? "0" : uid))
                .append("&channel=").append(URLEncoder.encode(TextUtils.isEmpty(channelCode) ? "" : channelCode))
                .append("&deviceId=").append(URLEncoder.encode(deviceId))
                .append("&sign=").append(URLEncoder.encode(sign));
        String url = sb.toString();
        // The full signed URL is logged only when NdlhUi.isDebug() is true.
        if (NdlhUi.isDebug()) {
            Log.d(TAG, "loadPage->" + url);
        }

        mView.getWebView().getSettings().setDomStorageEnabled(true);//解决H5页面localstorage不生效
        // JavaScript must be on for the page to call the "xgsjmyNative" bridge added below.
        mView.getWebView().getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network rather than the HTTP
        // cache.
        mView.getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mView.getWebView().getSettings().setAppCacheEnabled(true);
        mView.getWebView().getSettings().setDatabaseEnabled(true);
        mView.getWebView().getSettings().setSaveFormData(true);
        mView.getWebView().setWebViewClient(getWebViewClient());
        mView.getWebView().setWebChromeClient(getWebChromeClient());
        // Registered before loadUrl so page scripts can reach the bridge under the name
        // "xgsjmyNative" on the first load.
        mView.getWebView().addJavascriptInterface(new NdJavaScriptInterface(mContext, mView, mCallback), "xgsjmyNative");
        mView.getWebView().requestFocusFromTouch();
        mView.getWebView().loadUrl(url);
    }

    private WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Loading is hidden both here at 100% progress and in onPageFinished; whichever
                // comes first hides it.
                if (newProgress >= 100) {
                    mView.hideLoading();
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG, "onConsoleMessage->sourceId=" + consoleMessage.sourceId() + ",line=" + consoleMessage.lineNumber() + ",msg=" + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        };
    }

    private WebViewClient getWebViewClient() {
        return new WebViewClient() {

            /**
             *
             * @param webView
             * @param url 网页跳转的地址（url）
             * @return 不拦截url返回false，拦截url自己处理返回true
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (NdlhUi.isDebug())
                    Log.d(TAG, "shouldOverrideUrlLoading->" + url);
                // The check is case-insensitive and matches "target=_blank" anywhere in the URL.
                // The URL opens in an external app through ACTION_VIEW, and true is returned even
                // when no app handles it, so the WebView never loads such a URL itself.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("target=_blank")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        mView.getActivityContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;// 后续逻辑不继续，不让系统执行
                }
                return super.shouldOverrideUrlLoading(webView, url);// 继续执行下面逻辑
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Runs for every page start, including navigations inside the WebView, so each
                // load shows the indicator again.
                mView.showLoading();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mView.hideLoading();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error is only logged; default handling follows, and the loading indicator is
                // left to the progress and page-finished callbacks.
                Log.d(TAG, "onReceivedError->errorCode=" + errorCode + ",msg=" + description + ",url=" + failingUrl);
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                Log.d(TAG, "onReceivedSslError->error=" + sslError.toString());
                // Cancelling makes the WebView abandon the page whose certificate failed, so such
                // pages never load.
                sslErrorHandler.cancel();
            }
        };
    }
}
