package com.nd.commplatform.mvp.iview;

/**
 * Base for the login views, letting a presenter switch the account shown.
 */
public interface UniLoginView extends IBaseView{

    void changeLoginAccount(String anAccount);
}
