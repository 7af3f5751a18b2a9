package com.nd.commplatform.mvp.iview;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * View for changing the pay password: mobile number, verification code and new pay password
 * inputs. It also has send and confirm toggles, agreement consent, the eye icon, and
 * showDialogView to display the dialog.
 */
public interface IModifyPayPasswordView extends IBaseView {

    void setSendBtnText(String text);

    EditText getEtMobileNo();

    String getMobileNo();

    EditText getEtVerifyCode();

    String getVerifyCode();

    EditText getEtPassword();

    String getPayPwd();

    void setSendBtn(Boolean enable);

    void setConfirmBtn(Boolean enable);

    boolean isAgreementChecked();

    ImageView getIconEye();

    void showDialogView();
}
