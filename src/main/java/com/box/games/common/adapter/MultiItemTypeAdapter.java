/*
 * Picks a layout and a binder for each row from registered ItemViewDelegates. getItemViewType asks
 * the delegates in registration order and returns the key of the first that accepts the item.
 * RecyclerView passes that key to onCreateViewHolder and keeps it as the holder's type for
 * onBindViewHolder, so both steps resolve the same delegate.
 */
package com.box.games.common.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.box.games.common.base.ItemViewDelegate;
import com.box.games.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * 多种条目类型的适配器：每种类型由一个 ItemViewDelegate 提供布局和绑定。
 */
public class MultiItemTypeAdapter<T> extends BaseRecyclerAdapter<T> {

    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public MultiItemTypeAdapter(Context context) {
        super(context);
    }

    public MultiItemTypeAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Keys run 0, 1, 2 in the order delegates are added, so a delegate's view type is its
        // registration index.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // An item that no delegate accepts fails here, before any view is created for it.
        throw new IllegalArgumentException("No ItemViewDelegate added for item at position " + position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        return CommonViewHolder.createViewHolder(context, parent, delegate.getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The delegate comes from the holder's own type, not from a new lookup on the item.
        delegates.get(holder.getItemViewType()).convert(holder, dataList.get(position), position);
        // Click handlers are wired after convert, for the same bound position.
        bindItemClick(holder, position);
    }
}
