/*
 * Bottom dialog that lets the user pick a payment channel and reports the choice as an integer
 * through the callback: 1 for the alipayView row, 0 for the wechatView row. Any tap, including
 * cancel and popupView, first dismisses the dialog. The wechatView choice is reported only when
 * the package it checks is installed. Otherwise a toast is shown and the callback is not called.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChooseSexCallBack;
import com.nd.he.box.utils.AppUtils;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class PayDialog extends BaseDialog implements View.OnClickListener{

    private TextView cancelView;
    private TextView alipayView;
    private TextView wechatView;
    private View popupView;

    private ChooseSexCallBack callBack;

    public PayDialog(@NonNull Context context,ChooseSexCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_of_pay;
    }

    @Override
    public void initViews() {
        cancelView = (TextView) findView(R.id.tv_cancel);
        alipayView = (TextView) findView(R.id.tv_alpay);
        wechatView = (TextView) findView(R.id.tv_wx);
        // popupView gets the same click listener, so a tap on it only dismisses the dialog.
        popupView = findView(R.id.popup_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        cancelView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        popupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dismissing before branching means cancel and popupView taps need no branch of their own.
        dismiss();
        if (v == alipayView) {
            if (callBack != null) {
                callBack.onSexChosen(1);
            }
        }else if (v == wechatView) {

            // The install check runs only for this row. The alipayView row reports 1 without
            // checking anything.
            if (!AppUtils.isAppInstalled(context, "com.tencent.mm")) {
                ToastUtil.show(R.string.umeng_share_weixin);
            } else if (callBack != null) {
                callBack.onSexChosen(0);
            }
        }
    }
}
