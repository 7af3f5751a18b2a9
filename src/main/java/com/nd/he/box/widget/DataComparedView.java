/*
 * Shows two side-by-side comparison rows, each with a label, a percentage text, a horizontal bar
 * whose width follows a rate, and an image loaded from a URL. Colors, bar backgrounds and row
 * visibility come from XML attributes read before the layout is inflated, and initViews then
 * applies them to the child views it finds. Callers later push data through setLeftBar and
 * setRightBar, which rebuild the bar's layout params each time. The bar width is limited by
 * maxBarWidth, which is computed once from the screen width when the view is built.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.utils.CalUtils;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.DisplayUtil;
import com.nd.he.box.utils.ImageUtil;

/**
 * des:数据对比控件
 */

public class DataComparedView extends LinearLayout {

    /**
     * Color and resource fields hold 0 when unset, and initViews treats 0 as "keep the layout's
     * own default", so a real color value of 0 (fully transparent black) can never be applied.
     */
    private int leftRateColor;
    private int rightRateColor;
    private int labelColor;
    private int leftBarBackground;
    private int rightBarBackground;
    /**
     * Row visibility flags; the one-argument constructor must set them to true itself because it
     * skips attribute parsing and Java booleans start as false.
     */
    private boolean showLeft;
    private boolean showRight;
    private TextView leftRateView;
    private TextView rightRateView;
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView leftBarView;
    private TextView rightBarView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private final int reservedA = 0;
    private final int reservedB = 0;
    /**
     * Pixel width available to a bar at rate 1.0 before halving, fixed at construction from the
     * screen width rather than this view's measured width.
     */
    private int maxBarWidth;
    /**
     * Kept so the image setters can hand a Context to the image loader after construction.
     */
    private Context context;

    public DataComparedView(Context context) {
        super(context);
        this.context = context;
        showLeft = true;
        showRight = true;
        // No attributes are read on this path, so every color and background stays 0 and the
        // layout's styling is left untouched.
        initViews(context);
    }

    public DataComparedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes must be read before initViews, which applies them to the views it has just
        // inflated.
        initAttributes(context, attrs);
        initViews(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method, so all values are copied into
        // fields first.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.comparedView);

        leftRateColor = typedArray.getColor(R.styleable.comparedView_leftRateColor, 0);
        rightRateColor = typedArray.getColor(R.styleable.comparedView_rightRateColor, 0);
        labelColor = typedArray.getColor(R.styleable.comparedView_labelColor, 0);

        showLeft = typedArray.getBoolean(R.styleable.comparedView_showLeft, true);
        showRight = typedArray.getBoolean(R.styleable.comparedView_showRight, true);

        leftBarBackground = typedArray.getResourceId(R.styleable.comparedView_leftBarBackground, 0);
        rightBarBackground = typedArray.getResourceId(R.styleable.comparedView_rightBarBackground, 0);

        typedArray.recycle();
    }


    private void initViews(Context context) {
        // Inflates with attachToRoot true, so the returned view is this LinearLayout and the
        // lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_compared,
                this, true);

        leftRateView = (TextView) view.findViewById(R.id.tv_left_rate);
        rightRateView = (TextView) view.findViewById(R.id.tv_right_rate);

        leftBarView = (TextView) view.findViewById(R.id.tv_left_view);
        rightBarView = (TextView) view.findViewById(R.id.tv_right_view);

        leftTextView = (TextView) view.findViewById(R.id.tv_left_text);
        rightTextView = (TextView) view.findViewById(R.id.tv_right_text);

        leftImageView = (ImageView) view.findViewById(R.id.iv_data_left);
        rightImageView = (ImageView) view.findViewById(R.id.iv_data_right);

        leftLayout = (RelativeLayout) view.findViewById(R.id.rl_left);
        rightLayout = (RelativeLayout) view.findViewById(R.id.rl_right);


        // Each override is skipped when its field is 0, leaving the inflated defaults in place.
        if (leftRateColor != 0)
            leftRateView.setTextColor(leftRateColor);
        if (rightRateColor != 0)
            rightRateView.setTextColor(rightRateColor);

        if (labelColor != 0) {
            leftTextView.setTextColor(labelColor);
            rightTextView.setTextColor(labelColor);
        }

        if (leftBarBackground != 0)
            leftBarView.setBackgroundResource(leftBarBackground);
        if (rightBarBackground != 0)
            rightBarView.setBackgroundResource(rightBarBackground);

