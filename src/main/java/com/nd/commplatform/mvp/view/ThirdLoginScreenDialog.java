/*
 * Shows a login screen whose account and password fields are filled once, in onCreate, with the
 * two strings given to the constructor; nothing here reads the fields back.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class ThirdLoginScreenDialog extends BaseDialog {

	private String userName;
	private String pwd;

	private EditText mEtLoginAccount;
	private EditText mEtLoginPassword;

	public ThirdLoginScreenDialog(Context context, String userName, String pwd) {
		super(context);
		this.userName = userName;
		this.pwd = pwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ThemeRes.layout.nd_third_login_screen);
		initView();
		bindEvent();
		initData();
	}

	private void initView() {
		mEtLoginAccount = (EditText) findViewById(Res.id.nd_et_login_account);
		// The values can only be set after setContentView has inflated the layout, because
		// findViewById finds the fields only then.
		mEtLoginAccount.setText(userName);
		mEtLoginPassword = (EditText) findViewById(Res.id.nd_et_login_password);
		mEtLoginPassword.setText(pwd);
	}

	private void bindEvent() {

	}

	private void initData() {

	}

}
