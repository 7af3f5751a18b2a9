package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.mvp.presenter.BaseWebviewPresenter;
import com.nd.commplatform.r.ThemeRes;

/**
 * Shows the agreement page from ConstantParam.agreementUrl in the base web dialog. Any http or
 * https link tapped inside the page is opened outside the WebView with an ACTION_VIEW intent, and
 * other URLs fall through to the base presenter.
 */
public class AgreementWebDialog extends BaseWebViewDialog {
    private AgreementPresenter agreementPresenter;

    public AgreementWebDialog(Context context) {
        super(context);
        setPageUrl(ConstantParam.agreementUrl);
    }

    @Override
    protected BaseWebviewPresenter getPresenter() {
        // Created lazily on first request and reused after that, so the base class always gets the
        // same presenter.
        if (agreementPresenter == null) {
            agreementPresenter = new AgreementPresenter();
        }
        return agreementPresenter;
    }

    @Override
    protected int getTitleId() {
        return ThemeRes.string.nd_agreement_web_title;
    }

    private class AgreementPresenter extends BaseWebviewPresenter {

        private AgreementPresenter() {
            super(AgreementWebDialog.this);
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
                    AgreementWebDialog.this.getActivityContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True tells the WebView not to load the link itself; this is returned even when
                // starting the external activity threw and only a stack trace was printed.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
