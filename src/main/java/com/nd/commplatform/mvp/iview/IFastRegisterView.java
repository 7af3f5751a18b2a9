/*
 * View for quick registration. The presenter writes a username and password into it and reads them
 * back, toggles the register button, checks agreement consent, and gets the eye icon.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.EditText;
import android.widget.ImageView;

public interface IFastRegisterView extends IBaseView {

    void setUserName(String userName);

    void setPassword(String password);

    EditText getEtPassword();

    EditText getEtLoginAccount();

    String getUserName();

    String getPassword();

    void setRegisterBtn(boolean enabled);

    boolean isAgreementChecked();

    ImageView getIconEye();
}
