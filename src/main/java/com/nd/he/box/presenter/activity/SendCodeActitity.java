/*
 * Drives the SMS verification-code screen used for registration, password reset or set, account
 * cancellation and code login. getIntentData reads the entry mode into fromWhere, adjusts the
 * title, button and phone field, and folds the reset and set-password entries into the
 * forget-password type while mode remembers which one it was. onClick resolves the phone number,
 * then either requests a code and starts the 60-second resend countdown, or submits the code:
 * login goes through loginWithCode, every other mode through verifyCode. verifyCode then either
 * cancels the account or hands the phone and code to SetPasswordActitity. afterTextChanged enables
 * the next button only while both a phone number and a code are present.
 */
package com.nd.he.box.presenter.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.base.AppManager;
import com.nd.he.box.base.CosApp;
import com.nd.he.box.callback.OnLoginCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.SendCodeDelegate;

/***
 * 注册第一步验证码
 */
public class SendCodeActitity extends BaseActivity<SendCodeDelegate> implements TextWatcher {

    /**
     * Entry-mode values passed under FROM_WHERE. Values 1 to 5 can reach the server as the request
     * type, while 10 and 11 are only read on entry and then rewritten to INTENT_OF_FORGET_PWD.
     */
    public static final int INTENT_OF_REGIST = 1;
    public static final int INTENT_OF_FORGET_PWD = 2;
    public static final int INTENT_OF_BIND = 3;
    public static final int INTENT_OF_LOGIN = 4;
    public static final int INTENT_OF_LOGOUT = 5;
    public static final int INTENT_OF_RESET_PWD = 10;//重置密码
    public static final int INTENT_OF_SET_PWD = 11;//设置密码
    /**
     * The type used for server calls. The reset and set-password entries overwrite it with
     * INTENT_OF_FORGET_PWD in getIntentData.
     */
    private int fromWhere = INTENT_OF_REGIST;//默认是注册
    /**
     * Keeps INTENT_OF_RESET_PWD or INTENT_OF_SET_PWD after fromWhere has been rewritten, and stays
     * 0 for other entries. It decides where the phone number comes from when the field is empty.
     */
    private int mode;
    /**
     * The phone number taken from the CUR_PHONE extra for set-password and code-login entries; it
     * stays null for the other entries.
     */
    private String phone;
    /*倒计时的秒数*/
    protected int countdown = 60;
    public static final String FROM_WHERE = "fromwhere";
    public static final String CUR_PHONE = "phone";
    /**
     * Built during field initialisation from countdown's value at that moment: 60 gives 60000 ms
     * in total with a tick every 1000 ms. Changing countdown later does not change this timer.
     */
    public MyCountDownTimer timer = new MyCountDownTimer(countdown * 1000, 1000);

