/*
 * View for account and password login, extending UniLoginView. It exposes the account, password
 * and verification code fields, shows or hides the code, and clears inputs. It also manages a
 * login history list whose adapter, click listener, height and empty state the presenter sets.
 */
package com.nd.commplatform.mvp.iview;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

public interface ILoginView extends UniLoginView {

    EditText getEtAccount();

    EditText getEtPassword();

    EditText getEtVerifyCode();

    void setUserName(String account);

    void setPassword(String password);

    void setLoginBtn(Boolean enable);

    void hideVerCode();

    void showVerCode();

    void changeLayoutLoginHistoryVisibility(boolean nowVisible);

    boolean getLayoutLoinHistoryVisibility();

    void setNoLoginHistory(int nVisable);

    void setHistoryItemClickListener(AdapterView.OnItemClickListener pListen);

    void setHistoryListHeight(int nHeight);

    void setHistoryAdapter(BaseAdapter pAdapter);

    boolean getVerCodeVisibility();

    void refreshVerCode(String url);

    String getUserName();

    String getPassword();

    String getVerCode();

    void clearPassword();

    void clearVerCode();
}
