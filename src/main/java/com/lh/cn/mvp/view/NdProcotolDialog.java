/*
 * A non-cancelable agree/decline dialog whose text and clickable links come from
 * NdProtocolPresenter. getInstance keeps one static dialog per Activity context under a class
 * lock. Each call replaces the callback, so the latest caller receives yes() or no(). initView
 * builds the presenter and fills the text, colouring each link range and routing taps back to the
 * presenter's openLink.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lh.cn.mvp.ipresenter.INdProtocolPresenter;
import com.lh.cn.mvp.iview.INdProtocolView;
import com.lh.cn.mvp.model.INdProtocolCallback;
import com.lh.cn.mvp.model.NdProtocolClickableSpan;
import com.lh.cn.mvp.model.NdProtocolLinkEn;
import com.lh.cn.mvp.presenter.NdProtocolPresenter;
import com.lh.cn.r.SdkR;
import com.lh.cn.r.ThemeR;

import java.util.List;

public class NdProcotolDialog extends BaseDialog implements INdProtocolView
{
	private TextView mTvConfirmContent;
	private Button mBtnConfirmYes, mBtnConfirmNo;
	private INdProtocolPresenter mNdProtocolPresenter;
	private INdProtocolCallback mProtocolCallback;
	private NdProcotolDialog(Context context)
	{
		super(context);
	}
	
	private static NdProcotolDialog mDialog;
	public static NdProcotolDialog getInstance(Context context,INdProtocolCallback pc)
	{
		synchronized (NdProcotolDialog.class) 
		{
			// With the same context, the cached dialog is reused and only its callback changes.
			// With another context, initSDkRes runs and a new dialog replaces the old one.
			if(mDialog == null || mDialog.getActivityContext() != context)
			{
				initSDkRes(context);
				mDialog = new NdProcotolDialog(context);
				// The back key and outside touches cannot dismiss it, so the user has to press yes
				// or no.
				mDialog.setCancelable(false);
			}
			mDialog.mProtocolCallback = pc;
		}
		return mDialog;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ThemeR.layout.nduni_protocol_dialog);

    }

	@Override
	public void onClick(View v)
	{
		if(v.getId() == SdkR.id.nd_btn_confirm_yes)
		{
			// With a null callback, both buttons do nothing and the dialog stays open.
			if(mProtocolCallback != null)
			{
				// The callback runs before the dialog closes.
				mProtocolCallback.yes();
				closeDialog();
			}
		}
		else if(v.getId() == SdkR.id.nd_btn_confirm_no)
		{
			if(mProtocolCallback != null)
			{
				mProtocolCallback.no();
				closeDialog();
			}
		}
	}

	@Override
	protected void initView()
	{
		mTvConfirmContent= (TextView) findViewById(SdkR.id.nd_tv_confirm_content);
		mBtnConfirmYes= (Button) findViewById(SdkR.id.nd_btn_confirm_yes);
		mBtnConfirmNo= (Button) findViewById(SdkR.id.nd_btn_confirm_no);
		
		mBtnConfirmYes.setOnClickListener(this);
		mBtnConfirmNo.setOnClickListener(this);
		
		mNdProtocolPresenter = new NdProtocolPresenter(this);
		
		initProtocolContent();
	}
    
    private void initProtocolContent()
    {
    	// Each link's StartIndex and EndIndex must lie within this content. Otherwise setSpan
    	// throws IndexOutOfBoundsException.
    	SpannableStringBuilder style = new SpannableStringBuilder(mNdProtocolPresenter.getContent());
        
        // The colour is resolved once. A new ForegroundColorSpan is made per link because one span
        // object can only cover one range.
        ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(this.getContext().getResources().getColor(SdkR.color.nd_link_blue));
        List<NdProtocolLinkEn> links = mNdProtocolPresenter.getLinks();
        if(links!=null && links.size()>0)
		{
			for(int i=0;i<links.size();++i)
			{
				final NdProtocolLinkEn link = links.get(i);
				// The span keeps its own copy of the link's text and URL, and onClick reads them
				// from the span itself.
				NdProtocolClickableSpan clickSpan = new NdProtocolClickableSpan()
				{
					@Override
					public void onClick(View widget)
					{
						mNdProtocolPresenter.openLink(this.Text,this.LinkUrl);
					}
				};
				
				clickSpan.LinkUrl=link.LinkUrl;
				clickSpan.Text=link.Text;
				
				// With EXCLUSIVE_EXCLUSIVE, text inserted at a link's edges is not pulled into the
				// link.
				style.setSpan(clickSpan, link.StartIndex, link.EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(colorSpanBlue.getForegroundColor()), link.StartIndex,link.EndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
        
        mTvConfirmContent.setText(style);
        // Without this movement method, taps on the link ranges would not reach the spans'
        // onClick.
        mTvConfirmContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

	@Override
	public Dialog getDialog() {
		return this;
	}
}
