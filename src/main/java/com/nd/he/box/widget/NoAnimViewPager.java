/*
 * Makes the single-argument setCurrentItem jump to the page without smooth scrolling; the
 * two-argument overload still follows the caller's choice.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * des:没有点击渐变动画的viewpager
 */

public class NoAnimViewPager extends ViewPager {

    public NoAnimViewPager(Context context) {
        super(context);
    }

    public NoAnimViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

}
