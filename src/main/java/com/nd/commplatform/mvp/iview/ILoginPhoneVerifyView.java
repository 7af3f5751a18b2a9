package com.nd.commplatform.mvp.iview;

/**
 * View for phone code checks at login: the send button's text and state, and clearing the code.
 */
public interface ILoginPhoneVerifyView extends IBaseView {

    void setSendBtnText(String text);

    void setSendBtn(boolean enable);

    void clearVerificationCode();
}
