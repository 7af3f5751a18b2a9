package com.lh.cn.mvp.iview;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

/**
 * Web page view contract: the presenter sets the URL, the title and both WebView clients, and can
 * finish the screen.
 */
public interface IWebView extends IBaseView {

    void setPageUrl(String url);

    void setTitle(String title);

    void setWebClient(WebViewClient client);

    void setWebChromeClient(WebChromeClient client);

    void finish();
}
