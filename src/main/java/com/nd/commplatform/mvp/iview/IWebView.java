package com.nd.commplatform.mvp.iview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Web page view: the presenter installs a WebViewClient and a WebChromeClient, sets the URL, and
 * can finish the page.
 */
public interface IWebView extends IBaseView {

    void setWebClient(WebViewClient webClient);

    void setPageUrl(String url);

    void finish();

    void setWebChromeClient(WebChromeClient webChromeClient);
}
