package com.nd.commplatform.mvp.ipresenter;

/**
 * Presenter contract with a single action: load a page from a URL string.
 */
public interface IWebViewPresenter {

    void loadPage(String url);
}
