package com.nd.commplatform.mvp.iview;

/**
 * setBindPhoneMsg takes the label as a string resource id, and the text to show beside it.
 */
public interface IAccountSetView extends IBaseView {

    void setUserType(String userType);

    void setModifyPwdLayoutVisibility(boolean visible);

    void setBindPhoneMsg(int labelResId, String text);

    void refreshInfo();
}
