/*
 * ListView that pins the header row of the current group over the top of the list. setAdapter
 * keeps a PinnedSectionAdapter if it is given one. dispatchDraw finds the group of the first
 * visible data row, fetches and lays out that group's header when the group changes, and draws it
 * over the children. The header is pushed up as the next group's header row comes within its
 * height. pinnedGroup records the group shown and is reset to -1 when the adapter or data changes.
 */
package com.box.games.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前可见的第一组的组头固定在顶部，下一组的组头到达时把它推上去。
 */
public class PinnedHeaderListView extends ListView {

    private PinnedSectionAdapter sectionAdapter;
    private View pinnedHeader;
    private int pinnedGroup = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter turns pinning off, and the list draws like a plain ListView.
        sectionAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
        pinnedHeader = null;
        pinnedGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // 数据换了，同一组号可能是另一组：组头重新建
        pinnedGroup = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0) {
            return;
        }
        // ListView header views come before the adapter rows, so they are subtracted. While one of
        // them is first, first is negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectionAdapter.getCount()) {
            return;
        }
        int group = sectionAdapter.getGroupForPosition(first);
        if (group < 0) {
            return;
        }
        if (pinnedHeader == null || group != pinnedGroup) {
            // Passing the old header as convertView lets the adapter reuse it. After a reset
            // (pinnedGroup -1) a fresh view is requested.
            pinnedHeader = sectionAdapter.getGroupView(group, pinnedGroup == -1 ? null : pinnedHeader, this);
            pinnedGroup = group;
            // The header is measured at the list's inner width with unlimited height and laid out
            // at 0,0. Its place on screen comes from the canvas translation below.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedHeader.measure(widthSpec, heightSpec);
            pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
        }
        int offset = 0;
        int headerHeight = pinnedHeader.getMeasuredHeight();
        // 下一个组头进入顶部区域时，把固定的组头往上推
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= sectionAdapter.getCount()) {
                break;
            }
            if (sectionAdapter.isGroupHeader(position)) {
                int top = getChildAt(i).getTop();
                // Example: a header 60 px tall with the next group's header row at top 20 gives
                // offset -40, leaving only the header's bottom 20 px visible.
                if (top < headerHeight) {
                    offset = top - headerHeight;
                }
                break;
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        // The clip is set after the translation, so it moves with the header and limits drawing to
        // the header's own height.
        canvas.clipRect(0, 0, getWidth(), headerHeight);
        pinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
