/*
 * View for binding a phone. It exposes the number and code fields both as EditText and as text,
 * toggles the send and confirm buttons, and reports agreement consent.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.EditText;

public interface IBindPhoneView extends IBaseView {

    void setSendBtnText(String text);

    EditText getEtMobileNo();

    String getMobileNo();

    EditText getEtVerifyCode();

    String getVerifyCode();

    void setSendBtn(Boolean enable);

    void setConfirmBtn(Boolean enable);

    boolean isAgreementChecked();
}
