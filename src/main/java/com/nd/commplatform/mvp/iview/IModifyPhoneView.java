package com.nd.commplatform.mvp.iview;

import android.widget.EditText;

/**
 * Paired fields are chosen by a boolean: isOldPhone picks the old (true) or new (false) phone's
 * EditText, send button and inputs. switchPage takes a page index.
 */
public interface IModifyPhoneView extends IBaseView {

    void switchPage(int nCurrentPage);

    EditText getEtMobileNo(boolean isOldPhone);

    EditText getEtVerifyCode(boolean isOldPhone);

    void cleanInputContent(boolean isOldPhone);

    void setSendBtn(boolean isOldPhone, boolean enable);

    void setNextBtn(boolean enable);

    void setSendBtnText(boolean isOldPhone, String text);

    void setConfirmBtn(boolean enable);

    void showHomeCompleteBtn(boolean enable);

    void showCancelBindView(String mobileNo);

    void showChangePhoneView(String mobileNo);
}
