/*
 * Flattens groups of child rows into one ListView sequence in which each group begins with its
 * header row. Every position query walks the groups from the start, adding each group's child
 * count plus one, to find the group and the index within it. getView, getItemViewType, getItem and
 * getItemId then pass the call to the group or child methods. Each query's cost grows with the
 * number of groups.
 */
package com.box.games.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组先是一行组头，然后是组内各行。
 * 组头的 view type 为 0，组内行的 view type 由 getChildType 给出（默认 1）。
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /**
     * view type 的总数（包括组头）
     */
    public int getItemViewTypeCount() {
        // Must count the header type plus every value getChildType can return, because ListView
        // needs every view type to be below this count.
        return 2;
    }

    public int getChildType(int groupPosition, int childPosition) {
        // Overrides should return values from 1 up, since header rows use 0.
        return TYPE_CHILD;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            // Example: groups with 2 and 0 children give (2+1) + (0+1) = 4 rows.
            count += getChildrenCount(i) + 1;
        }
        return count;
    }

    /**
     * position 所在的组
     */
    public int getGroupForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int size = getChildrenCount(i) + 1;
            // Example: with child counts 2 and 3, positions 0 to 2 are group 0 and positions 3 to
            // 6 are group 1, so position 4 returns 1.
            if (position < start + size) {
                return i;
            }
            start += size;
        }
        // Positions past the last row return -1.
        return -1;
    }

    /**
     * position 在组内的位置，组头为 -1
     */
    public int getPositionInGroup(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int size = getChildrenCount(i) + 1;
            if (position < start + size) {
                // Continuing the example, position 4 gives 4 - 3 - 1 = 0, the first child, and
                // position 3 gives -1, the header.
                return position - start - 1;
            }
            start += size;
        }
        // Past the end this also returns -1, which isGroupHeader reads as a header.
        return -1;
    }

    public boolean isGroupHeader(int position) {
        return getPositionInGroup(position) == -1;
    }

    @Override
    public int getViewTypeCount() {
        return getItemViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isGroupHeader(position)) {
            return TYPE_GROUP;
        }
        return getChildType(getGroupForPosition(position), getPositionInGroup(position));
    }

    @Override
    public Object getItem(int position) {
        if (isGroupHeader(position)) {
            // Header rows have no item object and use -1 as their id.
            return null;
        }
        return getChild(getGroupForPosition(position), getPositionInGroup(position));
    }

    @Override
    public long getItemId(int position) {
        if (isGroupHeader(position)) {
            return -1;
        }
        return getChildId(getGroupForPosition(position), getPositionInGroup(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The group is found once and serves both branches.
        int group = getGroupForPosition(position);
        if (isGroupHeader(position)) {
            return getGroupView(group, convertView, parent);
        }
        return getChildView(group, getPositionInGroup(position), convertView, parent);
    }
}
