package com.nd.commplatform.mvp.iview;

/**
 * Adds nothing to IWebView; it is a separate web view type.
 */
public interface IWebViewNew extends IWebView {
}
