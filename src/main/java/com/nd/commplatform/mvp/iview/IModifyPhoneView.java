package com.nd.commplatform.mvp.iview;

import android.widget.EditText;

/**
 * Paired fields are chosen by a boolean: nowBind for the EditText getters, isCancleBind for the
 * send button and clearing. switchPage takes a page index.
 */
public interface IModifyPhoneView extends IBaseView {

    void switchPage(int nCurrentPage);

    EditText getEtMobileNo(boolean nowBind);

    EditText getEtVerifyCode(boolean nowBind);

    void cleanInputContent(boolean isCancleBind);

    void setSendBtn(boolean enable, boolean isCancleBind);

    void setNextBtn(boolean enable);

    void setSendBtnText(boolean isCancleBind, String text);

    void setConfirmBtn(boolean enable);

    void showHomeCompleteBtn(boolean enable);

    void showCancelBindView(String mobileNo);

    void showChangePhoneView(String mobileNo);
}
