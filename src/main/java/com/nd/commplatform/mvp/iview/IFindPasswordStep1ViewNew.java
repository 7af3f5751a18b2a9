/*
 * View for the first step of password recovery: account and verification code inputs, a code
 * display refreshed from a string, and a confirm button toggle.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.EditText;

public interface IFindPasswordStep1ViewNew extends IBaseView {

    void refreshVerCode(String verCode);

    void setConfirmBtn(Boolean anEnable);

    EditText getEtAccount();
    String getAccount();
    EditText getEtVerifyCode();
    String getVerifyCode();

    void clearVerifyCode();
}
