/*
 * Builds a black top bar in code with an image view at the left edge and a close icon at the right
 * edge, both centred vertically. All three constructors run init, which creates and adds both
 * views. Tapping the close icon calls UtilControlView.exit().
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.r.Res;

public class NdTopBar extends RelativeLayout{
    private ImageView mPlatformImage;
    
    private ImageView mClose;
    
    public NdTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NdTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NdTopBar(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        // The colour resource is applied as the background drawable.
        setBackgroundResource(Res.color.nd_black);
        
        mPlatformImage = new ImageView(super.getContext());
        // FIT_XY stretches any picture to the view's bounds without keeping its aspect ratio.
        mPlatformImage.setScaleType(ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                           LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mPlatformImage, lp);
        
        mClose = new ImageView(super.getContext());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                           LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mClose, lp);
        mClose.setImageResource(Res.drawable.nd_close);
        // CENTER_CROP scales the icon to cover the whole view while keeping its aspect ratio, and
        // crops whatever overflows.
        mClose.setScaleType(ScaleType.CENTER_CROP);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilControlView.exit();
            }
        });
    }
}
