/*
 * Shows the SDK's verified-URL page in a web view dialog and sends the auto-login cookie under the
 * name NDUserCenterLogin. A single VerifyIdCardPresenter holding the caller's callback is created
 * lazily and reused. Closing the dialog asks that presenter to fetch the ID-card info again.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.iview.IVerifyIdCardView;
import com.nd.commplatform.mvp.presenter.VerifyIdCardPresenter;
import com.nd.commplatform.r.ThemeRes;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: VerifyIdCardDialog
 * @Description: (实名认证 对话框)
 */
public class VerifyIdCardDialog extends BaseWebViewDialog implements IVerifyIdCardView {

	private VerifyIdCardPresenter mPresenter;
	private NdCallbackListener<NdIdCardInfo> mCallback;

	public VerifyIdCardDialog(Context context, int layoutId, NdCallbackListener<NdIdCardInfo> callback) {
		this(context, callback);
		// Set after the delegated constructor has already called setParams, so only the layout
		// differs from the two-argument form.
		mLayoutId = layoutId;
	}

	public VerifyIdCardDialog(Context context, NdCallbackListener<NdIdCardInfo> callback) {
		super(context);
		Map<String, String> cookies = new HashMap<String, String>();
		cookies.put("NDUserCenterLogin", NdCommplatformSdk.getInstance().getAutoCookie());
		setParams(NdCommplatformSdk.getInstance().getVerifiedUrl(), cookies);

		Log.d("BaseDialog", "verifiedURL=" + NdCommplatformSdk.getInstance().getVerifiedUrl());

		mCallback = callback;
	}

	@Override
	protected VerifyIdCardPresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new VerifyIdCardPresenter(this, mCallback);
		}
		return mPresenter;
	}

	@Override
	public void closeDialog() {
		super.closeDialog();

		// Runs after the base close and uses the presenter that getPresenter created.
		mPresenter.getIdCard();
	}

	@Override
	protected int getTitleId() {
		return ThemeRes.string.nd_dialog_title_verify_id;
	}

}
