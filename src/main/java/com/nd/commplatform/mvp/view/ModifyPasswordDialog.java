/*
 * Lets the user enter an old and a new password and submit them through a ModifyPasswordPresenter.
 * onCreate sets the layout, creates the presenter, then finds the views and binds the confirm
 * button. When doSubmit runs, the presenter reads the text back through getOldString and
 * getNewString.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.commplatform.mvp.iview.IModifyPasswordView;
import com.nd.commplatform.mvp.presenter.ModifyPasswordPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class ModifyPasswordDialog extends BaseDialog implements IModifyPasswordView, View.OnClickListener {
    private EditText mViewOldPwd;
    private EditText mViewNewPwd;
    private Button mConfirmBtn;
    private ModifyPasswordPresenter mPresenter;

    public ModifyPasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutViewId());
        // Created before bindEvent, so a confirm click never finds mPresenter null.
        mPresenter = new ModifyPasswordPresenter(this);
        initView();
        bindEvent();
    }

    private void initView() {
        mViewOldPwd = (EditText) findViewById(Res.id.nd_more_password_old);
        mViewNewPwd = (EditText) findViewById(Res.id.nd_more_password_new);
        mConfirmBtn = (Button) findViewById(Res.id.nd_btn_confirm);
    }

    private void bindEvent() {
        mConfirmBtn.setOnClickListener(this);
    }

    private int getLayoutViewId() {
        return ThemeRes.layout.nd_modify_password;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is registered with this listener, so it is the sole click
        // handled.
        if (id == Res.id.nd_btn_confirm) {
            mPresenter.doSubmit();
        }

    }

    @Override
    public String getOldString() {
        // Returns an empty string rather than failing if called before onCreate has found the
        // field.
        return null == mViewOldPwd ? "" : mViewOldPwd.getText().toString();
    }

    @Override
    public String getNewString() {
        // Same null guard as getOldString, for the new password field.
        return null == mViewNewPwd ? "" : mViewNewPwd.getText().toString();
    }


    @Override
    protected int getTitleId() {
        return Res.string.nd_more_password_title;
    }

}
