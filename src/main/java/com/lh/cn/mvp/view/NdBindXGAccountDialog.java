/*
 * Shows the account-binding web page in a WebView. The four strings and the callback given to
 * instance() are held until onCreate, which builds NdBindXGAccountPresenter with the callback and
 * hands the strings to loadPage. One static instance is kept: instance() returns it when the
 * Activity context matches, and otherwise closes it and builds a new one. onStop clears the
 * static, and closeInstance lets outside code close whichever dialog is current.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lh.cn.BindAccountCallback;
import com.lh.cn.mvp.ipresenter.INdBindXGAccountPresenter;
import com.lh.cn.mvp.iview.INdBindXGAccountView;
import com.lh.cn.mvp.presenter.NdBindXGAccountPresenter;
import com.lh.cn.r.SdkR;

public class NdBindXGAccountDialog extends BaseDialog implements INdBindXGAccountView{

    private static NdBindXGAccountDialog mInstance = null;
    public static void closeInstance()
    {
        // Does nothing when no dialog is current, including after onStop has cleared the static.
        if(mInstance != null) {
            mInstance.closeDialog();
        }
    }
    private WebView mWebView;
    private BindAccountCallback mCallback;
    private INdBindXGAccountPresenter mPresenter;
    private String regChannel,appId,accountId,channel;
    
    private View mBackBtnView;
    private TextView mTitleTextView;
    
    public static NdBindXGAccountDialog instance(Context context,String regChannel,String appId,String accountId,String channel,BindAccountCallback callback)
    {
    	// When the context matches, the existing dialog is returned unchanged. The new strings and
    	// callback never reach it, because they are only read in onCreate.
    	if(mInstance!=null && mInstance.getActivityContext()==context)
    	{
    		return mInstance;
    	}
    	else
    	{
    		if(mInstance!=null)
    		{
    			// The old dialog is closed before it is replaced, so two binding dialogs are never
    			// held at once.
    			mInstance.closeDialog();
    		}
    	}
    	
        mInstance = new NdBindXGAccountDialog(context,
                regChannel,appId,accountId,channel,callback);

        return mInstance;
    }
    
    /**
     * Private, so dialogs can only be obtained through instance().
     */
    private NdBindXGAccountDialog(Context context,
                                  String regChannel,String appId,String accountId,String channel,
                                  BindAccountCallback callback)
    {
        super(context);
        mCallback = callback;
        this.regChannel=regChannel;
        this.appId=appId;
        this.accountId=accountId;
        this.channel=channel;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkR.layout.nd_my_layout_bind_xg_account);
        
        mPresenter = new NdBindXGAccountPresenter(this, mCallback);
        // The page parameters are used only here, on creation.
        mPresenter.loadPage(regChannel,appId,accountId,channel);
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(SdkR.id.nd_dialog_webview);
        mBackBtnView=findViewById(SdkR.id.nd_btn_dialog_title_back);
        mTitleTextView=(TextView)findViewById(SdkR.id.nd_tv_dialog_title);
        mTitleTextView.setText(SdkR.string.nd_bind_account_title);
        
        // onClick below handles this back view.
        mBackBtnView.setOnClickListener(this);
    }
    
    @Override
    protected void onStop() {
        // Cleared before super.onStop so a stopped dialog is not handed out again by instance().
        mInstance = null;
        super.onStop();
    }
    
    @Override
    public void onClick(View v)
    {
    	if(v.getId() == SdkR.id.nd_btn_dialog_title_back)
    	{
    		closeDialog();
    	}
    }

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	public Dialog getDialog() {
		return this;
	}
}
