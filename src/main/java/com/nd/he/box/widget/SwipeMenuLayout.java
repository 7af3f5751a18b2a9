/*
 * Lays out the first child at the layout's full width and any further visible children in a row to
 * its right, then reveals those extra children by scrolling the whole layout horizontally with a
 * finger drag. onMeasure sums the extra children's widths into menuWidth, which both the drag
 * clamp and the release snap use as the scroll limit. onInterceptTouchEvent takes over a gesture
 * once it moves horizontally past the touch slop, and onTouchEvent then moves the scroll with the
 * finger and snaps it fully open or shut on release. closeMenu resets the scroll and
 * setSwipeEnable turns the gesture handling off.
 */
package com.nd.he.box.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * des:侧滑菜单布局。第一个子View为内容，其后的子View为菜单，左滑露出菜单。
 */
public class SwipeMenuLayout extends ViewGroup {

    private boolean swipeEnable = true;
    /**
     * Sum of the measured widths of the visible children after the first; it is recomputed on
     * every measure and bounds scrollX to the range 0 to menuWidth.
     */
    private int menuWidth;
    private int touchSlop;
    /**
     * downX is where the gesture began and drives the slop test, while lastX is the previous
     * event's x and drives the incremental scroll.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void closeMenu() {
        // Jumps straight to the closed position with no animation.
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        menuWidth = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                // Under an UNSPECIFIED width the content's own width becomes the layout's width;
                // otherwise the spec's size is used.
                if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    width = child.getMeasuredWidth();
                }
            } else {
                // Menu children get an unspecified width so they keep their natural width. The
                // layout's own width only fits the content, so they sit past its right edge.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
            }
            // The layout's height is the tallest visible child, before resolveSize applies the
            // parent's limit.
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // The menu views take the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // This second pass comes after setMeasuredDimension because resolveSize may have
                // clipped the height the first pass produced.
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // For example, with a width of 1080 and menus of 200 and 160, the content spans 0 to
            // 1080, the menus span 1080 to 1280 and 1280 to 1440, and menuWidth is 360.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both positions are recorded here because a child may consume the down, and then
                // onTouchEvent's move handling starts from this lastX.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Past the slop, ancestors are stopped from intercepting the rest of the
                    // gesture, and returning true routes the following events to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Returning true on down keeps the gesture when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the scroll. For example, scrollX 100, lastX 500 and
                // x 460 give 140, which is then clamped to 0..menuWidth.
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                lastX = ev.getX();
                return true;
            // With menuWidth 360 the threshold is 180, so 181 snaps open to 360 and exactly 180
            // closes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens when dragged past half the menu, otherwise closes.
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
