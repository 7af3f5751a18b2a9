/*
 * Lets a logged-in user set a new password on a two-field form. The confirm button checks both
 * fields. When there is network and a stored token, it encodes both values and sends them with the
 * token through UserManager.resetPwd. A reply with status 0 closes the screen; any other status
 * shows the server's message.
 */
package com.nd.he.box.presenter.activity;

import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.SetPasswordDelegate;

public class ResetPasswordActitity extends BaseActivity<SetPasswordDelegate> {

    @Override
    protected Class<SetPasswordDelegate> getDelegateClass() {
        return SetPasswordDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_regist});
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // The delegate's title, button text and hints are filled in here, and the same two hint
        // strings are reused as the empty-field toasts below.
        viewDelegate.setTitleRes(R.string.login_reset_pwd);
        viewDelegate.setRegisterText(R.string.common_confirm);
        viewDelegate.setHints(R.string.login_pwd_hint_3, R.string.login_pwd_hint_4);
    }

    @Override
    protected void initValue() {
        super.initValue();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_regist:// 确认按钮
                String pass = viewDelegate.getPassword();
                String passAgain = viewDelegate.getPasswordAgain();
                // Fields are checked in order, and the first failure shows a single toast and
                // stops the click.
                if (StringUtil.isEmpty(pass) || pass.length() == 0) {
                    ToastUtil.show(R.string.login_pwd_hint_3);
                    return;
                }
                if (StringUtil.isEmpty(passAgain) || passAgain.length() == 0) {
                    ToastUtil.show(R.string.login_pwd_hint_4);
                    return;
                }

                // Length and format rules apply only to the second field. For example, a
                // 7-character second entry shows login_toast_2, while the first field only has to
                // be non-empty.
                if (passAgain.length() < 8) {
                    ToastUtil.show(R.string.login_toast_2);
                    return;
                } else if (!StringUtil.isValidPassword(passAgain)) {
                    ToastUtil.show(R.string.login_toast_3);
                    return;
                }
                if (viewDelegate.checkNetwork()) {
                    // Without a stored token, the click ends here with no message; the same token
                    // is read again and sent in resetPassword.
                    String account = SharedPreUtil.getToken();
                    if(!StringUtil.isEmpty(account))
                    resetPassword(pass, passAgain);
                }

                break;

        }
    }

    private void resetPassword(String pass, String passAgain) {
        showDialog();
        // Both values are passed through StringUtil.encodePassword, and only the encoded forms are
        // given to resetPwd.
        final String passEncoded = StringUtil.encodePassword(pass);
        final String passAgainEncoded = StringUtil.encodePassword(passAgain);
        UserManager.getInstance().resetPwd(SharedPreUtil.getToken(), passEncoded, passAgainEncoded, new CommonCallback() {

            @Override
            public void onSuccess(Object response) {
                handleResponse((CommonEntity<BaseCodeEntity>) response);
            }

            @Override
            public void onError(String msg) {
                // A request error closes the progress dialog without showing a message.
                dismissDialog();
            }

            public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                dismissDialog();
                // The result is read from getResetPsdByOldPwd; a null entity just leaves the
                // screen open.
                BaseCodeEntity entity = response.getData().getResetPsdByOldPwd();
                if (entity != null) {
                    if (entity.getStatus() == 0) {
                        finish();
                    } else {
                        ToastUtil.show(entity.getMsg());
                    }
                }
            }
        });
    }
}
