/*
 * Shows the second password-recovery step. The phone number handed over from the first step is
 * displayed read-only, alongside a verification-code field, a new-password field with an eye icon,
 * and send and confirm buttons. The constructor keeps the phone number, user name and verCode for
 * the presenter to read through the getters. initData creates the presenter only after the views
 * are found and the clicks are bound. The presenter then switches the buttons through the setters
 * and toggles password visibility. closeDialog also tells the presenter to destroy its send timer.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.commplatform.mvp.iview.IFindPasswordStep2ViewNew;
import com.nd.commplatform.mvp.presenter.FindPasswordStep2PresenterNew;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class FindPasswordStep2DialogNew extends BaseDialog implements IFindPasswordStep2ViewNew, View.OnClickListener {

    private EditText mEtMobileNo, mEtMobileVerCode, mEtPassword;
    private Button mBtnConfirm, mBtnSendVerCode;
    private ImageView mIvPasswordEye;
    private String mVerCode;
    private String mUserName;
    private String mPhoneNo;
    private FindPasswordStep2PresenterNew mPresenter;

    public FindPasswordStep2DialogNew(Context context, String phoneNo, String userName, String verCode){
        // Uses the nd_dialog_full style, passed to the base constructor.
        super(context, Res.style.nd_dialog_full);
        mUserName = userName;
        mVerCode = verCode;
        mPhoneNo = phoneNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_find_password_step2);
        initView();
        bindClickEvent();
        initData();
    }

    private void initView() {
        mEtMobileNo = (EditText) findViewById(Res.id.nd_et_mobile_no);
        // Filled from the constructor and disabled, so getMobileNo always returns the number
        // passed in unless code elsewhere changes the field.
        mEtMobileNo.setText(mPhoneNo);
        mEtMobileNo.setEnabled(false);
        mEtMobileVerCode = (EditText) findViewById(Res.id.nd_et_verify_code);
        mEtPassword = (EditText) findViewById(Res.id.nd_et_password);
        mBtnSendVerCode = (Button) findViewById(Res.id.nd_btn_send_ver_code);
        mBtnConfirm = (Button) findViewById(Res.id.nd_btn_confirm);
        mIvPasswordEye = (ImageView) findViewById(Res.id.nd_iv_password_eye);
    }

    private void bindClickEvent() {
        mBtnSendVerCode.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mIvPasswordEye.setOnClickListener(this);
    }

    private void initData() {
        // The presenter is created after listeners are bound. No click can be delivered until
        // onCreate returns, so mPresenter is set before onClick can run.
        mPresenter = new FindPasswordStep2PresenterNew(this);
        mPresenter.listenerInputChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Res.id.nd_btn_send_ver_code) {
            mPresenter.sendVeryfyCode();
        } else if (id == Res.id.nd_btn_confirm) {
            mPresenter.doConfirm();
        } else if (id == Res.id.nd_iv_password_eye) {
            // The password field itself is passed in; the presenter toggles it, and getIconEye
            // gives it the eye icon.
            mPresenter.togglePasswordVisible(mEtPassword);
        }
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // super.closeDialog runs first; the timer is then destroyed so it does not keep running
        // after the dialog is closed.
        mPresenter.destroySendTimer();
    }

    @Override
    public String getUserName() {
        return mUserName;
    }

    @Override
    public String getVerCode() {
        // Returns the verCode from the constructor, unlike getMobileVerCode, which reads what the
        // user typed.
        return mVerCode;
    }

    @Override
    public String getMobileNo() {
        return mEtMobileNo.getText().toString();
    }

    @Override
    public String getMobileVerCode() {
        return mEtMobileVerCode.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public EditText getEtMobileNo() {
        return mEtMobileNo;
    }

    @Override
    public EditText getEtMobileVerCode() {
        return mEtMobileVerCode;
    }

    @Override
    public EditText getEtPassword() {
        return mEtPassword;
    }

    @Override
    public void setConfirmBtnEnable(boolean enable) {
        mBtnConfirm.setEnabled(enable);
    }

    @Override
    public void setSendBtnText(String text) {
        mBtnSendVerCode.setText(text);
    }

    @Override
    public void setSendBtnEnable(boolean enable) {
        mBtnSendVerCode.setEnabled(enable);
    }

    @Override
    public ImageView getIconEye() {
        return mIvPasswordEye;
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_find_password_title;
    }
}
