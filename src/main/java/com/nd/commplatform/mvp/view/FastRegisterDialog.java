/*
 * Quick-registration form with account and password fields, a password eye toggle, a register
 * button and an agreement checkbox; a FastRegisterPresenter does the work. onCreate wires the
 * views and then asks the presenter for a random account to prefill. Clicks go to the presenter,
 * except the has-account link, which opens LoginDialog through DialogManager. The getters and
 * setters hand the form's values and views to the presenter side.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.ipresenter.IFastRegisterPresenter;
import com.nd.commplatform.mvp.iview.IFastRegisterView;
import com.nd.commplatform.mvp.presenter.FastRegisterPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

/**
 * 快速注册窗口
 */
public class FastRegisterDialog extends BaseDialog implements IFastRegisterView, View.OnClickListener {
    private EditText mEtLoginAccount;
    private EditText mEtLoginPassword;
    private ImageView mIvPasswordEye;
    private Button mBtnRegister;
    private CheckBox mDialogCbAgreement;

    private IFastRegisterPresenter mPresenter;

    public FastRegisterDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_fast_register);
        // Must come before initView, which already calls mPresenter.listenerInputChanged() and
        // isShowBack().
        mPresenter = new FastRegisterPresenter(this);
        initView();
        initData();
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_fast_register_link;
    }

    private void initView() {
        mEtLoginAccount = findViewById(Res.id.nd_et_login_account);
        mEtLoginPassword = findViewById(Res.id.nd_et_login_password);
        mIvPasswordEye = findViewById(Res.id.nd_iv_password_eye);
        mBtnRegister = findViewById(Res.id.nd_btn_register);
        mDialogCbAgreement = findViewById(Res.id.nd_dialog_cb_agreement);

        findViewById(Res.id.nd_dialog_agreement_link).setOnClickListener(this);
        findViewById(Res.id.nd_tv_fast_register_has_account).setOnClickListener(this);
        mIvPasswordEye.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);

        mPresenter.listenerInputChanged();
        // Only a non-empty privacyUrl makes the privacy link visible and clickable.
        if (!TextUtils.isEmpty(ConstantParam.privacyUrl)) {
            View privacyLink = findViewById(Res.id.nd_layout_privacy_link);
            privacyLink.setVisibility(View.VISIBLE);
            privacyLink.setOnClickListener(this);
        }
        // mBackView comes from BaseDialog; the presenter decides if back shows.
        mBackView.setVisibility(mPresenter.isShowBack() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        mPresenter.loadRandomAccount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Res.id.nd_btn_register) {//注册
            mPresenter.doRegister();
        } else if (id == Res.id.nd_iv_password_eye) {//密码是否可见
            mPresenter.togglePasswordVisible(mEtLoginPassword);
        } else if (id == Res.id.nd_dialog_agreement_link) {//服务协议链接
            mPresenter.openAgreementLink();
        } else if (id == Res.id.nd_tv_fast_register_has_account) {//已有账号
            // showDialog hides the current top dialog unless it is a LoadingDialog, then shows a
            // LoginDialog, reusing a pooled one built with this same context.
            DialogManager.showDialog(LoginDialog.class, getActivityContext());
        } else if (id == Res.id.nd_layout_privacy_link) {//隐私政策
            mPresenter.openPrivacyLink();
        }
    }

    @Override
    public void onBack() {
        mPresenter.onBack();
    }

    @Override
    public String getUserName() {
        // Returns the raw text, untrimmed, so an empty field gives an empty string.
        return mEtLoginAccount.getText().toString();
    }

    @Override
    public void setUserName(String userName) {
        mEtLoginAccount.setText(userName);
    }

    @Override
    public String getPassword() {
        return mEtLoginPassword.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        mEtLoginPassword.setText(password);
    }

    @Override
    public boolean isAgreementChecked() {
        // Reflects only the checkbox state; nothing in this class blocks registering when it is
        // unchecked.
        return mDialogCbAgreement.isChecked();
    }


    @Override
    public void setRegisterBtn(boolean enabled) {
        mBtnRegister.setEnabled(enabled);
    }

    @Override
    public ImageView getIconEye() {
        // The eye icon and the EditTexts are handed out directly, so the presenter side can change
        // those views itself, as togglePasswordVisible does with the password field.
        return mIvPasswordEye;
    }

    @Override
    public EditText getEtLoginAccount() {
        return mEtLoginAccount;
    }

    @Override
    public EditText getEtPassword() {
        return mEtLoginPassword;
    }
}
