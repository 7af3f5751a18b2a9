/*
 * Runs the quick-login screen, which lists saved accounts and logs in with one of them.
 * loadLocalAccount either starts an automatic login with the pool's direct-login account or builds
 * the list in init, and falls back to the main login dialog when the pool is empty. The
 * selectAccount field is shared: init, itemClick and deletion set it, and doLogin() and the
 * comparator read it. A login picks LoginAct, guestLogin or AutoLoginByThirdPlatformAct by
 * platform code, and all three report to one callback. On failure, an automatic login returns to
 * the list through init, while a chosen login reopens the matching login dialog through
 * loginByType.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.Handler;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.account.Account;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.act.LoginAct;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.mvp.ipresenter.IFastLoginListPresenter;
import com.nd.commplatform.mvp.iview.IFastLoginListView;
import com.nd.commplatform.mvp.view.ConfirmDialog;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastRegisterDialog;
import com.nd.commplatform.mvp.view.LoginDialog;
import com.nd.commplatform.mvp.view.PhoneLoginDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.thirdparty.AutoLoginByThirdPlatformAct;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.NDProcessResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FastLoginListPresenter extends BaseLoginPresenter<IFastLoginListView> implements IFastLoginListPresenter {
    /**
     * Filled only by init, so it stays null on the automatic-login path until a failure calls
     * init.
     */
    private List<Account> accountList;
    /**
     * Null means no account is chosen, and doLogin() then opens the main login instead. It is
     * compared by identity, not equals, in the comparator and after a deletion.
     */
    private Account selectAccount;
    /**
     * An inner class, so each compare reads the current selectAccount rather than a copy.
     */
    private Comparator<Account> comparator = new FastLoginComparator();
    
    public FastLoginListPresenter(IFastLoginListView view) {
        super(view);
    }

    @Override
    public void loadLocalAccount(boolean autoLogin) {
        // Automatic login needs both the caller's request and the global cancel flag to be unset.
        // Without a direct-login account it falls through to the normal list.
        if (!ConstantParam.cancelAutoLogin && autoLogin) {
            Account account = AccountPool.getDirectLoginAccount(view.getActivityContext());
            if (account != null) {
                view.showAutoLoginView(account);
                doLogin(account, true);
                // Returning here keeps init from running while the automatic login is in flight,
                // because the failure callback calls init instead.
                return;
            }
        }
        init();
    }
    
    @Override
    public List<Account> getAccountList() {
        return accountList;
    }
    
    @Override
    public void itemClick(int index) {
        // The index refers to the list before sorting, and the sort then moves the chosen account
        // to the front. For example, with [B(t=9), A(t=5), C(t=1)], clicking index 2 selects C and
        // the list becomes [C, B, A].
        selectAccount = accountList.get(index);
        Collections.sort(accountList, comparator);
        view.showSelectAccount(selectAccount);
    }
    
    @Override
    public void doLogin() {
        // Null when init has not picked an account, for example after the automatic-login path.
        if (selectAccount == null) {
            openMainLogin();
        } else {
            doLogin(selectAccount, false);
        }
    }
    
    private void init() {
        accountList = AccountPool.getAutoLoginAccountList(view.getActivityContext());
        if (accountList.isEmpty()) {
            view.showAutoLoginView(null);
            // A Handler created on the current thread posts openMainLogin as a later message, so
            // it runs after init and its caller return.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    openMainLogin();
                }
            });
        } else {
            // The first pool entry is preselected, so doLogin() works without a click.
            selectAccount = accountList.get(0);
            view.initView();
            view.showSelectAccount(selectAccount);
        }
    }
    
    private void doLogin(final Account account, final boolean autoLogin) {
        view.showLoading();
        // Computed before the listener is built so the callback can pass it to callbackLogin.
        final boolean isGuest = account.getPlatform() == ConstantParam.GUEST_LOGIN;
        
        
        NdCallbackListener<Void> listener = new NdCallbackListener<Void>() {
            @Override
            public void callback(int nRet, Void data) {
                view.hideLoading();
                if (nRet == 0) {
                    if (ConstantParam.thirdPlatformLoginVisible) {
                        // A null listener fetches the third-party platform list without waiting
                        // for its result.
                        NdCommplatformSdk.getInstance().getThirdPartyPlatformList(view.getActivityContext(), null);
                    }
                    callbackLogin(isGuest);
                } else {
                    if (autoLogin) { // 自动登陆失败
                        view.hideAutoLoginView();
                        init();
                    } else {
                        // Uses selectAccount, not the account argument. On this non-automatic path
                        // they are the same object, because doLogin() passes selectAccount.
                        loginByType(selectAccount);
                    }
                    AnalyticsHelper.exceptionEvent(view.getContext(), new Exception("自动登陆失败：" + nRet + "#" + getResult()), "快速自动登陆");
                }
            }
        };
        // Account and phone platforms go through LoginAct and the guest platform uses guestLogin.
        // Every other platform code is treated as a third-party login.
        if (account.getPlatform() == ConstantParam.LOGIN_PLATFORM_99ACCOUNT || account.getPlatform() == ConstantParam.LOGIN_BY_PHONE) {
            // Name and sign are replayed with the stored platform code, so phone and account
            // logins share this request.
            new LoginAct(view.getActivityContext(), listener, NdCommplatformSdk.getInstance().getLoginReqType()).req(account.getName(), account.getSign(), null, true, account.getPlatform());
        } else if (isGuest) {
            guestLogin(listener);
        } else {
            new AutoLoginByThirdPlatformAct(view.getActivityContext(), listener).req(account.getPlatform(), account.getName(), account.getSign());
        }
    }
    
    private void loginByType(Account account) {
        // Clears the recorded process results and the SDK state before a fresh manual login
        // starts.
        NDProcessResult.clear();
        NdCommplatformSdk.getInstance().reset();
        // The phone platform opens phone login and the account platform opens account login, both
        // prefilled with the account name.
        if (account.getPlatform() == ConstantParam.LOGIN_BY_PHONE) {
            DialogManager.showDialog(PhoneLoginDialog.class, view.getActivityContext(), new Class<?>[] {String.class}, new Object[] {account.getName()});
            // The next dialog is shown before this one closes.
            view.closeDialog();
        } else if (account.getPlatform() == ConstantParam.LOGIN_PLATFORM_99ACCOUNT) {
            DialogManager.showDialog(LoginDialog.class, view.getActivityContext(), new Class<?>[] {String.class}, new Object[] {account.getName()});
            view.closeDialog();
        } else {
            // Any other platform code, guest included, goes to thirdPlatformLogin.
            thirdPlatformLogin(account.getPlatform());
        }
    }

    @Override
    public void openMainLogin() {
        view.closeDialog();
        // mainType 1 opens phone login, 2 opens fast registration, and any other value opens
        // account login.
        if (ConstantParam.mainType == 1) {
            DialogManager.showDialog(PhoneLoginDialog.class, view.getActivityContext());
        } else if (ConstantParam.mainType == 2) {
            DialogManager.showDialog(FastRegisterDialog.class, view.getActivityContext());
        } else {
            DialogManager.showDialog(LoginDialog.class, view.getActivityContext());
        }
    }

    @Override
    public void onItemDeleteClick(final Account account) {
        // The type array matches the argument array one to one: three strings, then the presenter
        // that receives the answer.
        Class<?>[] params = new Class<?>[] { String.class, String.class, String.class, IConfirmPresenter.class };
        Object[] arguments = new Object[] {
                view.getActivityContext().getString(Res.string.nd_message_delete_login_record),
                view.getActivityContext().getString(Res.string.nd_cancel),
                view.getActivityContext().getString(Res.string.nd_btn_tip_confirm_delete),
                new IConfirmPresenter() {
                    @Override
                    public void onYes() {
                        view.showLoading();
                        // The account is deleted on the server first, and the local list changes
                        // only when the result is 0.
                        NdCommplatformSdk.getInstance().deleteAccount(account.getName(), view.getActivityContext(), new NdCallbackListener() {
                            @Override
                            public void callback(int nRet, Object data) {
                                view.hideLoading();
                                if (nRet == 0) {
                                    accountList.remove(account);
                                    if (accountList.isEmpty()) {
                                        openMainLogin();
                                    } else {
                                        // If the deleted account was selected, the first remaining
                                        // one takes its place. For example, deleting selected A
                                        // from [A, B, C] selects B.
                                        if (account == selectAccount) {
                                            selectAccount = accountList.get(0);
                                            view.showSelectAccount(selectAccount);
                                        }
                                        view.showLoginList();
                                    }
                                } else {
                                    // The first argument is this anonymous listener, not the
                                    // presenter.
                                    HttpToast.showResponseToast(this, view.getActivityContext(), nRet);
                                }
                            }
                        });
                    }
                    
                    @Override
                    public void onNo() {
                    }
                }
            };
        DialogManager.showDialog(ConfirmDialog.class, view.getActivityContext(), params, arguments, false);
    }
    
    @Override
    public boolean isShowBack() {
        return ConstantParam.showLoginDialogCloseIcon;
    }
    
    /**
     * Orders the selected account first, then the rest by newest timestamp.
     */
    private class FastLoginComparator implements Comparator<Account> {
        @Override
        public int compare(Account lhs, Account rhs) {
            if (lhs == selectAccount) {
                return -1;
            }
            if (rhs == selectAccount) {
                return 1;
            }
            // Explicit comparisons instead of subtraction keep the sign right for large values.
            // For example, lhs=5 and rhs=9 returns 1, so lhs sorts after rhs.
            return rhs.getTimestamp() < lhs.getTimestamp() ? -1 : (rhs.getTimestamp() == lhs.getTimestamp() ? 0 : 1);
        }
    }
    
}
