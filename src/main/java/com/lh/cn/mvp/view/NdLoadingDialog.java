/*
 * A content-only loading dialog kept as one static instance. showLoading shows it and hideLoading
 * dismisses it, each also calling BaseDialog's version. onStop clears the static, so the next
 * instance() call builds a new dialog.
 */
package com.lh.cn.mvp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lh.cn.r.SdkR;

public class NdLoadingDialog extends BaseDialog
{
	private static NdLoadingDialog mInstance;

	public NdLoadingDialog(Context context)
	{
		super(context);
	}

	public static NdLoadingDialog instance(Context context)
    {
        // The Context is not compared. A cached dialog is returned even for a different Context
        // until onStop clears it.
        if(mInstance == null)
        {
            mInstance = new NdLoadingDialog(context);
        }

		return mInstance;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(SdkR.layout.nd_loading_layout);


    }

	@Override
    protected void onStop() {
        Log.d("BaseDialog", "onStop");
        super.onStop();
        mInstance = null;
    }

    @Override
	protected void initView() {
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void showLoading() {
		// The dialog is shown before the base showLoading runs, and it is dismissed only after the
		// base hideLoading.
		this.show();
        super.showLoading();
	}
	
	@Override
	public void hideLoading() {
        super.hideLoading();
		this.dismiss();
	}

	@Override
	public Dialog getDialog() {
		return this;
	}
}
