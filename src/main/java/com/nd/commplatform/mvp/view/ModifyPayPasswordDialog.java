/*
 * Collects a phone number, an SMS code and a pay password, and lets a ModifyPayPasswordPresenter
 * send the code and confirm the change. The presenter is created before initView, because initView
 * ends by calling its listenerInputChanged. initData then picks the starting state. With no stored
 * bound phone, the presenter runs third-party auth and the main form stays as laid out until
 * showDialogView makes it visible. Otherwise the form shows at once with the stored phone locked.
 * The presenter drives the send and confirm buttons through setSendBtn, setSendBtnText and
 * setConfirmBtn, and its send timer is stopped in closeDialog.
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
import android.widget.RelativeLayout;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.IModifyPayPasswordView;
import com.nd.commplatform.mvp.presenter.ModifyPayPasswordPresenter;
import com.nd.commplatform.phone.model.BindPhoneFlow;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

/**
 * Description: 设置支付密码对话框
 */
public class ModifyPayPasswordDialog extends BaseDialog implements IModifyPayPasswordView, View.OnClickListener {
    private EditText mEtMobileNo;
    private Button mBtnSend;
    private EditText mEtVerifyCode;
    private EditText mEtPassword;
    private ImageView mIvPasswordEye;

    private CheckBox mDialogCbAgreement;
    private ModifyPayPasswordPresenter mPresenter;
    /**
     * Main form container, made visible either in initData when a phone is already known or later
     * through showDialogView.
     */
    private RelativeLayout rlMainDialog;

    private Button mBtnConfirm;

    public ModifyPayPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_modify_pay_password);
        mPresenter = new ModifyPayPasswordPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        rlMainDialog = findViewById(Res.id.nd_dialog_main);
        mEtMobileNo = findViewById(Res.id.nd_et_mobile_no);
        mBtnSend = findViewById(Res.id.nd_btn_send);
        mEtVerifyCode = findViewById(Res.id.nd_et_verify_code);
        mEtPassword = findViewById(Res.id.nd_et_password);
        mIvPasswordEye = findViewById(Res.id.nd_iv_password_eye);
        mBtnConfirm = findViewById(Res.id.nd_btn_confirm);
        mDialogCbAgreement = findViewById(Res.id.nd_dialog_cb_agreement);

        findViewById(Res.id.nd_dialog_agreement_link).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvPasswordEye.setOnClickListener(this);

        // Called only after every view is found, so getEtMobileNo, getEtVerifyCode and
        // getEtPassword return set fields to the presenter.
        mPresenter.listenerInputChanged();

        if (!TextUtils.isEmpty(ConstantParam.privacyUrl)) {
            View view = findViewById(Res.id.nd_layout_privacy_link);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }
    }

    private void initData() {
        // A null or empty stored phone sends the flow to the presenter's third-party auth, and the
        // form is not shown here.
        if (TextUtils.isEmpty(BindPhoneFlow.getPhoneNo())) {
            mPresenter.thirdPlatformAuth();
        } else {
            rlMainDialog.setVisibility(View.VISIBLE);
            mEtMobileNo.setText(BindPhoneFlow.getPhoneNo());
            // Disabled so getMobileNo keeps returning the stored number.
            mEtMobileNo.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Res.id.nd_btn_send) {
            mPresenter.sendVerifyCode();

        } else if (id == Res.id.nd_iv_password_eye) {
            // The presenter toggles masking on the password field and can update the icon it gets
            // from getIconEye.
            mPresenter.togglePasswordVisible(mEtPassword);

        } else if (id == Res.id.nd_btn_confirm) {
            mPresenter.doConfirm();

        } else if (id == Res.id.nd_dialog_agreement_link) {
            mPresenter.openAgreementLink();

        } else if (id == Res.id.nd_layout_privacy_link) {
            mPresenter.openPrivacyLink();
        }
    }

    @Override
    public String getMobileNo() {
        return mEtMobileNo.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString();
    }

    @Override
    public String getPayPwd() {
        return mEtPassword.getText().toString();
    }

    @Override
    public ImageView getIconEye() {
        return mIvPasswordEye;
    }

    @Override
    public void closeDialog() {
        // The send timer is stopped after the base close so its countdown does not keep running
        // once the dialog is gone.
        super.closeDialog();
        mPresenter.destroySendTimer();
    }

    @Override
    public void onBack() {
        // Goes back to the previous dialog. If the presenter reports a change and that dialog is
        // an AccountSetDialog, its info is refreshed to show the updated account state.
        BaseDialog preDialog = DialogManager.back();
        if (mPresenter.isModify() && preDialog instanceof AccountSetDialog) {
            ((AccountSetDialog)preDialog).refreshInfo();
        }
    }

    @Override
    public void setConfirmBtn(Boolean isEnable) {
        mBtnConfirm.setEnabled(isEnable);
    }

    @Override
    public void setSendBtnText(String timeText) {
        mBtnSend.setText(timeText);
    }

    @Override
    public void setSendBtn(Boolean isEnable) {
        // Enables or disables the send button; the countdown label is set separately through
        // setSendBtnText.
        mBtnSend.setEnabled(isEnable);
    }

    @Override
    public EditText getEtMobileNo() {
        return mEtMobileNo;
    }

    @Override
    public EditText getEtVerifyCode() {
        return mEtVerifyCode;
    }

    @Override
    public EditText getEtPassword() {
        return mEtPassword;
    }

    @Override
    public boolean isAgreementChecked() {
        return mDialogCbAgreement.isChecked();
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_modify_pay_password_title;
    }

    @Override
    public void showDialogView() {
        rlMainDialog.setVisibility(View.VISIBLE);
    }
}
