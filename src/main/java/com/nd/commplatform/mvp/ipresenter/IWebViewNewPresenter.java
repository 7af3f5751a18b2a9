package com.nd.commplatform.mvp.ipresenter;

/**
 * Adds no methods; it only gives IWebViewPresenter a separate type.
 */
public interface IWebViewNewPresenter extends IWebViewPresenter {
}
