/*
 * View for the saved-account login list. It can show the list, a selected account, or an
 * auto-login view for one account.
 */
package com.nd.commplatform.mvp.iview;

import com.nd.commplatform.account.Account;

public interface IFastLoginListView extends IBaseView {

    void initView();

    void showLoginList();

    void hideAutoLoginView();

    void showSelectAccount(Account account);

    void showAutoLoginView(Account account);
}
