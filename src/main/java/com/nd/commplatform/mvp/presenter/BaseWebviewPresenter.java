/*
 * Base presenter that wires a WebView-backed view to its own WebViewClient and WebChromeClient and
 * lets subclasses intercept links. Each URL load is checked in a fixed order. tel: links dial out,
 * then the subclass hook runs, then links whose query has outLink=1 open in an external activity,
 * and the rest load normally. Page start and finish toggle the view's loader, and load and SSL
 * errors go to the debug log or analytics. Closing the window finishes the view, and script alert
 * and confirm calls appear as native dialogs.
 */
package com.nd.commplatform.mvp.presenter;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.mvp.ipresenter.IWebViewPresenter;
import com.nd.commplatform.mvp.iview.IWebView;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.PhonyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView 默认处理器
 */
public abstract class BaseWebviewPresenter implements IWebViewPresenter {

    /**
     * Set once in the constructor; both inner clients call back into it.
     */
    protected IWebView mWebview;

    public BaseWebviewPresenter(IWebView webview) {
        mWebview = webview;
        // Both clients are installed during construction, before any loadPage call.
        mWebview.setWebClient(new WebViewClientPrivate());
        mWebview.setWebChromeClient(new WebChromeClientPrivate());
    }

    @Override
    public void loadPage(String url) {
        mWebview.setPageUrl(url);
    }

    /**
     * Takes the text between the first and second '?' and splits it into pairs; for example
     * 'a?x=1&outLink=1' yields {x=1, outLink=1}. Returns null for empty input or a URL without
     * '?'. A pair with no '=' or an empty value is dropped, and for 'k=a=b' only 'a' is kept.
     */
    private Map<String, String> parseUrlArg(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] urlsplit = url.split("\\?");
        if (urlsplit.length == 1) {
            return null;
        }
        String[] args = urlsplit[1].split("&");
        Map<String, String> resMap = new HashMap<String, String>();
        for (String arg : args) {
            String[] entrys = arg.split("=");
            if (entrys != null && entrys.length > 1) {
                resMap.put(entrys[0], entrys[1]);
            }
        }
        return resMap;
    }

    /**
     * Subclass hook checked after tel: links; returning true stops all further handling of the
     * URL, while the default lets the checks continue.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    private class WebViewClientPrivate extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to PhonyUtil and never reach the subclass hook.
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                PhonyUtil.callPhone(view.getContext(), Uri.parse(url));
                return true;
            }
            if (BaseWebviewPresenter.this.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            Map<String, String> args = parseUrlArg(url);
            // Only an outLink value of exactly "1" sends the URL to an external ACTION_VIEW
            // activity. True is returned even when no activity handles it, so the WebView stays on
            // its page after the error is logged.
            if (args != null && args.containsKey("outLink") && "1".equals(args.get("outLink"))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mWebview.getActivityContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogDebug.e("BaseWebViewPresenter", "no activity for " + uri.getScheme(), mWebview.getActivityContext());
                }
                return true;
            } else {
                // Every other URL gets WebViewClient's default decision.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The view's loader is shown on each page start and hidden in onPageFinished.
            mWebview.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebview.hideLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errCode, String description, String failingUrl) {
            // Older error callback: sends the failing URL, code and description to analytics and
            // to the debug log.
            super.onReceivedError(view, errCode, description, failingUrl);
            AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("网页加载异常[" + failingUrl + "]:" + errCode + "#" + description), "网络加载");
            LogDebug.e("BaseWebViewPresenter", "errorCode="+errCode+";" +
                    "description="+description+";" +
                    "failingUrl="+failingUrl, mWebview.getActivityContext());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String message = "网页加载异常";
            // The request path is added only from API 21, and the error code and description only
            // from API 23. Without them the message is just the base text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request != null) {
                Uri url = request.getUrl();
                if (url != null) {
                    message += "\n" + url.getPath();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null) {
                message += "\n" + error.getErrorCode() + "#" + error.getDescription();
            }
            LogDebug.e("BaseWebViewPresenter", message, mWebview.getActivityContext());
            AnalyticsHelper.exceptionEvent(view.getContext(), new Exception(message), "网络加载");

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("网页加载异常:" + error.toString()), "网络加载");
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    private class WebChromeClientPrivate extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onCloseWindow(WebView window) {
            // A script closing the window finishes the hosting view.
            mWebview.finish();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
            // The dialog cannot be cancelled, so OK is its only exit and it confirms the JsResult.
            // Returning true tells the WebView the alert was handled here.
            new AlertDialog.Builder(mWebview.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            // OK confirms and the neutral cancel button cancels the result. Back presses and
            // outside touches are disabled, so they leave the dialog open.
            AlertDialog dialog = new AlertDialog.Builder(mWebview.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
            dialog.setCanceledOnTouchOutside(false);
            return true;
        }
    }
}
