/*
 * Dialog offering two choices that reports the pick through ChooseSexCallBack; every click
 * dismisses it, and only tvBoy and tvGirl reach the callback.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChooseSexCallBack;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class ChooseSexDialog extends BaseDialog implements View.OnClickListener {
    private ChooseSexCallBack callback;

    private TextView tvCancel;
    private View popupView;
    private TextView tvBoy;
    private TextView tvGirl;

    /**
     * listener may be null, in which case a choice only closes the dialog.
     */
    public ChooseSexDialog(@NonNull Context ctx, ChooseSexCallBack listener) {
        super(ctx);
        this.callback = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_of_sex;
    }

    @Override
    public void initViews() {
        tvCancel = (TextView) findView(R.id.tv_cancel);
        tvBoy = (TextView) findView(R.id.tv_boy);
        tvGirl = (TextView) findView(R.id.tv_girl);
        popupView = findView(R.id.popup_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        tvCancel.setOnClickListener(this);
        tvBoy.setOnClickListener(this);
        tvGirl.setOnClickListener(this);
        // setListeners dereferences the views found in initViews, so it depends on that lookup
        // having run first.
        popupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog also closes for cancel and the popupView background,
        // which report nothing.
        dismiss();
        if (v == tvBoy) {
            if (callback != null) {
                // tvBoy reports 1 and tvGirl reports 0.
                callback.onSexChosen(1);
            }
        } else if (v == tvGirl) {
            if (callback != null) {
                callback.onSexChosen(0);
            }
        }
    }

}