    @Override
    protected Class<SendCodeDelegate> getDelegateClass() {
        return SendCodeDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra defaults to registration. The bind branch below changes nothing, so the
        // layout defaults stay in place.
        fromWhere = getIntent().getIntExtra(FROM_WHERE, INTENT_OF_REGIST);
        if (fromWhere == INTENT_OF_REGIST) {//进来的是注册的界面
            viewDelegate.setTitleRes(R.string.login_regist_btn);
        } else if (fromWhere == INTENT_OF_FORGET_PWD) {
            viewDelegate.setTitleRes(R.string.login_forget_pwd);
        } else if (fromWhere == INTENT_OF_LOGOUT) {
            viewDelegate.setTitleRes(R.string.login_out);
            viewDelegate.setNextText(R.string.login_out);
        } else if (fromWhere == INTENT_OF_BIND) {

        } else if (fromWhere == INTENT_OF_RESET_PWD) {//重置密码
            viewDelegate.setTitleRes(R.string.login_reset_pwd);
            // The phone field is disabled and only shows the stored number as its hint. When the
            // field's text is empty, onClick and afterTextChanged fall back to
            // SharedPreUtil.getPhone().
            viewDelegate.setPhoneHint(SharedPreUtil.getPhone());
            viewDelegate.setPhoneEnabled(false);
            mode = INTENT_OF_RESET_PWD;
            // Rewritten so that code requests and verification use type 2 and SetPasswordActitity
            // receives 2; mode keeps the original entry.
            fromWhere = INTENT_OF_FORGET_PWD;
        } else if (fromWhere == INTENT_OF_SET_PWD) {//设置密码
            phone = getIntent().getStringExtra(CUR_PHONE);
            viewDelegate.setTitleRes(R.string.login_set_pwd);
            viewDelegate.setPhoneHint(phone);
            viewDelegate.setPhoneEnabled(false);
            mode = INTENT_OF_SET_PWD;
            fromWhere = INTENT_OF_FORGET_PWD;
        } else if (fromWhere == INTENT_OF_LOGIN) {//免密登录的输入验证码界面
            phone = getIntent().getStringExtra(CUR_PHONE);
            viewDelegate.setTitleRes(R.string.login_code);
            viewDelegate.setNextText(R.string.login_title);
            // If no phone was passed in, the field stays editable and the typed number is used
            // instead.
            if (!StringUtil.isEmpty(phone)) {
                viewDelegate.setPhoneHint(phone);
                viewDelegate.setPhoneEnabled(false);
            } else {
                viewDelegate.setPhoneEnabled(true);
            }
        }
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_getcode, R.id.tv_next);
        // Both fields feed afterTextChanged, so the next button follows their contents.
        viewDelegate.addTextWatchers(this, R.id.et_code, R.id.et_phone);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click is dropped when checkNetwork reports no connection, before the phone number
        // is even looked up.
        if (!viewDelegate.checkNetwork()) {
            return;
        }
        //当重新设置密码 和 修改绑定手机号或密码 和 免密登录时，手机号为本地存储，不需要输入
        String phoneNumber = viewDelegate.getPhone();
        // Typed text takes priority and only an empty field falls back. For example, a reset entry
        // uses the saved phone, while a set-password or login entry uses the phone extra, which
        // may be null for login.
        if (StringUtil.isEmpty(phoneNumber)) {
            if (mode == INTENT_OF_RESET_PWD) {
                phoneNumber = SharedPreUtil.getPhone();
            }
            if (mode == INTENT_OF_SET_PWD || fromWhere == INTENT_OF_LOGIN) {
                phoneNumber = phone;
            }
        }
        switch (v.getId()) {
            // An invalid number is rejected with a toast before any request is sent.
            case R.id.tv_getcode:
                //这里要进行条件的限制
                if (StringUtil.isInvalidPhone(phoneNumber)) {
                    ToastUtil.show(R.string.login_phone_hint_toast);
                    return;
                }
                if (CommonUI.canClick(v)) {//防止二次点击
                    // The reply carries its result under getCaptcha. Status 0 starts the
                    // countdown, which disables the button and shows the remaining seconds. Any
                    // other status, or a missing entry, restores the button through cancelTimer.
                    UserManager.getInstance().getCode(phoneNumber, fromWhere, new CommonCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            handleCodeResult((CommonEntity<BaseCodeEntity>) result);
                        }

                        public void handleCodeResult(CommonEntity<BaseCodeEntity> data) {
                            BaseCodeEntity codeEntity = data.getData().getGetCaptcha();
                            if (codeEntity != null) {
                                if (codeEntity.getStatus() == 0) {
                                    timer.start();
                                } else {
                                    ToastUtil.show(codeEntity.getMsg());
                                    cancelTimer();
                                }
                            } else {
                                cancelTimer();
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Transport errors only show the message. The countdown has not
                            // started, so the button stays usable.
                            ToastUtil.show(errorMsg);
                        }
                    });
                }
                break;
            case R.id.tv_next:
                String code = viewDelegate.getCode();
                // The progress dialog is dismissed inside verifyCode's callbacks and in the login
                // error path.
                showDialog();
                if (fromWhere == INTENT_OF_LOGIN) {//免密登录
                    loginWithCode(phoneNumber, code);
                } else {
                    verifyCode(phoneNumber, code);//注册 or 重置密码 第二步
                }
                break;
        }
    }

    //校验验证码
    private void verifyCode(String phoneNumber, String code) {
        //fromwhere 2 重置密码的校验
        //fromwhere 5 注销的校验
        //二次利用， 只需传2
        int checkType = fromWhere;
        // For example, a logout entry (5) is checked with type 2. Registration sends 1, and the
        // reset and set flows already carry 2.
        if (fromWhere == INTENT_OF_LOGOUT) {
            checkType = INTENT_OF_FORGET_PWD;
        }
        UserManager.getInstance().checkCode(phoneNumber, code, checkType, new CommonCallback() {

            @Override
            public void onSuccess(Object result) {
                handleCodeResult((CommonEntity<BaseCodeEntity>) result);
            }

            public void handleCodeResult(CommonEntity<BaseCodeEntity> data) {
                dismissDialog();
                // The result is read from getValidateCaptcha. If that entry is missing, the dialog
                // closes and nothing else happens.
                BaseCodeEntity entity = data.getData().getValidateCaptcha();
                if (entity != null) {
                    if (entity.getStatus() == 0) {
                        if (fromWhere == INTENT_OF_LOGOUT) {//注销接口
                            // Cancellation sends the stored token, the value 1, and the same phone
                            // and code. A status of 0 in getCancellation sets CosApp.isLogout and
                            // closes this screen.
                            UserManager.getInstance().logout(SharedPreUtil.getToken(), 1, phoneNumber, code, new CommonCallback() {

                                @Override
                                public void onSuccess(Object result) {
                                    handleCodeResult((CommonEntity<BaseCodeEntity>) result);
                                }

                                public void handleCodeResult(CommonEntity<BaseCodeEntity> data) {
                                    Log.d("s6", "result====" + data.getData().getCancellation().getMsg() + "--" + data.getData().getMsg() + "--" + data.getStatus() + "--" + data.getData().getStatus());
                                    if (data.getData().getCancellation().getStatus() == 0) {
                                        CosApp.isLogout = true;
                                        ToastUtil.show(R.string.logout_succ);
                                        finish();
                                    } else {
                                        ToastUtil.show(data.getData().getCancellation().getMsg());
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    ToastUtil.show(errorMsg);
                                }
                            });
                        } else {
                            // Registration passes 1 and every reset or set entry passes 2;
                            // SetPasswordActitity uses this to choose register or reset.
                            SetPasswordActitity.startActivity(SendCodeActitity.this, fromWhere, phoneNumber, code);
                        }
                        // Runs right after the logout request is sent or after navigation, without
                        // waiting for the logout reply, and restores the get-code button.
                        cancelTimer();
                    } else {
                        // A non-zero status keeps the countdown running, so the user can correct
                        // the code and submit again.
                        ToastUtil.show(entity.getMsg());
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissDialog();
                ToastUtil.show(errorMsg);
            }
        });
    }


    /***
     * 免密登录
     */
    private void loginWithCode(String phone, String code) {
        // On success with a non-null user, the user is saved with an empty password and the main
        // screen opens. onLoginMessage only shows the text.
        UserManager.getInstance().loginByCode(phone, code, new OnLoginCallBack() {

            @Override
            public void onLoginSuccess(UserEntity userEntity) {
                if (userEntity != null) {//这里已经登录成功了
                    SharedPreUtil.saveUser(userEntity, "");
                    navigateToMain();
                }
            }

            @Override
            public void onLoginMessage(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onLoginError(int code, String errorMsg) {
                // In this callback, only the error path dismisses the progress dialog.
                dismissDialog();
                ToastUtil.show(errorMsg);
            }
        });
    }

    /***
     * 跳转到首页
     */
    private void navigateToMain() {
        // Opens the main screen, closes any login screens tracked by AppManager, and then finishes
        // this one.
        IntentUtils.startActivity(this, MainActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(LoginActitity.class);
        finish();
    }


    /**
     * 每隔一秒会触发一次
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The isFinishing checks stop the timer from touching the views of an activity that is
            // closing.
            if (!isFinishing()) {
                viewDelegate.setGetCodeEnabled(true);
                viewDelegate.setGetCodeText(getResources().getString(R.string.login_get_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                viewDelegate.setGetCodeEnabled(false);
                // millisUntilFinished is truncated to whole seconds, so 59999 ms shows 59.
                viewDelegate.setGetCodeText(getResources().getString(R.string.login_resend_code, String.valueOf(millisUntilFinished / 1000)));
            }
        }

    }

    /**
     * Unused TextWatcher callbacks; only afterTextChanged acts on changes.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //当重新设置密码 和 修改绑定手机号或密码 和 免密登录时，手机号为本地存储，不需要输入
        String phoneNumber = viewDelegate.getPhone();
        // Uses the same fallback as onClick, so for reset, set or login entries the button enables
        // as soon as a code is typed.
        if (StringUtil.isEmpty(phoneNumber)) {
            if (mode == INTENT_OF_RESET_PWD) {
                phoneNumber = SharedPreUtil.getPhone();
            }
            if (mode == INTENT_OF_SET_PWD || fromWhere == INTENT_OF_LOGIN) {
                phoneNumber = phone;
            }
        }
        String code = viewDelegate.getCode();
        //手机号和验证码都不为空时，下一步按钮可点击
        if (!StringUtil.isEmpty(phoneNumber) && !StringUtil.isEmpty(code)) {
            viewDelegate.setNextEnabled(true);
        } else {
            viewDelegate.setNextEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTimer does nothing while isFinishing is true, so the direct cancel below still
        // stops the countdown in that case.
        cancelTimer();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Restores the get-code label and stops the countdown, but only while the activity is not
     * finishing.
     */
    public void cancelTimer() {
        if (timer != null && !isFinishing()) {
            viewDelegate.setGetCodeEnabled(true);
            viewDelegate.setGetCodeText(getResources().getString(R.string.login_get_code));
            timer.cancel();
        }
    }
}
