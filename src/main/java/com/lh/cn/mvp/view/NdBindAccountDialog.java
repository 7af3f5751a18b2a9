/*
 * Shows the account-binding form and hands all logic to an INdBindAccountPresenter, which reads
 * fields through the getters and drives the error and verification-code methods. instance returns
 * the existing dialog for the same context, or closes it and builds a new one for a different
 * context. onCreate inflates the layout, which runs initView to cache the fields and bind clicks,
 * then creates the presenter with the callback and starts its session. The verification code has
 * three visible states: refreshing shows the progress bar, a decoded image shows the picture, and
 * a missing or undecodable image shows the failure text, which can be tapped to retry.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.mvp.ipresenter.INdBindAccountPresenter;
import com.lh.cn.mvp.iview.INdBindAccountView;
import com.lh.cn.mvp.presenter.NdBindAccountPresenter;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;
import com.lh.cn.utils.ViewUtils;

public class NdBindAccountDialog extends BaseDialog implements INdBindAccountView{

    /**
     * Current dialog; cleared in onStop so a closed dialog is not handed out again.
     */
    private static NdBindAccountDialog mInstance;
    private LinearLayout mFormLayout;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;
    private EditText mEtName;
    private EditText mEtIdno;
    private EditText mEtVerCode;
    private ImageView mIvVerifyCode;
    private TextView mTvVerCodeFailed;
    private ProgressBar mPbVerCodeRefreshind;
    private INdBindAccountPresenter mPresenter;
    private BindAccountCallback mCallback;

    public static void closeInstance(){
        if(mInstance!=null){
            // closeDialog goes through BaseDialog.dismiss, which does nothing when the dialog is
            // not showing, so in that case mInstance is not cleared here.
            mInstance.closeDialog();
        }
    }

    public static NdBindAccountDialog instance(Context context, BindAccountCallback callback) {
        if(mInstance!=null){
            // Contexts are compared by identity, so only the exact same Activity object reuses the
            // dialog.
            if(mInstance.getActivityContext()==context){
                return mInstance;
            }else{
                closeInstance();
            }
        }
        mInstance = new NdBindAccountDialog(context, callback);

        return mInstance;
    }

    /**
     * Private, so dialogs are created only through instance and tracked in mInstance.
     */
    private NdBindAccountDialog(Context context, BindAccountCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeR.layout.nd_my_layout_bind_account_dialog);
        // The presenter is created after inflation so its initSession call can already use the
        // view getters and setters.
        mPresenter = new NdBindAccountPresenter(this,mCallback);
        mPresenter.initSession();
    }

    @Override
    protected void initView() {
        mFormLayout = (LinearLayout)findViewById(SdkR.id.nd_my_lly_bind_account_user_message_form);
        mEtAccount = (EditText)findViewById(SdkR.id.nd_my_et_bind_account_input_account);
        mEtPassword = (EditText)findViewById(SdkR.id.nd_my_et_bind_account_input_password);
        mEtConfirmPassword = (EditText)findViewById(SdkR.id.nd_my_et_bind_account_input_confirm_password);
        mEtName = (EditText)findViewById(SdkR.id.nd_my_et_bind_account_input_name);
        mEtIdno = (EditText) findViewById(SdkR.id.nd_my_et_bind_account_input_id_no);
        mEtVerCode = (EditText)findViewById(SdkR.id.nd_my_et_bind_account_input_verify_code);
        mIvVerifyCode = (ImageView) findViewById(SdkR.id.nd_my_iv_bind_account_verify_code);
        mTvVerCodeFailed = (TextView)findViewById(SdkR.id.nd_my_tv_bind_account_verify_code_failed);
        mPbVerCodeRefreshind = (ProgressBar)findViewById(SdkR.id.nd_my_pb_bind_account_verify_code_refreshing);
        bindClickEvent();
    }

    private void bindClickEvent(){
        findViewById(SdkR.id.nd_my_btn_bind_account_action).setOnClickListener(this);
        // Tapping the failure text or the image both reload the code, see onClick.
        mTvVerCodeFailed.setOnClickListener(this);
        mIvVerifyCode.setOnClickListener(this);

        // Each input gets ViewUtils' change listener; the setEt*Error methods below mark the same
        // fields through ViewUtils.setInputValid.
        ViewUtils.setInputChangeListener(mEtAccount);
        ViewUtils.setInputChangeListener(mEtPassword);
        ViewUtils.setInputChangeListener(mEtConfirmPassword);
        ViewUtils.setInputChangeListener(mEtName);
        ViewUtils.setInputChangeListener(mEtIdno);
        ViewUtils.setInputChangeListener(mEtVerCode);
    }

    @Override
    protected void onStop() {
        mInstance = null;
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id==SdkR.id.nd_my_btn_bind_account_action){
            mPresenter.bindNdAccount();
        }else if(id==SdkR.id.nd_my_iv_bind_account_verify_code||id==SdkR.id.nd_my_tv_bind_account_verify_code_failed){
            mPresenter.loadVerCode();
        }
    }

    @Override
    public String getAccount() {
        return mEtAccount.getText().toString();
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return mEtConfirmPassword.getText().toString();
    }

    @Override
    public String getName() {
        return mEtName.getText().toString();
    }

    @Override
    public String getIdCardNo() {
        return mEtIdno.getText().toString();
    }

    @Override
    public String getVerCode() {
        return mEtVerCode.getText().toString();
    }

    @Override
    public View getFormLayout() {
        return mFormLayout;
    }

    @Override
    public void setEtAccountError() {
        ViewUtils.setInputValid(mEtAccount, false);
    }

    @Override
    public void setEtPasswordError() {
        ViewUtils.setInputValid(mEtPassword, false);
    }

    @Override
    public void setEtConfirmPwdError() {
        ViewUtils.setInputValid(mEtConfirmPassword, false);
    }

    @Override
    public void setEtNameError() {
        ViewUtils.setInputValid(mEtName, false);
    }

    @Override
    public void setEtIdNoError() {
        ViewUtils.setInputValid(mEtIdno, false);
    }

    @Override
    public void setEtVerCodeError() {
        ViewUtils.setInputValid(mEtVerCode, false);
    }

    @Override
    public void showVerCode() {
        // Shows the verification row; nothing in this dialog hides it again.
        findViewById(SdkR.id.nd_my_lly_bind_account_verify_code).setVisibility(View.VISIBLE);
    }

    @Override
    public void setVerCode(byte[] data) {
        // A null array or bytes BitmapFactory cannot decode both end in the failure state with the
        // retry text shown.
        if(data!=null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if(bitmap!=null){
                mIvVerifyCode.setImageBitmap(bitmap);
                mIvVerifyCode.setVisibility(View.VISIBLE);
                mTvVerCodeFailed.setVisibility(View.GONE);
                mPbVerCodeRefreshind.setVisibility(View.GONE);
                return;
            }
        }
        mIvVerifyCode.setVisibility(View.GONE);
        mTvVerCodeFailed.setVisibility(View.VISIBLE);
        mPbVerCodeRefreshind.setVisibility(View.GONE);
    }

    @Override
    public void refreshVerCode() {
        // Clears the old input and shows only the progress bar until setVerCode reports the
        // result.
        mEtVerCode.setText("");
        mIvVerifyCode.setVisibility(View.GONE);
        mTvVerCodeFailed.setVisibility(View.GONE);
        mPbVerCodeRefreshind.setVisibility(View.VISIBLE);
    }

    @Override
    public Dialog getDialog() {
        return this;
    }
}
