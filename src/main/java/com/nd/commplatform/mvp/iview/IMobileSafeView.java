package com.nd.commplatform.mvp.iview;

/**
 * Web view type for mobile safety; it adds nothing to IWebView.
 */
public interface IMobileSafeView extends IWebView {
}
