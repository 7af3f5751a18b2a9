/*
 * Shows the privacy page URL from ConstantParam in the base web view dialog. Its presenter sends
 * each http or https link to an outside app with an ACTION_VIEW intent, and leaves other links to
 * the base presenter. getPresenter makes that presenter once and returns the same one afterwards.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.presenter.BaseWebviewPresenter;
import com.nd.commplatform.r.ThemeRes;

public class PrivacyDialog extends BaseWebViewDialog {

    private class PrivacyPresenter extends BaseWebviewPresenter {
        private PrivacyPresenter() {
            super(PrivacyDialog.this);
        }

        @Override
        protected boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.toLowerCase().startsWith("http://")
                    || url.toLowerCase().startsWith("https://")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    PrivacyDialog.this.getActivityContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns true even when starting the activity throws, so the web view never loads
                // such a link itself.
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private PrivacyPresenter privacyPresenter;

    public PrivacyDialog(Context context) {
        super(context);
        setPageUrl(ConstantParam.privacyUrl);
    }

    @Override
    protected BaseWebviewPresenter getPresenter() {
        // Created on the first call and reused, so each later call gets the same presenter.
        if (privacyPresenter == null) {
            privacyPresenter = new PrivacyPresenter();
        }
        return privacyPresenter;
    }

    @Override
    protected int getTitleId() {
        return ThemeRes.string.nd_dialog_title_privacy;
    }
}
