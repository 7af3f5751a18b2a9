/*
 * Permission tip dialog with a single confirm button. Tapping it dismisses the dialog and then
 * calls onConfirm on the DialogCallBack, if one was set. setNotCancelable turns off both
 * outside-touch cancelling and back-key cancelling. The setters for title, message and cancel
 * callback only store values in fields.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class PermissonTipDialog extends BaseDialog implements View.OnClickListener {
    private TextView confirmView;
    private DialogCallBack callBack;
    private String title;
    private String message;
    private CancelCallBack cancelCallBack;

    public PermissonTipDialog(@NonNull Context context) {
        super(context);

    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    public void initViews() {
        confirmView = (TextView) findView(R.id.tv_confirm);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // dismiss runs for any click sent here, but onConfirm fires only for confirmView and only
        // when a callback was set.
        if (view == confirmView && callBack != null) {
            callBack.onConfirm();
        }
    }

    public void setNotCancelable() {
        // setCancelable(false) blocks the back key and setCanceledOnTouchOutside(false) blocks
        // taps outside the window, so the user cannot close the dialog either way.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setTitleAndContent(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Stores the same two fields as setTitleAndContent.
     */
    public void setTitleAndContentAlt(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setCancelCallBack(CancelCallBack callBack) {
        this.cancelCallBack = callBack;
    }

    public void setCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    public void setConfirmText(int resId) {
        // confirmView is bound in initViews, so this must run after the views are set up or it
        // throws a NullPointerException. resId must name a string resource.
        confirmView.setText(context.getResources().getString(resId));
    }


}
