/*
 * Pairs an inflated list row with a per-row cache of its child views by id. get creates the holder
 * the first time and stores it in the row's tag, so later calls with that recycled row return the
 * same holder and its cache. The setters find views through getView and return this for chaining.
 */
package com.box.games.adapter.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView / GridView 条目的 ViewHolder：按 id 缓存控件。
 */
public class ListViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListViewHolder(View convertView) {
        this.convertView = convertView;
        // get relies on this tag to find the holder again for a reused row, so other code must not
        // overwrite the row's tag.
        convertView.setTag(this);
    }

    public static ListViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView attach the row itself while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ListViewHolder(view);
        }
        return (ListViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing id is cached as null, and null reads as not cached, so later calls search
            // for it again.
            views.put(viewId, view);
        }
        // The cast is unchecked, so choosing the wrong T shows up as a ClassCastException at the
        // caller.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public ListViewHolder setText(int viewId, CharSequence text) {
        // Throws NullPointerException if the id is not in the row. setOnClickListener below skips
        // missing ids instead.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ListViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ListViewHolder setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
        return this;
    }
}
