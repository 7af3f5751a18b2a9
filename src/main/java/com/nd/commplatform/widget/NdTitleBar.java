/*
 * Builds a title bar in code with a left button, a right button and a centred, single-line title
 * between them. Every constructor calls init, which sets the background and then creates the two
 * buttons and the title. The title container is laid out between the buttons by their ids, so
 * those ids must stay on the buttons. Callers then show, hide, label and wire each button through
 * setLeftRegion and setRightRegion, and set the title with setTitleText.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

public class NdTitleBar extends RelativeLayout {
    /**
     * Side margin of each button in pixels, since it goes to setMargins without any dp conversion.
     */
    private static final int MARGIN = 10;
    
    private TextView mTitle;
    
    private Button mLeft;
    
    private Button mRight;
    
    public NdTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NdTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NdTitleBar(Context context) {
        super(context);
        init();
    }
    
    private void init() {
        setBackgroundResource(Res.drawable.nd_title_bar_bg);
        initLeft();
        initRight();
        initTitle();
    }
    
    private void initLeft() {
        // The id lets the title container be placed RIGHT_OF this button.
        mLeft = new Button(super.getContext());
        mLeft.setId(Res.id.nd_left_btn_id);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                               LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(MARGIN, 0, 0, 0);
        addView(mLeft, lp);
        // A size of 16 is read in scaled pixels, the default unit of setTextSize(float).
        mLeft.setTextSize(16);
        mLeft.setTextColor(Color.WHITE);
        mLeft.setBackgroundResource(Res.drawable.nd_title_bar_return_btn2_xml);
        mLeft.setGravity(Gravity.CENTER);
    }
    
    private void initRight() {
        mRight = new Button(super.getContext());
        // The id lets the title container be placed LEFT_OF this button.
        mRight.setId(Res.id.nd_right_btn_id);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                                           LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(0, 0, MARGIN, 0);
        addView(mRight, lp);
        mRight.setTextColor(Color.WHITE);
        mRight.setTextSize(16);
        mRight.setBackgroundResource(Res.drawable.nd_title_bar_action_btn2_xml);
    }
    
    private void initTitle(){
    	Context context = super.getContext();
        RelativeLayout container = new RelativeLayout(context);
        // Spans only the width left between the two buttons, so the title is centred in that gap
        // rather than in the whole bar, and long text cannot run under either button.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
                                           LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.RIGHT_OF, Res.id.nd_left_btn_id);
        lp.addRule(RelativeLayout.LEFT_OF, Res.id.nd_right_btn_id);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(container, lp);
        mTitle = new TextView(context);
        mTitle.setId(Res.id.nd_title_txt_id);
        // Single line with END ellipsis: a title wider than the container is cut and ends with an
        // ellipsis.
        mTitle.setSingleLine();
        mTitle.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextAppearance(context, Res.style.nd_textview_0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 
                               LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(mTitle, lp);
    }
    
    public void setLeftRegion(boolean visible, String text, OnClickListener listener) {
        setProperties(mLeft, visible, text, listener);
    }
    
    public void setRightRegion(boolean visible, String text, OnClickListener listener) {
        setProperties(mRight, visible, text, listener);
    }
    
    /**
     * Hiding uses INVISIBLE rather than GONE, so the button keeps its space and the title
     * container does not shift; its text is cleared and its listener is left as it was. Showing
     * sets both text and listener, and passing a null listener removes any earlier one.
     */
    private static void setProperties(Button btn, boolean visible, String text, OnClickListener listener) {
        if (!visible) {
            btn.setText("");
            btn.setVisibility(View.INVISIBLE);
        }
        else {
            btn.setVisibility(View.VISIBLE);
            btn.setText(text);
            btn.setOnClickListener(listener);
        }
    }
    
    public void setTitleText(String title) {
        mTitle.setText(title);
    }
}
