/*
 * Holds the pay page's order URL and answers the WebView's URL questions: no URL is intercepted or
 * rewritten.
 */
package com.nd.paysdk.webpay.mvp.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.paysdk.webpay.mvp.contract.WebPayView;

/**
 * H5支付逻辑
 */
public class WebPayPresenter {
    private final WebPayView view;
    private String orderUrl;

    public WebPayPresenter(WebPayView view) {
        this.view = view;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    /**
     * 页面地址都由WebView自己加载
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    /**
     * 地址不做改写，原样返回
     */
    public String rewriteUrl(String url) {
        return url;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline, and so does a
        // network that exists but is not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
