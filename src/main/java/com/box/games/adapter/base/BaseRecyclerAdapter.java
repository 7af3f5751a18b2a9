/*
 * Holds the item list and the click listener shared by RecyclerView adapters. Every mutator
 * changes or replaces the list and then calls notifyDataSetChanged, so each change triggers a full
 * rebind. Subclasses call bindItemClick while binding a row to connect its clicks and long presses
 * to the listener.
 */
package com.box.games.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.widget.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，提供数据操作和点击回调。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected List<T> dataList;
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        // A null list becomes an empty one, so mutators like addAll and clear can work on it
        // directly.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public List<T> getData() {
        // Returns the live list. After changing it directly, call notifyDataChanged so the view
        // updates.
        return dataList;
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> list) {
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            // Appends to the list currently held, which may be the list a caller passed to the
            // constructor or to setData, so that list changes too.
            dataList.addAll(list);
        }
        // Notifies even when list is null and nothing was added.
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public int getDataCount() {
        // The null check covers subclasses that set the protected field to null themselves.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 绑定条目的点击和长按事件，position 是数据中的位置
     */
    protected void bindItemClick(final CommonViewHolder holder, final int position) {
        // With no listener set, the row's handlers are left untouched, so a recycled row keeps any
        // handlers from an earlier bind.
        if (onItemClickListener == null) {
            return;
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, and the item is read from
                // dataList only when the click happens.
                onItemClickListener.onItemClick(v, holder, dataList.get(position), position);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener's return value tells Android whether the long press was consumed.
                return onItemClickListener.onItemLongClick(v, holder, dataList.get(position), position);
            }
        });
    }
}
