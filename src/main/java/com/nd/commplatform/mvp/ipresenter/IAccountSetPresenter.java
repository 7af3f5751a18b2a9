/*
 * Presenter actions for account settings: fetch the account info, change the password, and bind or
 * change the phone.
 */
package com.nd.commplatform.mvp.ipresenter;

public interface IAccountSetPresenter {

    void getAccountInfo();

    void modifyPassword();

    /**
     * 显示手机绑定或修改的部分
     */
    void modifyOrBindPhone();
}
