/*
 * A TextView subclass whose three constructors pass straight to TextView; the setTextSize(float)
 * override only delegates to super, so it behaves like a plain TextView.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NdTextView extends TextView {
    public NdTextView(Context context) {
        super(context);
    }
    
    public NdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }
}
