/*
 * Dialog whose two buttons both lead to SendCodeActitity, confirm in login mode and cancel in
 * set-password mode; every click dismisses first, and the close icon and rlMain background only
 * dismiss.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.activity.SendCodeActitity;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private RelativeLayout rlMain;
    private TextView tvConfirm;
    private String phone;

    public LoginDialog(@NonNull Context ctx) {
        super(ctx);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_of_login;
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) findView(R.id.tv_dialog_title);
        tvContent = (TextView) findView(R.id.tv_dialog_content);
        tvCancel = (TextView) findView(R.id.tv_cancel);
        rlMain = (RelativeLayout) findView(R.id.rl_main);
        tvConfirm = (TextView) findView(R.id.tv_confirm);
        ivClose = (ImageView) findView(R.id.iv_close);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the branch, so the dialog is gone whichever view was tapped.
        dismiss();
        if (v == tvConfirm) {
            Intent intent = new Intent(context, SendCodeActitity.class);
            // Confirm and cancel differ only in the fromwhere extra. phone is null if setPhone
            // was never called.
            intent.putExtra(SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_LOGIN);
            // phone is read at click time, so setPhone only has to be called before the tap.
            intent.putExtra(SendCodeActitity.CUR_PHONE, phone);
            context.startActivity(intent);
        } else if (v == tvCancel) {
            Intent intent = new Intent(context, SendCodeActitity.class);
            intent.putExtra(SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_SET_PWD);
            intent.putExtra(SendCodeActitity.CUR_PHONE, phone);
            context.startActivity(intent);
        }
    }


    /**
     * Stores the number that both buttons pass to the verification screen.
     */
    public void setPhone(String mobile) {
        this.phone = mobile;
    }


}
