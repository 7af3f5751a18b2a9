/*
 * Empty-list placeholder that shows either a loading text or a no-data text, never both. Both text
 * views are looked up after inflation, so the setters only work on an instance inflated from a
 * layout that contains those ids.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

public class NdListBlankView extends RelativeLayout {
	
	private TextView mLoadingTxt;
	private TextView mNoDataTxt;

	public NdListBlankView(Context context) {
		super(context);
	}

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdListBlankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 布局文件加载完成 先于其他方法
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mLoadingTxt = (TextView)findViewById(Res.id.nd_empty_listview_txt);
		mNoDataTxt = (TextView)findViewById(Res.id.nd_empty_listview_no_data_txt);
		
	}
	
	/**
	 * hint is a string resource id; this switches the view to the no-data text.
	 */
	public void setNoDataHint(int hint) {
		mLoadingTxt.setVisibility(View.GONE);
		mNoDataTxt.setVisibility(View.VISIBLE);
		mNoDataTxt.setText(hint);
	}
	
	/**
	 * Also replaces this view's background with resBg, which the no-data setter leaves as it is.
	 */
	private void setLoadingHint(int hint, int resBg) {
		setBackgroundResource(resBg);
		mLoadingTxt.setVisibility(View.VISIBLE);
		mNoDataTxt.setVisibility(View.GONE);
		mLoadingTxt.setText(hint);
	}
	
	public void setLoadingDefaultHint(int resBg) {
		setLoadingHint(Res.string.nd_list_item_loading, resBg);
	}
}
