package com.nd.paysdk.webpay.mvp.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面加载完成后隐藏对话框的加载进度
 */
final class DialogChromeClient extends WebChromeClient {
    final WebDialog dialog;

    DialogChromeClient(WebDialog webDialog) {
        this.dialog = webDialog;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress >= 100) {
            dialog.hideLoading();
        }
    }
}
