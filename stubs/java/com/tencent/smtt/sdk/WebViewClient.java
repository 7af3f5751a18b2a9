package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's WebViewClient (com.tencent.smtt, not served by any registry): page events of the stand-in
 * WebView, passed on from android.webkit.
 */
public class WebViewClient {

    /** True when the app handles the URL itself; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
