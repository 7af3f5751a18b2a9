/*
 * Opens a web dialog on the SDK's mobile-safety URL and sends the SDK's auto-login cookie with it
 * through setParams. The presenter is created on the first getPresenter call and reused after
 * that.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCommplatformSdk;
import com.nd.commplatform.mvp.iview.IMobileSafeView;
import com.nd.commplatform.mvp.presenter.MobileSafePresenter;
import com.nd.commplatform.r.ThemeRes;

import java.util.HashMap;
import java.util.Map;

/**
 * Web dialog that loads the mobile-safety URL and sends the login cookie as NDUserCenterLogin.
 */
public class MobileSafeDialog extends BaseWebViewDialog implements IMobileSafeView {

    public MobileSafeDialog(Context context) {
        super(context);
        // The map is filled in the constructor, so the cookie value is read once, when the dialog
        // is created.
        Map<String, String> cookies = new HashMap<>();
        cookies.put("NDUserCenterLogin", NdCommplatformSdk.getInstance().getAutoCookie());
        setParams(NdCommplatformSdk.getInstance().getMobileSafeUrl(), cookies);
        Log.d("BaseDialog", "mobileSateUrl=" + NdCommplatformSdk.getInstance().getMobileSafeUrl());
    }

    private MobileSafePresenter mPresenter;

    @Override
    protected MobileSafePresenter getPresenter() {
        // Created lazily because the base class may ask for the presenter before or after this
        // constructor body runs.
        if (mPresenter == null) {
            mPresenter = new MobileSafePresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected int getTitleId() {
        return ThemeRes.string.nd_dialog_title_modify_password;
    }
}
