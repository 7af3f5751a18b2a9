/*
 * Connects WebView page events to the owning WebDialog and its presenter. URL navigation and page
 * starts pass through the presenter, which can take over a URL or rewrite it. Network and SSL
 * failures appear in the dialog's error layout.
 */
package com.nd.paysdk.webpay.mvp.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.paysdk.log.Logger;

final class DialogWebViewClient extends WebViewClient {
    final WebDialog dialog;

    DialogWebViewClient(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("shouldOverrideUrlLoading:" + url);
        // Returning true tells WebView that the presenter has handled the URL, so the WebView does
        // not load it itself.
        return dialog.presenter.shouldOverrideUrl(url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        dialog.showError(errorCode, description);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        dialog.showError(error.getPrimaryError(), "sll error:\ncertificate:" + error.getCertificate() + " on URL: " + error.getUrl());
        // Cancelling aborts the load once the error is shown, so a page with a certificate problem
        // is never displayed.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, final String url, Bitmap favicon) {
        Logger.d("onPageStarted:" + url);
        String invokeUrl = dialog.presenter.rewriteUrl(url);
        // If the presenter returns the URL unchanged, loading goes on as normal. Otherwise the
        // current load is stopped and the rewritten URL is loaded in its place.
        if(invokeUrl.equals(url)) {
            super.onPageStarted(view, url, favicon);
        } else {
            view.stopLoading();
            view.loadUrl(invokeUrl);
        }

        // The spinner is shown in both branches, whether or not the URL was rewritten.
        dialog.showLoading();

    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend,
                                   Message resend) {
        // Logs both messages, then declines to resend the form data.
        Logger.d("dontResend:" + dontResend.obj);
        Logger.d("resend:" + resend.obj);
        dontResend.sendToTarget();
    }
}
