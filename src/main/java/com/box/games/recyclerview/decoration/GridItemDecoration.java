/*
 * Reserves a strip of size pixels after each RecyclerView child and fills it with one colour. The
 * strip goes below the child when orientation equals LinearLayoutManager.VERTICAL, and to its
 * right for any other value. getItemOffsets makes the gap and onDraw paints into it, so both must
 * use the same side and thickness. Two instances, one per orientation, give a grid both row and
 * column lines.
 */
package com.box.games.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。orientation 为 LinearLayoutManager.VERTICAL(1) 时在每项下方画横线，
 * HORIZONTAL(0) 时在每项右侧画竖线；一个网格同时加两个即可画出格子线。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridItemDecoration(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only VERTICAL is tested, so HORIZONTAL or any unexpected value gets the right-side gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle covers exactly the reserved gap: a child with bottom 200 and size
                // 2 gets a bar from y 200 to 202 across the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
