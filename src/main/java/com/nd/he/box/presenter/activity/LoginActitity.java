/*
 * Login screen. initValue prefills the phone and password from shared preferences and builds a
 * popup of earlier phone numbers. A login click validates the phone, then the password, then the
 * agreement, encodes the password, calls UserManager and on success saves the user and opens
 * MainActivity. Other buttons open the code screen for registering, resetting the password or
 * logging in by code, enter as a guest, or open an external page in the browser. The
 * protocolChecked flag, toggled by the agreement icon, gates login.
 */
package com.nd.he.box.presenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.callback.OnChooseTelCallBack;
import com.nd.he.box.callback.OnLoginCallBack;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.LoginActivityDelegate;
import com.nd.he.box.widget.dialog.LoginDialog;
import com.nd.he.box.widget.dialog.LoginHistoryView;

public class LoginActitity extends BaseActivity<LoginActivityDelegate>{

    /**
     * Created in initValue; onClick and its own cancel callback both use it.
     */
    private LoginHistoryView historyView;
    /**
     * Flipped by icon_select; login is refused while it is false.
     */
    private boolean protocolChecked = false;   //默认不勾选用户协议

    @Override
    protected Class<LoginActivityDelegate> getDelegateClass() {
        return LoginActivityDelegate.class;
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this,R.id.tv_login,R.id.tv_regist,R.id.tv_forget,R.id.tv_look,R.id.iv_down,R.id.rl_content,R.id.tv_code,R.id.icon_select,R.id.serverlink,R.id.privatelink,R.id.ninelink,R.id.logoutlink);
    }

    @Override
    protected void initValue() {
        super.initValue();
        String phone = SharedPreUtil.getPhone();
        String password = SharedPreUtil.getPwd();
        viewDelegate.setPassword(password);
        viewDelegate.setPhone(phone);
        // Choosing a saved phone fills it in and clears the password field. Cancelling clears both
        // fields and the stored phone and password, then refreshes the arrow from whether any
        // history remains.
        historyView = new LoginHistoryView(this, viewDelegate.getPhoneList(), new OnChooseTelCallBack() {
            @Override
            public void onTelChosen(String phone) {
                viewDelegate.setPhone(phone);
                viewDelegate.setPassword("");
            }

            @Override
            public void onTelCancel() {
                viewDelegate.setPhone("");
                viewDelegate.setPassword("");
                SharedPreUtil.setPhone("");
                SharedPreUtil.setPwd("");
                viewDelegate.setArrowExpanded(historyView.hasHistory());
            }
        });
        // The arrow's initial state reflects whether any phone history exists.
        viewDelegate.setArrowExpanded(historyView.hasHistory());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Any click except the arrow first closes the history popup, so it never stays open over
        // another action.
        if(v.getId() != R.id.iv_down){
            viewDelegate.hideHistory(historyView);
        }

        switch (v.getId()){
            case R.id.iv_down:
                viewDelegate.toggleHistory(historyView);
                break;

            case R.id.tv_login:
                String phone = viewDelegate.getPhone();
                // Checks run in a fixed order: phone, password, then agreement. The first failure
                // shows its toast and returns without sending a request.
                if(StringUtil.isInvalidPhone(phone)){
                    ToastUtil.show(R.string.login_phone_hint_toast);
                    return;
                }
                String password = viewDelegate.getPassword();
                if(StringUtil.isBlank(password)){
                    ToastUtil.show(R.string.login_toast_1);
                    return;
                }
                if(!protocolChecked) {
                    ToastUtil.show(R.string.no_check_error);
                    return;
                }
                login(phone, password);
                break;

            case R.id.tv_regist:
                // Register, forgot password and code login all open SendCodeActitity and differ
                // only in the FROM_WHERE value.
                IntentUtils.startActivityWithExtra(this,SendCodeActitity.class, SendCodeActitity.FROM_WHERE,SendCodeActitity.INTENT_OF_REGIST);
                break;

            case R.id.tv_forget:
                IntentUtils.startActivityWithExtra(this,SendCodeActitity.class, SendCodeActitity.FROM_WHERE,SendCodeActitity.INTENT_OF_FORGET_PWD);
                break;

            case R.id.tv_look:
                // Guest entry: the logged-in flag is stored as false before moving on.
                SharedPreUtil.setIslogin(false);
                navigateToMain();
                break;

            case R.id.tv_code:
                IntentUtils.startActivityWithExtra(this, SendCodeActitity.class, SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_LOGIN);
                break;
            case R.id.icon_select:
                // Toggles the agreement flag and its icon; the return and the break end the click
                // the same way.
                if(protocolChecked) {
                    protocolChecked = false;
                    viewDelegate.setAgreementUnchecked();
                    return;
                }
                protocolChecked = true;
                viewDelegate.setAgreementChecked();
                break;
            case R.id.serverlink:
                // These links open in an external viewer through ACTION_VIEW.
                Uri uri_server = Uri.parse("https://news.example/news/04092019/235741713.shtml");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_server));
                break;
            case R.id.privatelink:
                Uri uri_private = Uri.parse("https://helper.example/m/helper/privacy/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_private));
                break;
            case R.id.ninelink:
                Uri uri_network = Uri.parse("https://helper.example/m/game/network/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_network));
                break;
            case R.id.logoutlink:
                Uri uri_logout = Uri.parse("https://helper.example/m/helper/logout/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri_logout));
                break;
        }
    }
    private void login(final String phone, final String password){
        // Only when checkNetwork returns true is a progress dialog shown and a request sent;
        // otherwise nothing happens here.
        if(viewDelegate.checkNetwork()){
            showDialog();
            // The password is encoded before it is sent, while saveUser receives the entered
            // password.
            UserManager.getInstance().loginByAccount(phone, StringUtil.encodePassword(password), new OnLoginCallBack() {
                @Override
                public void onLoginSuccess(UserEntity userEntity) {
                    dismissDialog();
                    // Every callback dismisses the dialog first. A null user leaves the screen as
                    // it is.
                    if(userEntity!=null){
                        SharedPreUtil.saveUser(userEntity,password);
                        navigateToMain();
                    }
                }

                @Override
                public void onLoginError(int code, String msg) {
                    dismissDialog();
                    // Error code 100 opens a LoginDialog prefilled with the phone; any other code
                    // shows the server message.
                    if(code==100){
                        LoginDialog loginDialog=new LoginDialog(LoginActitity.this);
                        loginDialog.setPhone(phone);
                        loginDialog.show();
                    }else{
                        ToastUtil.show(msg);
                    }
                }

                @Override
                public void onLoginMessage(String msg) {
                    dismissDialog();
                    ToastUtil.show(msg);
                }
            });
        }
    }

    /**
     * Finishing removes the login screen, so going back from main does not return here.
     */
    private void navigateToMain(){
        IntentUtils.startActivity(this,MainActivity.class);
        finish();
    }
}
