/*
 * Web page presenter that can also fetch ID card info.
 */
package com.nd.commplatform.mvp.ipresenter;

public interface IVerifyIdCardPresenter extends IWebViewPresenter{
    void getIdCard();
}
