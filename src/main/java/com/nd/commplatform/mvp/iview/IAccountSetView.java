package com.nd.commplatform.mvp.iview;

/**
 * setBindPhoneMsg takes its visibility as an int, unlike the boolean modify-password setter.
 */
public interface IAccountSetView extends IBaseView {

    void setUserType(String userTypeResId);

    void setModifyPwdLayoutVisibility(boolean visible);

    void setBindPhoneMsg(int visible, String text);

    void refreshInfo();
}
