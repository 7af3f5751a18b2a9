/*
 * Dialog for binding a phone number with a verify code. It collects the mobile number and code,
 * shows an agreement checkbox and links, and passes each click to a BindPhonePresenter. The
 * presenter reads input through the IBindPhoneView getters and enables the buttons or sets their
 * text through the setters. onCreate creates the presenter before initView, because initView calls
 * it.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.iview.IBindPhoneView;
import com.nd.commplatform.mvp.presenter.BindPhonePresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class BindPhoneDialog extends BaseDialog implements IBindPhoneView, View.OnClickListener {

	private EditText mEtMobileNo;
	private EditText mEtVerifyCode;
	private Button mBtnConfirm;
	private Button mBtnSend;
	private CheckBox mDialogCbAgreement;

	private BindPhonePresenter mPresenter;

	public BindPhoneDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ThemeRes.layout.nd_bind_phone_new);
		// Must come before initView, which calls mPresenter.
		mPresenter = new BindPhonePresenter(this);
		initView();
	}

	private void initView() {
		mEtMobileNo = (EditText) findViewById(Res.id.nd_et_mobile_no);
		mBtnSend = (Button) findViewById(Res.id.nd_btn_send);
		mEtVerifyCode = (EditText) findViewById(Res.id.nd_et_verify_code);
		mBtnConfirm = (Button) findViewById(Res.id.nd_btn_confirm);
		mDialogCbAgreement = (CheckBox) findViewById(Res.id.nd_dialog_cb_agreement);
		View llAgreement = findViewById(Res.id.nd_dialog_agreement_link);
		llAgreement.setOnClickListener(this);

		mBtnSend.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);

		// Runs after every field is assigned, so the presenter can already reach the inputs
		// through the view getters.
		mPresenter.listenerInputChanged();
		
		// The privacy link is made visible and clickable only when a privacy URL is set; otherwise
		// it keeps its layout visibility and gets no listener.
		if (!TextUtils.isEmpty(ConstantParam.privacyUrl)) {
			View llPrivacy = findViewById(Res.id.nd_layout_privacy_link);
			llPrivacy.setVisibility(View.VISIBLE);
			llPrivacy.setOnClickListener(this);
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each of the four ids maps to one presenter action; clicks from any other view are
		// ignored.
		if (id == Res.id.nd_btn_send) {
			mPresenter.sendVeryfyCode();
		} else if (id == Res.id.nd_btn_confirm) {
			mPresenter.doConfirm();
		} else if (id == Res.id.nd_dialog_agreement_link) {
			mPresenter.openAgreementLink();
		} else if (id == Res.id.nd_layout_privacy_link) {
			mPresenter.openPrivacyLink();
		}
	}

	@Override
	protected int getTitleId() {
		return Res.string.nd_bind_phone_title;
	}

	@Override
	public void onBack() {
		// back returns the dialog now in front, which is refreshed only when the presenter reports
		// a change and that dialog is an AccountSetDialog.
		BaseDialog baseDialog = DialogManager.back();
		if (mPresenter.isModify() && baseDialog instanceof AccountSetDialog) {
			AccountSetDialog dialog = (AccountSetDialog) baseDialog;
			dialog.refreshInfo();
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
	public void closeDialog() {
		// The presenter's send timer is stopped along with the dialog.
		super.closeDialog();
		mPresenter.destroySendTimer();
	}

	@Override
	public void setConfirmBtn(Boolean enable) {
		mBtnConfirm.setEnabled(enable);
	}

	@Override
	public void setSendBtnText(String text) {
		mBtnSend.setText(text);
	}

	@Override
	public void setSendBtn(Boolean enable) {
		mBtnSend.setEnabled(enable);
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
	public boolean isAgreementChecked() {
		return mDialogCbAgreement.isChecked();
	}

}
