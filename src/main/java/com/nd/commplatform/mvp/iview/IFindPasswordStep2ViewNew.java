/*
 * View for the second step of password recovery. It gives the username and the earlier
 * verification code, plus mobile number, mobile code and new password inputs. It also toggles the
 * send and confirm buttons and exposes the eye icon.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.EditText;
import android.widget.ImageView;

public interface IFindPasswordStep2ViewNew extends IBaseView {
    void setSendBtnEnable(boolean aEnable);

    void setSendBtnText(String aText);

    void setConfirmBtnEnable(boolean aEnable);

    String getUserName();

    String getVerCode();

    EditText getEtMobileNo();

    String getMobileNo();

    EditText getEtMobileVerCode();

    EditText getEtPassword();

    String getPassword();

    String getMobileVerCode();

    ImageView getIconEye();
}
