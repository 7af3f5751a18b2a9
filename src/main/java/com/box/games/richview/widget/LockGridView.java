/*
 * Grid view that measures all its rows at full height instead of scrolling, so each emoji page
 * shows its whole grid.
 */
package com.box.games.richview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LockGridView extends GridView {

    public LockGridView(Context context) {
        super(context);
    }

    public LockGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size clear of MeasureSpec's two mode bits; AT_MOST with
        // this huge bound lets GridView report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
