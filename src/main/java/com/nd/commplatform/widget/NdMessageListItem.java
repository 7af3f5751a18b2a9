/*
 * Row view for a message list. Once inflated, it looks up its name, time, avatar, content and
 * new-message flag views and exposes them as public fields for the code that fills the row.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

public class NdMessageListItem extends RelativeLayout {

	public NdMessageListItem(Context context) {
		super(context);
	}

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdMessageListItem(Context context, AttributeSet attrs, int defStyle) {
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
	
	/**
	 * These are set only in init after inflation. An instance built in code without a layout keeps
	 * them null, and init fails if the content view id is missing because that view is used
	 * straight away.
	 */
	public TextView mName;
	public TextView mTime;
	public ImageView mHeader;
	public TextView mContent;
	public ImageView mNewMessageFlag;
	
	private void init() {
		mName = (TextView) findViewById(Res.id.nd_user_name_txt);
		mTime = (TextView) findViewById(Res.id.nd_message_time_txt);
		mHeader = (ImageView) findViewById(Res.id.nd_user_image);
		mContent = (TextView) findViewById(Res.id.nd_message_content);
		// 隐藏消息内容中的回车符
		mContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		
		mNewMessageFlag = (ImageView) findViewById(Res.id.nd_new_message_flag);
	}
}
