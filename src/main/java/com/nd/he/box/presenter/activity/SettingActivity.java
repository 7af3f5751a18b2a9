/*
 * Runs the settings screen: profile editing, cache clearing, the permission screen, sign-out and
 * account cancellation. Clicks from the views bound through the delegate and from the permission
 * row registered in initView all reach onClick, which dispatches on the view id. Account
 * cancellation takes two steps: a confirmation dialog, then SendCodeActitity in LOGOUT mode, which
 * sends the cancellation request after the code is verified. Sign-out is handed entirely to
 * IntentUtils.goToLogin.
 */
package com.nd.he.box.presenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.CatchUtil;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.SettingDelegate;
import com.nd.he.box.widget.dialog.CommonTipDialog;
import com.umeng.analytics.MobclickAgent;

/***
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingDelegate> {

    @Override
    protected Class<SettingDelegate> getDelegateClass() {
        return SettingDelegate.class;
    }


    @Override
    protected void initView() {
        super.initView();
        // The link stays hidden (GONE). LinkMovementMethod is what makes the anchor clickable once
        // it is shown.
        TextView pinvatelink = (TextView) findViewById(R.id.pirvatelink);
        pinvatelink.setText(Html.fromHtml("<a href=\"https://help.example/m/helper/privacy/\" target=\"_blank\" rel=\"nofollow\" style=\"color: blue; font-size=16px\">隐私政策</a>"));
        pinvatelink.setTextColor(Color.BLUE);
        pinvatelink.setVisibility(View.GONE);
        pinvatelink.setMovementMethod(LinkMovementMethod.getInstance());

        // Registered here rather than in bindEvenListener; both paths end in onClick.
        findViewById(R.id.rl_permission).setOnClickListener(this);
    }


    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_info, R.id.tv_exit, R.id.rl_clear, R.id.rl_logout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_info://完善资料
                MobclickAgent.onEvent(this, "user_info");
                IntentUtils.startActivity(this, UpdateInfoActitity.class);
                break;
            case R.id.rl_clear:
                //清除缓存
                CatchUtil.getInstance().clearCache(this);
                ToastUtil.show(R.string.common_clear);
                break;
            case R.id.rl_permission:
                IntentUtils.startActivity(this, SettingPermissionActivity.class);
                // The settings screen closes after opening the permission screen.
                finish();
                break;
            case R.id.rl_logout:
                showLogoutDialog();
                break;
            case R.id.tv_exit://退出登录
                // Unlike rl_logout, this needs no code or confirmation and only opens the login
                // flow.
                IntentUtils.goToLogin(this);
                break;
        }

    }

    /***
     * 请求注销
     */
    private void showLogoutDialog() {
        // Confirming only opens the code screen in LOGOUT mode. The account is cancelled there,
        // and only after the code is verified.
        CommonTipDialog dialog = new CommonTipDialog(this);
        // The title and body are literal strings, while the tip below comes from a string
        // resource.
        dialog.setTitleAndContent("注销账号", "1、注销账号是不可恢复的操作，一旦注销将无法再次使用该账号进行登录，也无法再次使用该账号进行重新注册。<br /> " +
                "2、一旦申请成功，将会有30天的审查时间，在这30天时间内用户可以撤销。<br />  " +
                "3、进行撤销操作后，需隔天才能再次申请注销账号。");
        dialog.setTip(R.string.logout_tip);
        dialog.applyStyle();
        dialog.setDialogCallBack(new DialogCallBack() {

            @Override
            public void onConfirm() {
                //提示框点击确定按钮，输入验证码界面
                Intent intent = new Intent(SettingActivity.this, SendCodeActitity.class);
                // In LOGOUT mode, SendCodeActitity checks the code as FORGET_PWD and then sends
                // the cancellation. On success it sets CosApp.isLogout and finishes.
                intent.putExtra(SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_LOGOUT);
                // This screen is not finished, so once SendCodeActitity closes after a successful
                // cancellation, the user lands back here.
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
