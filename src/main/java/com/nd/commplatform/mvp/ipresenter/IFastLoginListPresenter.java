/*
 * Presenter for a quick login list of saved accounts. It loads local accounts, optionally logging
 * in automatically, and handles item selection, deletion and login.
 */
package com.nd.commplatform.mvp.ipresenter;

import com.nd.commplatform.account.Account;

import java.util.List;

public interface IFastLoginListPresenter {

    boolean isShowBack();

    void openMainLogin();

    void loadLocalAccount(boolean autoLogin);

    void itemClick(int position);

    void doLogin();

    List<Account> getAccountList();

    void onItemDeleteClick(Account account);
}
