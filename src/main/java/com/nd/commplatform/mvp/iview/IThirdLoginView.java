package com.nd.commplatform.mvp.iview;

/**
 * View for third-party login. It toggles QQ, WX and the whole section, hides or shows the content,
 * and answers two queries about failure handling and button count.
 */
public interface IThirdLoginView extends IBaseView {

    void displayQQLogin(boolean isShow);

    void displayWXLogin(boolean isShow);

    boolean isCloseDialogAfterLoadPlatformFailed();

    boolean isOverBtnMax();

    void displayThirdLogin(boolean isShow);

    void hideContentView();

    void showContentView();
}
