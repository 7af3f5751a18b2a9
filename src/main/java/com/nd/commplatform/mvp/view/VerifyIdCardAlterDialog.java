/*
 * Asks the user to go through ID-card verification in a confirm-style dialog. onCreate inflates
 * mLayoutId, fills the message and button texts and wires both buttons. It then creates a
 * VerifyIdCardAlterPresenter holding the caller's callback and starts getIdCard while the main
 * view is hidden. The presenter reveals the dialog through showAlter. The confirm button opens
 * verification, and the cancel button hands control to the presenter's onCancle.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.ipresenter.IVerifyIdCardAlterPresenter;
import com.nd.commplatform.mvp.iview.IVerifyIdCardAlterView;
import com.nd.commplatform.mvp.presenter.VerifyIdCardAlterPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.widget.NdTextView;

public class VerifyIdCardAlterDialog extends BaseDialog implements
		IVerifyIdCardAlterView, View.OnClickListener {
	private RelativeLayout mMainView;

	private NdTextView mTvContent;
	private TextView typeTv;
	private NdTextView ndTvTip;
	private Button mBtnCancel;
	private Button mBtnConfirm;

	private IVerifyIdCardAlterPresenter mPresenter;
	/**
	 * This is the default layout; the three-argument constructor replaces it with a layout that
	 * must hold the same view ids.
	 */
	private int mLayoutId = ThemeRes.layout.nd_dialog_confirm;

	private NdCallbackListener<NdIdCardInfo> mCallback;

	public VerifyIdCardAlterDialog(Context context,
			NdCallbackListener<NdIdCardInfo> callback) {
		super(context);
		mCallback = callback;
	}

	public VerifyIdCardAlterDialog(Context context, int layoutId,
			NdCallbackListener<NdIdCardInfo> callback) {
		super(context);
		mCallback = callback;
		mLayoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mLayoutId);
		initView();
		bindClickEvent();
		initData();
	}

	private void initView() {
		mMainView = (RelativeLayout) findViewById(Res.id.nd_dialog_main);
		mTvContent = (NdTextView) findViewById(Res.id.nd_tv_confirm_content);
		typeTv = (TextView) findViewById(Res.id.nd_type_text);
		mTvContent.setText(Res.string.nd_idcard_alter_message);
		ndTvTip = (NdTextView) findViewById(Res.id.nd_idcard_alter_my_award_tip);
		// The tip view is optional, so layouts without it still work; every other lookup here
		// expects its view to be present.
		if (null != ndTvTip) {
			ndTvTip.setTextColor(Color.BLACK);
			ndTvTip.setText(Res.string.nd_idcard_alter_my_award_tip);
		}
		mBtnCancel = (Button) findViewById(Res.id.nd_tv_confirm_no);
		mBtnCancel.setText(Res.string.nd_idcard_alter_cancle);
		mBtnConfirm = (Button) findViewById(Res.id.nd_tv_confirm_yes);
		mBtnConfirm.setText(Res.string.nd_idcard_alter_confirm);
	}

	private void bindClickEvent() {
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
	}

	private void initData() {
		mPresenter = new VerifyIdCardAlterPresenter(this, mCallback);
		// INVISIBLE hides the content while getIdCard runs but keeps its space in the layout;
		// showAlter makes it visible again.
		mMainView.setVisibility(View.INVISIBLE);
		mPresenter.getIdCard();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == Res.id.nd_tv_confirm_yes) {
			mPresenter.openVerifyIdCard(getActivityContext());
		} else if (id == Res.id.nd_tv_confirm_no) {
			mPresenter.onCancle();
		}
	}

	@Override
	public void showAlter() {
		// Reveals the content hidden in initData, then clears the loading indicator.
		mMainView.setVisibility(View.VISIBLE);
		this.hideLoading();
	}
}
