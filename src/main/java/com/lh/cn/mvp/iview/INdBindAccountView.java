/*
 * Form view contract: getters for the account, password, confirmation, name, ID number and
 * verification code text, one error setter per field, and display of the verification code from
 * raw bytes.
 */
package com.lh.cn.mvp.iview;

import android.view.View;

public interface INdBindAccountView extends IBaseView {

    String getAccount();

    String getPassword();

    String getConfirmPassword();

    String getName();

    String getIdCardNo();

    String getVerCode();

    View getFormLayout();

    void setEtAccountError();

    void setEtPasswordError();

    void setEtConfirmPwdError();

    void setEtNameError();

    void setEtIdNoError();

    void setEtVerCodeError();

    void showVerCode();

    void setVerCode(byte[] data);

    void refreshVerCode();
}
