package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's WebChromeClient (com.tencent.smtt, not served by any registry): progress and title of the
 * stand-in WebView, passed on from android.webkit.
 */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
