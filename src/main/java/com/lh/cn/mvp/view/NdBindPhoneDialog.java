/*
 * A dialog for binding a phone number: it reads a mobile number and an SMS verification code from
 * two fields and passes button clicks to NdBindPhonePresenter. The presenter drives the view back
 * through the IBindPhoneView setters, which enable or disable the send and confirm buttons and
 * change the send button's text, style and background. One static instance is kept per owning
 * Context. closeDialog stops the presenter's send timer and clears that cache, so the next
 * instance() call builds a fresh dialog.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lh.cn.mvp.iview.IBindPhoneView;
import com.lh.cn.mvp.presenter.NdBindPhonePresenter;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;

public class NdBindPhoneDialog extends BaseDialog implements IBindPhoneView,View.OnClickListener{
	
	private static NdBindPhoneDialog mInstance;
	private EditText mEtMobileNo,mEtVerifyCode;
	private Button mBtnSend,mBtnConfirm;
	private NdBindPhonePresenter mPresenter;
	private Handler mHandlerCallback;
	private Context mOwnerContext;

	private TextView mTvDialogTitle;
	private View mBtnDialogBack;
	
	public static NdBindPhoneDialog instance(Context context,Handler loginHandlerCallback){
		Log.d("BaseDialog","NdBindPhoneDialog instance("+context+")");
		// The Context is compared by reference. A second call with the same Activity returns the
		// cached dialog, and the handler passed on that call is ignored. A call with a different
		// Activity builds a new dialog that replaces the cached one.
		if(mInstance==null || mInstance.mOwnerContext!=context)
			mInstance = new NdBindPhoneDialog(context,loginHandlerCallback);
		
		return mInstance;
	}
	
	public NdBindPhoneDialog(Context context,Handler loginHandlerCallback)
	{
		super(context);
		mOwnerContext = context;
		mHandlerCallback = loginHandlerCallback;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ThemeR.layout.nd_bind_phone);
		// The presenter must exist before bindEvent, which calls into it. bindEvent also relies on
		// the button and back views that initView has already looked up.
		mPresenter = new NdBindPhonePresenter(this);
		bindEvent();
		initData();
	}
	
	@Override
	protected void initView(){
		mEtMobileNo = (EditText)findViewById(SdkR.id.nd_et_mobile_no);
		mBtnSend=(Button)findViewById(SdkR.id.nd_btn_send);
		mEtVerifyCode=(EditText)findViewById(SdkR.id.nd_et_verify_code);
		mBtnConfirm=(Button)findViewById(SdkR.id.nd_btn_confirm);
		mTvDialogTitle=(TextView)findViewById(SdkR.id.nd_tv_dialog_title);
		mTvDialogTitle.setText(SdkR.string.nd_bind_phone_title);
		mBtnDialogBack=findViewById(SdkR.id.nd_btn_dialog_title_back);
	}
	
	private void bindEvent(){
		mBtnSend.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnDialogBack.setOnClickListener(this);
		
		mPresenter.listenerInputChanged();
	}
	
	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		if(viewid==SdkR.id.nd_btn_send){
			//发送短信验证码
			mPresenter.sendVeryfyCode();
		}else if(viewid==SdkR.id.nd_btn_confirm){
			//绑定手机
			mPresenter.doConfirm();
		}else if(viewid==SdkR.id.nd_btn_dialog_title_back){
			closeDialog();
		}
		
	}

    @Override
    public String getMobileNo() {
        // Returns the raw text, untrimmed: an empty string if nothing was typed.
        return mEtMobileNo.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return mEtVerifyCode.getText().toString();
    }
    
    @Override
    public void closeDialog()
    {
    	super.closeDialog();
		// mPresenter is only set in onCreate, so this cleanup assumes the dialog has been created.
		mPresenter.destroySendTimer();
        // Clearing the cache makes the next instance() build a new dialog, even for the same
        // Context.
        mInstance = null;
    }

    @Override
    public void onBack()
    {
        // Back goes through the same closeDialog path, so the timer and the cache are cleaned up
        // here too.
        closeDialog();
    }
    
    private void initData()
    {
    }

	@Override
	public void setConfirmBtn(Boolean enable) {
		mBtnConfirm.setEnabled(enable);
	}

	@Override
	public void setSendBtnText(String text) {
		mBtnSend.setText(text);
	}

	@Override
	public void setSendBtnStyle(int resId) {
		mBtnSend.setTextAppearance(getContext(), resId);
	}

	@Override
	public void setSendBtn(Boolean enable) {
		mBtnSend.setEnabled(enable);
	}

	@Override
	public void setSendBtnBackground(int resId) {
		mBtnSend.setBackgroundResource(resId);
	}

	@Override
	public EditText getEtMobileNo() {
		return mEtMobileNo;
	}

	@Override
	public EditText getEtVerifyCode() {
		return mEtVerifyCode;
	}
	@Override
	public Handler getHanlderCallback() {
		return mHandlerCallback;
	}

	@Override
	public Dialog getDialog() {
		return this;
	}
}
