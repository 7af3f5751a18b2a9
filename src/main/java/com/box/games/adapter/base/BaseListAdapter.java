/*
 * Base for ListView and GridView adapters over one item list and one row layout. getView gets a
 * reused or newly inflated row through ListViewHolder, and hands it with the item to the
 * subclass's bindItem.
 */
package com.box.games.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.box.games.adapter.holder.ListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器，子类实现 bindItem 绑定每一条数据。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int layoutResId;
    protected List<T> dataList;

    public BaseListAdapter(Context context, int layoutResId, List<T> dataList) {
        this.context = context;
        this.layoutResId = layoutResId;
        // A null list is replaced by an empty one, so getCount can call size without a null check.
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public void setData(List<T> list) {
        // Keeps the caller's list rather than a copy. The notify call makes the attached list
        // redraw.
        dataList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag. Otherwise a new row is
        // inflated.
        ListViewHolder holder = ListViewHolder.get(convertView, parent, layoutResId);
        bindItem(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void bindItem(ListViewHolder holder, T item);
}
