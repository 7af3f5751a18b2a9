/*
 * Runs the account-and-password login screen. doLogin validates the input and swaps a masked saved
 * password for its stored sign before calling the login shell. On failure it decides whether to
 * show an image verification code and stores that choice in preferences as session id, timestamp
 * and flag joined by semicolons. loadShowVerCodeState reads that value back when the screen opens.
 * The history list comes from local AccountPool records, or from a server list for the device when
 * none exist locally, and deleting an entry reloads it. The constructor registers with EventBus,
 * so onDestroy must be called to unregister.
 */
package com.nd.commplatform.mvp.presenter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.NdCommplatformShell;
import com.nd.commplatform.NdErrorCode;
import com.nd.commplatform.account.Account;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.mvp.adapter.LoginHistoryAdapter;
import com.nd.commplatform.mvp.eventbus.ClearPasswordEvent;
import com.nd.commplatform.mvp.iview.ILoginView;
import com.nd.commplatform.mvp.view.DialogManager;
import com.nd.commplatform.mvp.view.FastLoginListDialog;
import com.nd.commplatform.mvp.view.FastRegisterDialog;
import com.nd.commplatform.mvp.view.FindPasswordStep1DialogNew;
import com.nd.commplatform.mvp.view.PhoneLoginDialog;
import com.nd.commplatform.mvp.view.ThirdLoginDialog;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.ND2UIUtil;
import com.nd.commplatform.util.NDProcessResult;
import com.nd.commplatform.util.NDSharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Preference key for the stored verification-code state. It is cleared on a successful login
     * and when a stored value is stale or does not match.
     */
    private static final String KEY_VER_CODE_SHOW_STATE = "ndsdk_login_vercode_state";
    /**
     * An empty-password toast is shown at most once every 3 seconds.
     */
    private static final int CHECHK_INPUT_DURATION = 3 * 1000;
    /**
     * Put in the password field when a stored sign exists for the account. doLogin recognizes it
     * and sends the sign instead.
     */
    private static final String FAKE_PASSWORD = "********";


    private ILoginView mLoginView;
    /**
     * elapsedRealtime of the last empty-password toast. It starts at 0, so the first toast shows
     * once the device has been up longer than 3 seconds.
     */
    private long       mFirstCheckTime;
    /**
     * Login failure count. It is taken from the server response, or increased locally when the
     * response cannot be read.
     */
    private int errTimes = 0;
    private List<String> mHistoryAccountList;
    private LoginHistoryAdapter mLoginHistoryAdapter;

    public LoginPresenter(ILoginView view) {
        mLoginView = view;
        this.mFirstCheckTime = 0;
        EventBus.getDefault().register(this);
    }

    public void doLogin() {
        final String userName = mLoginView.getUserName();
        String password = mLoginView.getPassword();
        String verCode = mLoginView.getVerCode();
        NdLoginConfig ndLoginConfig = new NdLoginConfig();
        // Checks run in a fixed order: user name, then password, then the image code if its field
        // is visible. The first failure focuses its field and stops the submit.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())
                || !ND2UIUtil.check91Account(userName)) {
            HttpToast.showToast(mLoginView.getContext(), Res.string.nd_91acount_check);
            mLoginView.getEtAccount().requestFocus();
        } else {
            if (TextUtils.isEmpty(password)) {
                long now = SystemClock.elapsedRealtime();
                // Inside the 3-second window the toast is skipped, but the focus still moves to
                // the password field.
                if (now - this.mFirstCheckTime > CHECHK_INPUT_DURATION) {
                    HttpToast.showToast(mLoginView.getContext(), Res.string.nd_password_null);
                    this.mFirstCheckTime = SystemClock.elapsedRealtime();
                }
                mLoginView.getEtPassword().requestFocus();
            } else {
                if (mLoginView.getVerCodeVisibility()) {
                    if (TextUtils.isEmpty(verCode)) {
                        HttpToast.showToast(mLoginView.getContext(), Res.string.nd_account_login_ver_code_tip);
                        mLoginView.getEtVerifyCode().requestFocus();
                        return;
                    }
                    if (!ND2UIUtil.isImgVerifyCode(verCode)) {
                        HttpToast.showToast(mLoginView.getContext(), Res.string.nd_img_verifycode_invalid);
                        mLoginView.getEtVerifyCode().requestFocus();
                        return;
                    }
                }

                // Trace: if the field holds the eight asterisks and AccountPool has a record, the
                // stored sign becomes the password and auto-login is set. With no record, the
                // asterisks themselves are sent as the password.
                if (password.equals(FAKE_PASSWORD)) {
                    Account record = AccountPool.obtain(mLoginView.getContext(), userName);
                    if (record != null) {
                        password = record.getSign();
                        ndLoginConfig.setAutoLogin(true);
                    }
                }

                ndLoginConfig.setUserName(userName);
                ndLoginConfig.setPassword(password);
                ndLoginConfig.setSavePassword(true);

                // A typed code is sent even when its field is hidden.
                if (!TextUtils.isEmpty(verCode)) {
                    ndLoginConfig.setVerifyCode(verCode);
                }
                mLoginView.showLoading();
                mLoginView.setLoginBtn(false);
                NdCallbackListener listener = new NdCallbackListener<Object>() {
                    @Override
                    public void callback(int code, Object response) {
                        mLoginView.hideLoading();
                        // The login button is re-enabled on every response, success or failure.
                        mLoginView.setLoginBtn(true);
                        if (code == 0) {
                            NDProcessResult.setResult(NDProcessResult.PROCESS_LOGIN, code);
                            HttpToast.showToast(mLoginView.getContext(), Res.string.nd_login_success);
                            // A successful login clears the stored state, so the next screen opens
                            // without the image code.
                            NDSharedPreferences.getInstance(mLoginView.getContext()).putString(KEY_VER_CODE_SHOW_STATE, "");
                            DialogManager.clear();
                        } else {
                            HttpToast.showResponseToast(this, mLoginView.getContext(), code);
                            if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR) {
                                mLoginView.clearPassword();
                                mLoginView.getEtPassword().requestFocus();
                            } else if (code == NdErrorCode.ND_COM_PLATFORM_ERROR_IMAGE_VERIFYCODE_ERROR) {
                                mLoginView.clearVerCode();
                                mLoginView.getEtVerifyCode().requestFocus();
                            }

                            boolean verCodeShow = false;

                            int CheckCodeStatusNew = 0;
                            try {
                                // optInt falls back to 0 for a missing key. When getRspJson or
                                // optInt throws, the catch branch counts the failure locally
                                // instead.
                                CheckCodeStatusNew = this.getRspJson().optInt("CheckCodeStatus", 0);
                                errTimes = this.getRspJson().optInt("LoginFailedTimes", 0); // 登录失败的次数
                            } catch (Exception e) {
                                errTimes++;
                                e.printStackTrace();
                                verCodeShow = true;
                            }

                            // tempSessionId;时间戳;（是否显示验证码）
                            StringBuilder savedParamsBuilder = new StringBuilder();

                            final String timestamp = String.valueOf(System.currentTimeMillis());
                            savedParamsBuilder.append(ConstantParam.tempSessionId)
                                    .append(";")
                                    .append(timestamp)
                                    .append(";");

                            // The code is shown when the server sets CheckCodeStatus to 1. It is
                            // also shown when the response could not be read and the local count
                            // has reached ConstantParam.loginFailedTimesConfig. Example: the read
                            // fails, errTimes goes from 2 to 3, and the config is 3, so the code
                            // is shown. When the read succeeds with status 0, the code is hidden
                            // whatever the failure count is.
                            if (CheckCodeStatusNew == 1 || (verCodeShow && errTimes >= ConstantParam.loginFailedTimesConfig)) {
                                mLoginView.showVerCode();
                                savedParamsBuilder.append("1");
                            } else {
                                mLoginView.hideVerCode();
                                savedParamsBuilder.append("0");
                            }
                            // The stored value is the temporary session id, a millisecond
                            // timestamp and a flag of 1 or 0, joined by semicolons.
                            // loadShowVerCodeState expects exactly these three parts.
                            NDSharedPreferences.getInstance(mLoginView.getContext()).putString(KEY_VER_CODE_SHOW_STATE, savedParamsBuilder.toString());

                            AnalyticsHelper.exceptionEvent(mLoginView.getContext(), new Exception("账号登陆失败：" + code + "#" + this.getResult()), "正常登录");
                        }
                    }
                };
                NdCommplatformShell.getInstance().ndLogin(ndLoginConfig, mLoginView.getActivityContext(), listener);
                // This event is sent as soon as the request is issued, before any result arrives.
                AnalyticsHelper.customEvent(mLoginView.getActivityContext(), "ndsdk_login_submit", "账号密码页面，点击登录", "", "正常登录");
            }
        }
    }


    public void getVerCodeImage() {
        // A logged-in session uses the session id, and otherwise the temporary session id is used,
        // matching the one that doLogin stores.
        String sessionId = NdCommplatform.getInstance()
                .isLogined() ? ConstantParam.sessionId : ConstantParam.tempSessionId;
        // The random number from 0 to 9999998 makes the image URL differ between calls in most
        // cases.
        String random = new Random().nextInt(9999999) + "";
        String backUrl = Constant.imgVerifyUrl + "?s=" + random + "&sid=" + sessionId + "&op=login";
        // The typed code is cleared because it belonged to the previous image.
        mLoginView.clearVerCode();
        mLoginView.refreshVerCode(backUrl);
    }



    public void openFindPassword() {
        mLoginView.hide();
        DialogManager.showDialog(FindPasswordStep1DialogNew.class, mLoginView.getActivityContext());
    }

    public void openFastRegister() {
        mLoginView.hide();
        DialogManager.showDialog(FastRegisterDialog.class, mLoginView.getActivityContext());
        AnalyticsHelper.customEvent(
                mLoginView.getActivityContext(), "ndsdk_login_fastregister",
                "点击快速注册", "", "正常登录");
    }

    public void openPhoneRegister() {
        mLoginView.hide();
        DialogManager.showDialog(PhoneLoginDialog.class, mLoginView.getActivityContext());
        AnalyticsHelper.customEvent(
                mLoginView.getActivityContext(), "ndsdk_login_phoneregister",
                "点击手机注册", "", "正常登录");
    }





    /**
     * Fills in the chosen history account. The password field gets the mask when a stored sign
     * exists and is emptied otherwise. The dropdown then collapses.
     */
    private AdapterView.OnItemClickListener onHistoryAcccountItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {

            String account = mLoginHistoryAdapter.getItem(pos);
            mLoginView.setUserName(account);

            Account record = AccountPool.obtain(mLoginView.getContext(), account);
            if (record != null && !TextUtils.isEmpty(record.getSign())) {
                mLoginView.setPassword(FAKE_PASSWORD);
            } else {
                mLoginView.setPassword("");
            }
            mLoginView.changeLayoutLoginHistoryVisibility(false);
            mLoginHistoryAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Local AccountPool records take priority. The server list for the device is fetched only when
     * there are no local records.
     */
    public void loadLoginHistory(final String account) {
        if (!TextUtils.isEmpty(account)) {
            mLoginView.setUserName(account);
        }

        final List<String> localAccountList = AccountPool.getList(mLoginView.getContext());
        if (localAccountList.size() > 0) {
            bindHistoryAccount(localAccountList, account);
        } else {
            NdCallbackListener<ArrayList<String>> listener = new NdCallbackListener<ArrayList<String>>() {
                @Override
                public void callback(int resultCode, ArrayList<String> serverList) {
                    if (resultCode == 0) {
                        // A successful server reply with a null list changes nothing.
                        if (serverList != null) {
                            Log.d(TAG, "server account size:" + serverList.size());
                            bindHistoryAccount(serverList, account);
                        }
                    } else {
                        // On a server error the list shows its empty state, sized to one row.
                        setLoginHistoryContent(null);
                        HttpToast.showResponseToast(this, mLoginView.getContext(), resultCode);
                    }
                }
            };
            NdCommplatformSdk.getInstance().getImeiAccountList(mLoginView.getContext(), listener);
        }
    }

    /**
     * Stores the list, sizes the dropdown and preselects an account. With no account given it
     * picks the first entry, and the password is masked only when that account has a stored sign.
     */
    private void bindHistoryAccount(List<String> list, String account) {
        setLoginHistoryContent(list);
        mHistoryAccountList = list;
        if (mHistoryAccountList != null && mHistoryAccountList.size() > 0) {
            if (TextUtils.isEmpty(account)) {
                account = mHistoryAccountList.get(0);
            }
            Account record = AccountPool.obtain(mLoginView.getContext(), account);
            mLoginView.setUserName(account);
            if (record != null && !TextUtils.isEmpty(record.getSign())) {
                mLoginView.setPassword(FAKE_PASSWORD);
            } else {
                mLoginView.setPassword("");
            }
        }

        // The adapter and its click listeners are created once. Later calls only swap in the new
        // data and current user name.
        if (mLoginHistoryAdapter == null) {
            mLoginHistoryAdapter = new LoginHistoryAdapter(mLoginView.getContext(), mLoginView.getUserName(), mHistoryAccountList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete button carries its account name as the view tag.
                    final String account = (String) v.getTag();
                    NdCallbackListener listener = new NdCallbackListener<Object>() {
                        @Override
                        public void callback(int resultCode, Object obj) {
                           mLoginView.hideLoading();
                            if (resultCode == 0) {
                                if (mHistoryAccountList != null) {
                                    // On success the account is removed from the shared list. If
                                    // it was the current account, the fields are cleared and the
                                    // SDK is logged out to reset the auto-login config.
                                    mHistoryAccountList.remove(account);
                                    if (account.equals(mLoginView.getUserName())) {
                                        mLoginView.setUserName("");
                                        mLoginView.setPassword("");
                                        /**
                                         * 删除当前的自动登陆账号, 退出
                                         * */
                                        NdCommplatform.getInstance().ndLogout(NdCommplatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, mLoginView.getContext());
                                    }
                                    // Reloads history using the current name. After clearing, that
                                    // name is empty, so bindHistoryAccount picks the first
                                    // remaining entry.
                                    loadLoginHistory(mLoginView.getUserName());
                                }
                            } else {
                                HttpToast.showResponseToast(this, mLoginView.getContext(), resultCode);
                            }
                        }
                    };
                    mLoginView.showLoading();
                    NdCommplatformSdk.getInstance().deleteAccount(account, mLoginView.getContext(), listener);
                }
            });

            mLoginView.setHistoryAdapter(mLoginHistoryAdapter);
            mLoginView.setHistoryItemClickListener(onHistoryAcccountItemClick);
        } else {
            mLoginHistoryAdapter.setData(mHistoryAccountList, mLoginView.getUserName());
            mLoginHistoryAdapter.notifyDataSetChanged();
        }

    }

    private void setLoginHistoryContent(List<String> list) {
        // Each row is given its item height plus 2 pixels, and the list is capped at the themed
        // maximum row count. Example: with a 40 px row and a maximum of 3, five accounts give 126
        // px and two give 84 px. An empty list gets 40 px and shows the no-history view.
        int heightEveryView = mLoginView.getContext().getResources().getDimensionPixelSize(ThemeRes.dimen.nd_account_login_history_item_height);
        if (list == null || list.size() == 0) {
            mLoginView.setNoLoginHistory(View.VISIBLE);
            mLoginView.setHistoryListHeight(heightEveryView);
        } else {
            mLoginView.setNoLoginHistory(View.GONE);
            int maxHistolryCount = mLoginView.getContext().getResources().getInteger(ThemeRes.integer.nd_account_login_history_count);
            int account_history_size = list.size();
            if (account_history_size >= maxHistolryCount) {
                mLoginView.setHistoryListHeight((heightEveryView + 2) * maxHistolryCount);
            } else {
                mLoginView.setHistoryListHeight((heightEveryView + 2) * account_history_size);
            }
        }
    }


    public void openThirdLoginPlatform() {
        mLoginView.hide();
        DialogManager.showDialog(ThirdLoginDialog.class, mLoginView.getActivityContext());
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void loadShowVerCodeState() {
        String value = NDSharedPreferences.getInstance(mLoginView.getContext())
                .getString(KEY_VER_CODE_SHOW_STATE);
        // The code is restored only when the value has three parts, matches the current temporary
        // session id, is less than one hour old (3,600,000 ms) and has flag 1. In any other case
        // the stored value is erased and the code is hidden.
        if (!TextUtils.isEmpty(value)) {
            String[] splitStr = value.split(";");
            if (splitStr.length == 3) {
                if (splitStr[0].equals(ConstantParam.tempSessionId)) {
                    long timestamp = Long.parseLong(splitStr[1]);
                    int showFlag = Integer.parseInt(splitStr[2]);
                    if ((System.currentTimeMillis() - timestamp < 1 * 60 * 60 * 1000) && showFlag == 1) {
                        mLoginView.showVerCode();
                        return;
                    }
                }
            }

            NDSharedPreferences.getInstance(mLoginView.getContext())
                    .putString(KEY_VER_CODE_SHOW_STATE, "");
        }

        mLoginView.hideVerCode();
    }


    /**
     * Runs on the main thread. It removes the stored password for the account and reloads history
     * with no preset name, so the first entry is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClearPasswordEvent event) {
        if (event != null) {
            AccountPool.clearPassword(mLoginView.getContext(), event.account);
            loadLoginHistory("");
        }
    }



    /**
     * With mainType 0, the back control is shown only when an auto-login account exists or the
     * config asks for a close icon. Any other mainType always shows it.
     */
    public boolean isShowBack() {

        if (ConstantParam.mainType == 0) {
            if (AccountPool.hasAutoLoginAccount(mLoginView.getContext())) {
                return true;
            } else {
                if (ConstantParam.showLoginDialogCloseIcon) {
                    return true;
                }
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * With mainType 0, back goes to the fast-login list when an auto-login account exists, and
     * otherwise calls DialogManager.clear. Other types step back through DialogManager.
     */
    public void onBack() {
        if (ConstantParam.mainType == 0) {
            if (AccountPool.hasAutoLoginAccount(mLoginView.getContext())) {
                DialogManager.showDialog(FastLoginListDialog.class, mLoginView.getActivityContext());
            } else {
                DialogManager.clear();
            }
        } else {
            DialogManager.back();
        }
    }
}
