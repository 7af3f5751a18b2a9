/*
 * Row view for a user list that is built by inflating XML. Once inflation finishes, its four
 * public fields are bound by id to children declared in that XML, so callers can set the name,
 * picture, content and flag directly.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

public class NdUserListItem extends RelativeLayout{
	public TextView mName;

	public ImageView mHeader;

	public TextView mContent;

	public ImageView mFlag;
	
	public NdUserListItem(Context context) {
		super(context);
	}
	
	public NdUserListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding happens here because the children exist only after inflation; if the view is
		// built in code, the fields stay null.
		init();
	}
	
	private void init() {
	    mName = (TextView)findViewById(Res.id.nd_user_name_txt);
	    mHeader = (ImageView)findViewById(Res.id.nd_user_image);
	    mContent = (TextView)findViewById(Res.id.nd_user_content);
	    mFlag = (ImageView)findViewById(Res.id.nd_user_action_btn);
	}
}
