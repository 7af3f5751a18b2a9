package com.nd.commplatform.mvp.iview;

/**
 * View for the ID card prompt; showAlter displays it.
 */
public interface IVerifyIdCardAlterView extends IBaseView {
    void showAlter();
}
