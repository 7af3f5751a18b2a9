/*
 * Shows the find-password site URL from Constant in the base web view dialog, with a find-password
 * title and a presenter that keeps every BaseWebviewPresenter default.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;

import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.mvp.presenter.BaseWebviewPresenter;
import com.nd.commplatform.r.ThemeRes;

public class NormalFindPasswordDialog extends BaseWebViewDialog {

    public NormalFindPasswordDialog(Context context) {
        super(context);
        setParams(Constant.normalFindPasswordSiteUrl, null);
    }

	@Override
	protected BaseWebviewPresenter getPresenter() {
		// Each call builds a new anonymous subclass instance that overrides nothing.
		return new BaseWebviewPresenter(this) {
			
		};
	}

	@Override
	protected int getTitleId() {
        return ThemeRes.string.nd_dialog_title_find_password;
	}
}
