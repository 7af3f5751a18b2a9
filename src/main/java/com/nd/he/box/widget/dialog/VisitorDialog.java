/*
 * Dialog shown to a visitor with a message and two actions. Login opens the login screen and
 * register opens registration, both through IntentUtils with the dialog's context. Every tap on a
 * bound view, including mainLayout, first dismisses the dialog.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class VisitorDialog extends BaseDialog implements View.OnClickListener{

    private TextView registerView;
    private TextView loginView;
    private TextView contentView;
    private RelativeLayout mainLayout;
    private String content;
    public VisitorDialog(@NonNull Context context, String content) {
        super(context);
        // setContent writes to contentView at once, so contentView must already be bound when this
        // constructor body runs.
        setContent(content);
    }

    public VisitorDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_visitor;
    }

    @Override
    public void initViews() {
        registerView = (TextView) findView(R.id.tv_regist);
        loginView = (TextView) findView(R.id.tv_login);
        mainLayout = (RelativeLayout) findView(R.id.rl_main);
        contentView = (TextView) findView(R.id.tv_dialog_content);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        registerView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        // A tap on mainLayout reaches onClick but matches neither action, so it only closes the
        // dialog.
        mainLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is closed whichever view was tapped, before any
        // navigation starts.
        dismiss();
        if (v == loginView) {
            IntentUtils.goToLogin(context);
        }else if(v == registerView) {
            IntentUtils.toRegister(context);
        }
    }

    public void setContent(String content) {
        this.content = content;
        // The text is applied to the view immediately, not when the dialog is shown, and is also
        // kept in content.
        contentView.setText(content);
    }
}
