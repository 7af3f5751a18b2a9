/*
 * Wires a WebView-hosting view to private WebViewClient and WebChromeClient subclasses and passes
 * URLs to it. Page start and finish toggle the loading indicator, load errors are only logged, SSL
 * errors abort the load, a script closing the window finishes the view, and JavaScript alert and
 * confirm appear as native dialogs that must be answered through a button.
 */
package com.nd.commplatform.mvp.presenter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.commplatform.mvp.ipresenter.IWebViewPresenter;
import com.nd.commplatform.mvp.iview.IWebView;
import com.nd.commplatform.util.LogDebug;

public class WebViewPresenter implements IWebViewPresenter {

    private IWebView mView;

    public WebViewPresenter(IWebView view) {
        mView = view;
        // Installing both clients here puts them in place before any loadPage call, so every load
        // event reaches this presenter.
        mView.setWebClient(new WebViewClientPrivate());
        mView.setWebChromeClient(new WebChromeClientPrivate());
    }

    @Override
    public void loadPage(String url) {
        mView.setPageUrl(url);
    }

    private class WebViewClientPrivate extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mView.hideLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Keeps WebView's default decision, so no URL is intercepted here.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mView.showLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The legacy error path only logs, using the activity context unlike the newer
            // overload; the page and loading indicator are left as WebView leaves them.
            LogDebug.e("WebViewPresenter", "errorCode=" + errorCode + ";description=" + description + ";failingUrl=" + failingUrl, mView.getActivityContext());
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The runtime check backs up @TargetApi, since the WebResourceError getters need API
            // 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String url = "";
                int errorCode = 0;
                String description = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    description = String.valueOf(error.getDescription());
                }
                if (request != null) {
                    // Only the URL path is logged, so scheme, host and query are absent.
                    url = request.getUrl() == null ? "" : request.getUrl().getPath();
                }
                LogDebug.e("WebViewPresenter", "errorCode=" + errorCode + ";description=" + description + ";failingUrl=" + url, mView.getContext());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading any page with a certificate error; the user gets no prompt
            // to proceed.
            handler.cancel();
        }
    }

    private class WebChromeClientPrivate extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 加载进度，如有需要在此添加加载进度条
        }

        @Override
        public void onCloseWindow(WebView window) {
            mView.finish();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(mView.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    result.confirm();
                                }
                            })
                    .setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.show();
            // Returning true tells WebView the dialog is handled here, so the script waits until
            // OK calls confirm; setCancelable(false) keeps back from leaving the JsResult
            // unresolved.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mView.getContext());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });

            // Cancel sits in the neutral slot and calls cancel, making the script's confirm()
            // return false.
            builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            builder.setCancelable(false);
            AlertDialog dlg = builder.show();
            // With back and outside touches both disabled, only the two buttons close the dialog,
            // so each dismissal resolves the JsResult.
            dlg.setCanceledOnTouchOutside(false);
            return true;
        }

    }
}
