/*
 * Base view contract plus access to the WebView it hosts.
 */
package com.lh.cn.mvp.iview;

import android.webkit.WebView;

public interface INdBindXGAccountView extends IBaseView {

    WebView getWebView();
}
