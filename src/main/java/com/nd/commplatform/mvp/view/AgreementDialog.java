/*
 * Shows the agreement text in a dialog. The presenter is created with this dialog as its view, and
 * loadAgreement hands the text back through setAgreementContent. initView runs before
 * loadAgreement, so the text view is already found if the content is delivered straight away.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.commplatform.mvp.iview.IAgreementView;
import com.nd.commplatform.mvp.presenter.AgreementPresenter;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;

public class AgreementDialog extends BaseDialog implements IAgreementView {
    private AgreementPresenter mPresenter;
    private TextView mTvAgreementContent;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_agreement);
        mPresenter = new AgreementPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        mTvAgreementContent = findViewById(Res.id.tv_agreement_content);
    }

    private void initData() {
        mPresenter.loadAgreement();
    }

    @Override
    public void setAgreementContent(String message) {
        mTvAgreementContent.setText(message);
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_agreement_title;
    }
}
