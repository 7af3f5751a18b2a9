/*
 * Yes/No confirmation dialog. The constructors fix the layout, the message and the optional button
 * labels. onCreate finds the views, binds the clicks and fills in the text. A click on either
 * button closes the dialog and then calls the matching IConfirmPresenter method, and a label left
 * null or empty keeps the text from the layout.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.mvp.ipresenter.IConfirmPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.widget.NdTextView;

/**
 * 确认窗口
 * 
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private String mContentStr;
    private String mConfirmStr;
    
    private String mCancelStr;
    
    private NdTextView mTvConfirmContent;
    private TextView mTvConfirmYes;
    private TextView mTvConfirmNo;

    private TextView typeTv;

    private IConfirmPresenter mIConfirmPresenter;

    /**
     * Only the first constructor replaces this default layout.
     */
    private int mLayoutId = ThemeRes.layout.nd_dialog_confirm;

    public ConfirmDialog(Context context, int layoutId, int contentRes, IConfirmPresenter cListener) {
        super(context);

        mIConfirmPresenter = cListener;
        mLayoutId = layoutId;
        // -1 means no message resource, so mContentStr stays null and the content view is given
        // null text.
        if (contentRes != -1) {
            mContentStr = context.getResources().getString(contentRes);
        }
    }

   public ConfirmDialog(Context context, int contentRes, IConfirmPresenter cListener) {
        super(context);
        mIConfirmPresenter = cListener;
        // No -1 check here, so contentRes must be a valid string id.
        mContentStr = context.getResources().getString(contentRes);
    }

    public ConfirmDialog(Context context, String contentStr, String cancel, String conf, IConfirmPresenter cListener) {
        super(context);
        mIConfirmPresenter = cListener;
        mContentStr = contentStr;
        mCancelStr = cancel;
        mConfirmStr = conf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mLayoutId);

        // Views must be found before bindEvent and initData use them.
        initView();
        bindEvent();
        initData();
    }

    private void initView() {
        mTvConfirmYes = (TextView) findViewById(Res.id.nd_tv_confirm_yes);
        mTvConfirmNo = (TextView) findViewById(Res.id.nd_tv_confirm_no);
        mTvConfirmContent = (NdTextView) findViewById(Res.id.nd_tv_confirm_content);
        typeTv = (TextView) findViewById(Res.id.nd_type_text);
    }

    private void bindEvent() {
        mTvConfirmYes.setOnClickListener(this);
        mTvConfirmNo.setOnClickListener(this);
    }

    private void initData() {
        mTvConfirmContent.setText(mContentStr);
        if (!TextUtils.isEmpty(mConfirmStr)) {
            mTvConfirmYes.setText(mConfirmStr);
        }
        if (!TextUtils.isEmpty(mCancelStr)) {
            mTvConfirmNo.setText(mCancelStr);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == Res.id.nd_tv_confirm_yes) {// yes
            // The dialog is closed first and the choice reported after it; with a null listener
            // the click only closes.
            closeDialog();
            if (mIConfirmPresenter != null) {
            	mIConfirmPresenter.onYes();
            }
        } else if (id == Res.id.nd_tv_confirm_no) {// no
            closeDialog();
            if (mIConfirmPresenter != null) {
            	mIConfirmPresenter.onNo();
            }
        }
    }
}
