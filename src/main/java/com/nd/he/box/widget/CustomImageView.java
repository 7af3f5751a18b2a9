/*
 * ImageView subclass with no behaviour of its own. Its three constructors pass straight through to
 * ImageView, so it can be created from code or from XML layouts.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * des:头像等图片控件
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
