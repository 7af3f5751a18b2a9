/*
 * Lets a ScrollView that is nested inside another ScrollView scroll on its own and hand the
 * gesture to the outer one at its edges. When parentScrollView has been set, ACTION_DOWN records
 * the finger Y and stops the parent from intercepting. Each later move either keeps that block or,
 * once the inner content is already at its top or bottom in the drag direction, lifts it and
 * returns false so the parent takes over. A separate pair, overScrollToChild and
 * releaseOverScroll, shifts the content to a child's top and later undoes that shift by the stored
 * offset.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class InnerScrollView extends ScrollView {

    //父ScrollView
    public ScrollView parentScrollView;
    //手指按下的Y坐标偏移
    int lastTouchY;
    //本次Over Scroll的偏移
    private int overScrollOffset = 0;
    //Over Scroll偏差值
    int overScrollThreshold = 10;

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 取消Over Scroll
     */
    public void releaseOverScroll(){
        overScrollBy(0, -overScrollOffset, 0, getScrollY(), 0, getScrollRange(), 0, 0,true);
        overScrollOffset = 0;
    }

    /**
     * 使内容的top露出overScrollThreshold
     */
    public void overScrollToChild(View viewInner){
        int scrollY = getScrollY();
        overScrollOffset = viewInner.getTop() - overScrollThreshold - scrollY;
        // maxOverScrollY is 0, so the result is clamped to getScrollRange and the offset kept for
        // releaseOverScroll can be larger than the distance actually moved.
        overScrollBy(0, overScrollOffset, 0, getScrollY(), 0, getScrollRange(), 0, 0,true);
    }

    private  int getScrollRange(){
        int scrollRange = 0;
        if(getChildCount() > 0){
            View child = getChildAt(0);
            // Example: a 1500 px child in a 600 px view gives a range of 900, and a child shorter
            // than the view gives 0.
            scrollRange = Math.max(0,child.getHeight() - (getHeight()));
        }
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
            setParentScrollAble(false);
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        View child = getChildAt(0);

        if (parentScrollView == null) {
            return super.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            int measuredHeight = child.getMeasuredHeight();
            int height = this.getMeasuredHeight();
            // destY is the largest scrollY possible; reaching it while dragging upward means the
            // inner content cannot scroll further.
            int destY = measuredHeight - height;
            int scrollY = this.getScrollY();
            int y = (int) ev.getY();

            if (lastTouchY < y) //从上滑向下
            {
                if (scrollY <= 0) {
                    setParentScrollAble(true);
                    // Returning false gives up this move so the parent, which may now intercept,
                    // scrolls instead; lastTouchY is not updated on this path.
                    return false;
                } else {
                    setParentScrollAble(false);
                }
            } else if (lastTouchY > y) { //从下往上滑动
                if (scrollY >= (destY)) {
                    setParentScrollAble(true);
                    return false;
                } else {
                    setParentScrollAble(false);
                }
            }

            lastTouchY = y;

        }


        return super.onTouchEvent(ev);
    }



    private void setParentScrollAble(boolean flag) {

        // Allowing the parent to scroll means clearing the disallow-intercept flag, hence the
        // negation.
        parentScrollView.requestDisallowInterceptTouchEvent(!flag);
    }

}
