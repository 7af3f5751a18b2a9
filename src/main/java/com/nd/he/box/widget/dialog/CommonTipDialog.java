/*
 * Two-button tip dialog with a title, content text, a confirm button and a cancel button that can
 * be hidden. BaseDialog's constructor runs initViews and then setListeners, so every text setter
 * here can write straight to its view right after construction. A click on cancel, confirm or the
 * rl_main area always dismisses the dialog first. Only confirm and cancel then pass the click to
 * their optional callbacks.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class CommonTipDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These are bound in initViews during construction and are never null afterwards.
     */
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private String title, content;
    private DialogCallBack callBack;
    private RelativeLayout rlContent;
    private CancelCallBack cacelBack;

    public CommonTipDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public void initViews() {
        tvTitle = findView(R.id.tv_dialog_title);
        tvContent = findView(R.id.tv_dialog_content);
        tvCancel = findView(R.id.tv_cancel);
        rlContent = findView(R.id.rl_main);
        tvConfirm = findView(R.id.tv_confirm);
    }

    /**
     * tvCancel is bound in initViews(), which runs during construction, so this is valid at any
     * time afterwards.
     */
    public void setSingleButton() {
        tvCancel.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        rlContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing happens before any callback, so a callback that shows another dialog is not
        // hidden behind this one. A click on rlContent dismisses the dialog and calls nothing.
        dismiss();
        // When no callback has been set, confirm only closes the dialog.
        if (v == tvConfirm && callBack != null) {
            callBack.onConfirm();

        }
        if (v == tvCancel && cacelBack != null) {
            cacelBack.cacel();
        }
    }


    /**
     * Overrides the cancelable defaults that BaseDialog.init sets, so neither the back key nor a
     * tap outside closes the dialog; only the buttons or rl_main do.
     */
    public void applyStyle() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setContent(String title, String content) {
        this.title = title;
        this.content = content;
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * Unlike setContent, the content is parsed as HTML and its links are made clickable. Plain
     * text containing '<' or '&' is therefore read as markup here.
     */
    public void setTitleAndContent(String title, String content) {
        this.title = title;
        this.content = content;
        tvTitle.setText(title);
        tvContent.setText(Html.fromHtml(content));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCancelBack(CancelCallBack cacelBack) {
        this.cacelBack = cacelBack;
    }

    public void setDialogCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes a string resource id, resolved through BaseDialog's public context field.
     */
    public void setConfirmText(int res) {
        tvConfirm.setText(context.getResources().getString(res));
    }

    /**
     * Sets the text of the cancel button, not of the tip or content.
     */
    public void setTip(int res) {
        tvCancel.setText(context.getResources().getString(res));
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }
}
