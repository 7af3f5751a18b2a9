/*
 * Callback for a tap or long press on a RecyclerView item, given the view, its holder, the item
 * and its position.
 */
package com.box.games.widget.adapter.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项点击回调
 */
public interface OnItemClickListener {

    void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position);
}
