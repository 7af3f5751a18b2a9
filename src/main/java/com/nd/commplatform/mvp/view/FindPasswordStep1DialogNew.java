/*
 * Shows the first password-recovery step: an account field, an image verification code and a
 * confirm button. The decisions live in FindPasswordStep1PresenterNew. This dialog only forwards
 * clicks to it and exposes the fields, the button state and the code image through the
 * view-interface methods. onCreate creates the presenter first, then finds the views, binds clicks
 * and input watching, and finally asks for the first code image. Each image reload moves through
 * three states: a spinner while downloading, then either the picture or a tappable failure text.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.mvp.iview.IFindPasswordStep1ViewNew;
import com.nd.commplatform.mvp.presenter.FindPasswordStep1PresenterNew;
import com.nd.commplatform.r.Res;
import com.nd.commplatform.r.ThemeRes;
import com.nd.commplatform.util.HttpToast;
import com.nd.commplatform.util.NdImageTools;

public class FindPasswordStep1DialogNew extends BaseDialog implements IFindPasswordStep1ViewNew, View.OnClickListener{

    private EditText mEtAccount;
    private EditText mEtVerifyCode;
    private Button mBtnConfirm;
    private ImageView mIvVerifyCode;
    private TextView mTvVerifyCodeFailed;
    private ProgressBar mPbVerifyCodeRefreshing;
    private FindPasswordStep1PresenterNew mPresenter;
    private Handler mHandler;

    public FindPasswordStep1DialogNew(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeRes.layout.nd_find_password_step1);
        // Created before bindEvent and initData, both of which call into the presenter straight
        // away.
        mPresenter = new FindPasswordStep1PresenterNew(this);
        initView();
        bindEvent();
        initData();
    }


    /**
     * Must run before bindEvent, because bindEvent sets listeners on these fields and would hit
     * null fields otherwise.
     */
    private void initView() {
        mEtAccount = (EditText) findViewById(Res.id.nd_et_login_account);
        mEtVerifyCode = (EditText) findViewById(Res.id.nd_et_verify_code);
        mBtnConfirm = (Button) findViewById(Res.id.nd_btn_confirm);
        mIvVerifyCode = (ImageView) findViewById(Res.id.nd_iv_verify_code);
        mTvVerifyCodeFailed = (TextView) findViewById(Res.id.nd_tv_verify_code_failed);
        mPbVerifyCodeRefreshing = (ProgressBar) findViewById(Res.id.nd_pb_verify_code_refreshing);
    }

    private void bindEvent() {
        mBtnConfirm.setOnClickListener(this);
        mIvVerifyCode.setOnClickListener(this);
        mTvVerifyCodeFailed.setOnClickListener(this);
        mPresenter.listenerInputChanged();
    }

    //加载图片验证码
    private void initData() {
        // Created before loadVerifyCode because refreshVerCode hands mHandler to the image
        // download; a refresh requested before this line would pass a null handler.
        mHandler = new Handler();
        mPresenter.loadVerifyCode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the code image or the failure text both request a fresh code, so either view
        // acts as a retry.
        if (id == Res.id.nd_iv_verify_code || id == Res.id.nd_tv_verify_code_failed) {
            mPresenter.loadVerifyCode();
        } else if (id == Res.id.nd_btn_confirm) {
            mPresenter.doConfirm();
        }
    }

    @Override
    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString();
    }

    @Override
    public void setConfirmBtn(Boolean enable) {
        // The boxed Boolean is unboxed for setEnabled, so passing null throws a
        // NullPointerException.
        mBtnConfirm.setEnabled(enable);
    }

    @Override
    public EditText getEtVerifyCode() {
        return mEtVerifyCode;
    }

    @Override
    public String getAccount() {
        return mEtAccount.getText().toString();
    }

    @Override
    public EditText getEtAccount() {
        return mEtAccount;
    }

    @Override
    public void clearVerifyCode() {
        mEtVerifyCode.setText("");
    }

    @Override
    public void refreshVerCode(String url) {
        // Before each download, the image and the failure text are hidden and only the progress
        // bar shows, so exactly one of the three views is visible in every state.
        mIvVerifyCode.setVisibility(View.GONE);
        mTvVerifyCodeFailed.setVisibility(View.GONE);
        mPbVerifyCodeRefreshing.setVisibility(View.VISIBLE);
        // The download targets mIvVerifyCode; the listener below only switches visibility between
        // the three views once the result is known.
        NdImageTools.asyDownloadImage(getContext(), mHandler, url, mIvVerifyCode, new NdImageTools.ImageDownloadListener() {
            @Override
            public void onSucess() {
                mIvVerifyCode.setVisibility(View.VISIBLE);
                mTvVerifyCodeFailed.setVisibility(View.GONE);
                mPbVerifyCodeRefreshing.setVisibility(View.GONE);
            }

            @Override
            public void onFailed() {
                // The failure text stays visible after the toast, so the user can tap it and
                // onClick loads a new code.
                HttpToast.showToast(getContext(), Res.string.nd_load_img_verify_failed_toast);
                mIvVerifyCode.setVisibility(View.GONE);
                mTvVerifyCodeFailed.setVisibility(View.VISIBLE);
                mPbVerifyCodeRefreshing.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getTitleId() {
        return Res.string.nd_find_password_title;
    }
}