        //确定比例条最大的宽度
        maxBarWidth = DisplayUtil.getScreenWidth(context) - ConvertUtils.dp2px(90.0F);

        if (showLeft) {
            leftLayout.setVisibility(VISIBLE);
        } else {
            leftLayout.setVisibility(GONE);
        }

        if (showRight) {
            rightLayout.setVisibility(VISIBLE);
        } else {
            rightLayout.setVisibility(GONE);
        }

    }


    public void setTitles(String leftTitle, String rightTitle) {
        leftTextView.setText(leftTitle);
        rightTextView.setText(rightTitle);
    }


    /**
     * A rate of exactly 0 is replaced with 0.01 before the width helper is called, so the helper
     * never receives zero.
     */
    private int calcBarWidth(double rate, int maxBarWidth) {
        return CalUtils.getBarWidth(rate == 0?0.01:rate, maxBarWidth);
    }

    /**
     * 设置左边的比例条长度
     *
     * @param value           显示的数值，为 0 时不显示
     * @param rate            比例
     * @param fillParentWidth 为 true 时最大宽度减半
     */
    public void setLeftBar(final int value, double rate, boolean fillParentWidth) {
        // A value of 0 is shown as empty text rather than "0".
        String string = String.valueOf(value);
        if(value == 0){
            string = "";
        }
        leftTextView.setText(string);
        leftRateView.setText(CalUtils.formatPercent(rate));

        //为 true 时最大宽度取一半
        int originalWidth = maxBarWidth;
        if (fillParentWidth)
            originalWidth = maxBarWidth / 2;
        int leftBarWidth = calcBarWidth(rate, originalWidth);

        // New params replace the old ones on every call, so the rule and margins have to be set
        // again each time; the bar is always 12 dp tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(leftBarWidth, ConvertUtils.dp2px(12.0F));

        // Places the left bar to the left of the left image, with a 36 dp outer margin on the left
        // and a 4 dp gap next to the image.
        params.addRule(RelativeLayout.LEFT_OF, R.id.iv_data_left);
        params.setMargins(ConvertUtils.dp2px(36.0F), ConvertUtils.dp2px(4.0F), ConvertUtils.dp2px(4.0F), 0);
        leftBarView.setLayoutParams(params);
        invalidate();
    }


    public void setLeftUrl(String leftUrl) {
        // Loading goes through the context saved at construction into the left ImageView.
        ImageUtil.loadImage(context, leftUrl, leftImageView);
    }

    public void setRightUrl(String rightUrl) {
        ImageUtil.loadImage(context, rightUrl, rightImageView);
    }

    /**
     * Mirrors setLeftBar for the right row: empty text for 0, the same halving rule, and the bar
     * anchored to the right of the right image with the 36 dp margin on its outer right side.
     */
    public void setRightBar(final int value, double rate, boolean fillParentWidth) {
        String string = String.valueOf(value);
        if(value == 0){
            string = "";
        }
        rightTextView.setText(string);
        rightRateView.setText(CalUtils.formatPercent(rate));

        //为 true 时最大宽度取一半
        int originalWidth = maxBarWidth;
        if (fillParentWidth)
            originalWidth = maxBarWidth / 2;
        int rightBarWidth = calcBarWidth(rate, originalWidth);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rightBarWidth, ConvertUtils.dp2px(12.0F));

        params.addRule(RelativeLayout.RIGHT_OF, R.id.iv_data_right);
        params.setMargins(ConvertUtils.dp2px(4.0F), ConvertUtils.dp2px(4.0F), ConvertUtils.dp2px(36.0F), 0);
        rightBarView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Updates only the percentage text; the bar width is left as the last setRightBar call made
     * it.
     */
    public void setRightRate(double rate) {
        rightRateView.setText(CalUtils.formatPercent(rate));
    }

    public void setLeftRate(double rate) {
        leftRateView.setText(CalUtils.formatPercent(rate));
    }

    /**
     * GONE removes the whole row from layout, so the other row can take up its space.
     */
    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
        leftLayout.setVisibility(showLeft ? VISIBLE : GONE);

    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
        rightLayout.setVisibility(showRight ? VISIBLE : GONE);
    }

    /**
     * Exposes the image views so callers can load or style them directly instead of going through
     * the URL setters.
     */
    public ImageView getIvLeft() {
        return leftImageView;
    }

    public ImageView getIvRight() {
        return rightImageView;
    }


}
