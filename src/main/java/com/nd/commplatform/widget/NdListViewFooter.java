/*
 * List footer whose only behaviour is showing or hiding a progress bar found by id after
 * inflation. setBusy therefore needs an instance inflated from a layout containing that id.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.commplatform.r.Res;

public class NdListViewFooter extends RelativeLayout {
	
	private ProgressBar mProgressBar;

	public NdListViewFooter(Context context) {
		super(context);
	}

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 布局文件加载完成 先于其他方法
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Init views here
		init();
	}
	
	private void init() {
		mProgressBar = (ProgressBar)findViewById(Res.id.nd_footer_more_loading);
	}
	
	public void setBusy(boolean bBusy) {
		// INVISIBLE rather than GONE keeps the bar's space, so the footer's height does not change
		// when loading stops.
		int visibility = bBusy ? View.VISIBLE : View.INVISIBLE;
		mProgressBar.setVisibility(visibility);
	}
}
