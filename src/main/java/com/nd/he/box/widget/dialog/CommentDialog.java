/*
 * Action sheet for a comment that reports the tapped action as a number through ChooseCallBack.
 * The delete row is shown only when setAuthorId finds that the stored user is the author.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChooseCallBack;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.widget.dialog.base.BaseDialog;

public class CommentDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May be null; then taps only dismiss.
     */
    private ChooseCallBack callback;

    private TextView tvCancel;
    private View popupView;
    private TextView tvDelete;
    private TextView tvReport;
    private TextView tvReply;
    private String authorId;

    public CommentDialog(@NonNull Context ctx, ChooseCallBack listener) {
        super(ctx);
        this.callback = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_of_comment;
    }

    @Override
    public void initViews() {
        tvCancel = (TextView) findView(R.id.tv_cancel);
        tvDelete = (TextView) findView(R.id.tv_del);
        tvReport = (TextView) findView(R.id.tv_jb);
        tvReply = (TextView) findView(R.id.tv_reply);
        popupView = findView(R.id.popup_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        tvCancel.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        popupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // 0 stays for cancel and the popupView background, so the callback also fires with 0 when
        // the sheet is simply closed; delete gives 1, report 2 and reply 3.
        int id=0;
        if(v==tvDelete)
        {
            id=1;
        }else if(v==tvReport)
        {
            id=2;
        }
        else if(v==tvReply)
        {
            id=3;
        }
        if (callback != null) {
            callback.onChoose(id);
        }

    }

    /**
     * Touches tvDelete, so call it after initViews. Delete shows only when both the stored uid and
     * authorId are non-empty and equal: uid "42" with author "42" shows it, while an empty uid
     * hides it.
     */
    public void setAuthorId(String authorId) {
        this.authorId = authorId;
        String id= SharedPreUtil.getUid();
        if(!StringUtil.isEmpty(id)&&!StringUtil.isEmpty(authorId)&&authorId.equals(id))
        {
            tvDelete.setVisibility(View.VISIBLE);
        }else {
            tvDelete.setVisibility(View.GONE);
        }
    }
}
