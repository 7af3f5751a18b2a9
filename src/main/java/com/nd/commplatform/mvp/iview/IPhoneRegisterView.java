package com.nd.commplatform.mvp.iview;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * View for registering by phone: number, code and password inputs as EditText and as text. It also
 * has send and register button toggles, agreement consent and the eye icon.
 */
public interface IPhoneRegisterView extends IBaseView {

    void setSendBtnText(String text);

    EditText getEtMobileNo();

    EditText getEtVerifyCode();

    String getVerifyCode();

    EditText getEtPassword();

    void setSendBtn(boolean enable);

    String getMobileNo();

    String getPassword();

    boolean isAgreementChecked();

    void setRegisterBtn(boolean enable);

    ImageView getIconEye();
}
