/*
 * Second step of registration or password reset: the user enters a new password twice, it is
 * validated, and it is submitted with the phone and code carried over from SendCodeActitity.
 * startActivity packs fromWhere, phone and code into the intent, and getIntentData unpacks them
 * and labels the screen. onClick runs the checks, and registerOrReset encodes the password and
 * sends it. After a successful registration the user is saved and the main screen opens, closing
 * the login, code and password screens; after a successful reset the user is sent to login.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.base.AppManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.SetPasswordDelegate;

/***
 * 注册/重置密码 第二步 设置密码
 */
public class SetPasswordActitity extends BaseActivity<SetPasswordDelegate> {

    public static final String PHONE = "phone";
    public static final String CODE = "code";

    /**
     * Only 1 (register) and 2 (reset) are acted on. Any other value leaves the title, the result
     * lookup and the success handling untouched.
     */
    private int fromWhere = SendCodeActitity.INTENT_OF_REGIST;//默认是注册
    private String phone;
    private String code;

    /**
     * SendCodeActitity calls this only after the code check returns status 0. The phone and code
     * are sent again unchanged together with the password.
     */
    public static void startActivity(Context context, int fromWhere, String phoneNumber, String code) {
        Intent intent = new Intent(context, SetPasswordActitity.class);
        intent.putExtra(SendCodeActitity.FROM_WHERE, fromWhere);
        intent.putExtra(PHONE, phoneNumber);
        intent.putExtra(CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected Class<SetPasswordDelegate> getDelegateClass() {
        return SetPasswordDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        fromWhere = getIntent().getIntExtra(SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_REGIST);
        phone = getIntent().getStringExtra(PHONE);
        code = getIntent().getStringExtra(CODE);
        if (fromWhere == SendCodeActitity.INTENT_OF_REGIST) {
            viewDelegate.setTitleRes(R.string.login_regist_btn);
            viewDelegate.setRegisterText(R.string.login_regist_btn);
        } else if (fromWhere == SendCodeActitity.INTENT_OF_FORGET_PWD) {
            viewDelegate.setTitleRes(R.string.login_set_pwd);
            viewDelegate.setRegisterText(R.string.common_confirm);
        }
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_regist);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_regist:
                // The checks run in order and stop at the first failure: empty, shorter than 8,
                // bad format, empty confirmation, mismatch, then network. For example, "abc" fails
                // the length check with login_toast_2 before the format is tested.
                String password = viewDelegate.getPassword();
                String passwordAgain = viewDelegate.getPasswordAgain();
                //第一次文本输入不能为空
                if (StringUtil.isEmpty(password) || password.length() == 0) {
                    ToastUtil.show(R.string.login_toast_1);
                    return;
                }
                if (password.length() < 8) {
                    ToastUtil.show(R.string.login_toast_2);
                    return;
                }
                //密码格式校验
                if (!StringUtil.isValidPassword(password)) {
                    ToastUtil.show(R.string.login_toast_3);
                    return;
                }
                //第二次文本输入不能为空
                if (StringUtil.isEmpty(passwordAgain) || passwordAgain.length() == 0) {
                    ToastUtil.show(R.string.login_toast_1);
                    return;
                }
                //第二次输入密码和第一次输入不一致
                if (!password.equals(passwordAgain)) {
                    ToastUtil.show(R.string.login_toast_4);
                    return;
                }
                // Network is checked last, so validation messages still appear when offline.
                if (!viewDelegate.checkNetwork()) {
                    return;
                }
                registerOrReset(phone, password, code);
                break;
        }
    }

    private void registerOrReset(String phone, final String pwd, String code) {
        showDialog();
        // Only the encoded form is sent. The raw pwd is kept so it can be saved locally after a
        // successful registration.
        String psd = StringUtil.encodePassword(pwd);
        UserManager.getInstance().registOrReset(fromWhere, phone, psd, code, new CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                handleRegisterResult((CommonEntity<BaseCodeEntity>) result);
            }

            public void handleRegisterResult(CommonEntity<BaseCodeEntity> data) {
                dismissDialog();
                // The result sits under a different key for each flow. For any other fromWhere,
                // rEntity stays null and the reply is dropped once the dialog closes.
                BaseCodeEntity rEntity = null;
                if (fromWhere == SendCodeActitity.INTENT_OF_REGIST) {
                    rEntity = data.getData().getRegister();
                } else if (fromWhere == SendCodeActitity.INTENT_OF_FORGET_PWD) {//重置密码
                    rEntity = data.getData().getResetPwdByPhone();
                }
                if (rEntity != null) {
                    if (rEntity.getStatus() == 0) {//注册或者重置密码成功
                        //放到sp
                        if (fromWhere == SendCodeActitity.INTENT_OF_REGIST) {//注册成功
                            // The user is saved with the plain password, the main screen opens,
                            // and every login, password and code screen tracked by AppManager is
                            // closed, this one included.
                            SharedPreUtil.saveUser(rEntity.getUser(), pwd);
                            IntentUtils.startActivity(SetPasswordActitity.this, MainActivity.class);
                            AppManager.getInstance().finishActivitiesOfClass(LoginActitity.class);
                            AppManager.getInstance().finishActivitiesOfClass(SetPasswordActitity.class);
                            AppManager.getInstance().finishActivitiesOfClass(SendCodeActitity.class);
                        } else if (fromWhere == SendCodeActitity.INTENT_OF_FORGET_PWD) {//重置密码成功
                            // A reset only navigates to the login screen; no user data is saved.
                            IntentUtils.goToLogin(SetPasswordActitity.this);
                        }
                    } else {//结果不等于0
                        ToastUtil.show(rEntity.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On error the dialog is closed and the message is shown.
                dismissDialog();
                ToastUtil.show(errorMsg);
            }
        });
    }
}
