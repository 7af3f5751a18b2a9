/*
 * Offers third-party login choices in a dialog. onCreate builds the view, creates a
 * ThirdLoginPresenter bound to it and hides both platform buttons. It then asks the presenter to
 * set up platforms, and the presenter answers through displayWXLogin, displayQQLogin and the
 * content show/hide methods. A tap on either button forwards the matching ConstantParam platform
 * code to the presenter and logs an analytics event. The presenter must exist before initData
 * runs, since initData calls it straight away.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.commplatform.analy.AnalyticsHelper;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.IThirdLoginView;
import com.nd.commplatform.mvp.presenter.ThirdLoginPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.third.login.entity.Platform;

public class ThirdLoginDialog extends BaseDialog implements IThirdLoginView, View.OnClickListener {

    private RelativeLayout mContentView;
    private LinearLayout mLayoutWx;
    private LinearLayout mLayoutQQ;

    private ThirdLoginPresenter mPresenter;

    public ThirdLoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_account_third_login);
        // Passing this makes the dialog the view that the presenter reports back to through the
        // IThirdLoginView methods.
        mPresenter = new ThirdLoginPresenter(this);
        initView();
        bindClickEvent();
        initData();
    }

    private void initData() {
        mPresenter.initThirdLoginPlatform();
    }

    private void initView() {
        mContentView = (RelativeLayout) findViewById(Res.id.nd_dialog_main);
        mLayoutWx = (LinearLayout) findViewById(Res.id.nd_btn_third_login_weixin);
        mLayoutQQ = (LinearLayout) findViewById(Res.id.nd_btn_third_login_qq);
        // Both buttons start hidden, so a platform appears only if the presenter later calls
        // displayWXLogin or displayQQLogin with true.
        mLayoutWx.setVisibility(View.GONE);
        mLayoutQQ.setVisibility(View.GONE);
    }

    private void bindClickEvent() {
        mLayoutWx.setOnClickListener(this);
        mLayoutQQ.setOnClickListener(this);
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_account_other_login_title;
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
    }
    
    @Override
    public boolean isOverBtnMax() {
        // A constant false, so this dialog never reports that its buttons exceed a maximum.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Res.id.nd_btn_third_login_weixin) {
            // The login request goes out first. The analytics event follows with a JSON payload
            // whose source is the platform name, giving {"source":"<Platform.WE_CHAT name>"} for
            // this button.
            mPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_WX);
            AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_thirdlogin_click", 
                    "\u70b9\u51fb\u7b2c\u4e09\u65b9\u767b\u5f55\u6309\u94ae",
                    "{\"source\":\"" + Platform.WE_CHAT.getName() + "\"}", 
                    "\u7b2c\u4e09\u65b9\u767b\u5f55");
        } else if (id == Res.id.nd_btn_third_login_qq) {
            mPresenter.thirdPlatformLogin(ConstantParam.THIRD_PLATFORM_QQ);
            AnalyticsHelper.customEvent(getActivityContext(), "ndsdk_thirdlogin_click", 
                    "\u70b9\u51fb\u7b2c\u4e09\u65b9\u767b\u5f55\u6309\u94ae",
                    "{\"source\":\"" + Platform.QQ.getName() + "\"}", 
                    "\u7b2c\u4e09\u65b9\u767b\u5f55");
        }
    }

    @Override
    public void displayThirdLogin(boolean isDisplay) {

    }

    @Override
    public void displayQQLogin(boolean isDisplay) {
        mLayoutQQ.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayWXLogin(boolean isDisplay) {
        mLayoutWx.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideContentView() {
        // GONE rather than INVISIBLE, so the main layout gives up its space while hidden;
        // showContentView restores it.
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isCloseDialogAfterLoadPlatformFailed() {
        // A fixed true, so a failure to load the platform list is reported as a reason to close
        // this dialog.
        return true;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
