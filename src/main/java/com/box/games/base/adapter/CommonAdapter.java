/*
 * Single-layout adapter built on MultiItemTypeAdapter. The constructor registers one delegate that
 * accepts every item, inflates layoutId for its rows and passes binding on to the subclass's
 * convert.
 */
package com.box.games.base.adapter;

import android.content.Context;

import com.box.games.common.adapter.MultiItemTypeAdapter;
import com.box.games.common.base.ItemViewDelegate;
import com.box.games.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类实现 convert 绑定每一条数据。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int layoutId;

    public CommonAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        // Only the argument order differs from the three-argument constructor below.
        this(context, layoutId, dataList);
    }

    public CommonAdapter(Context context, final int layoutId, List<T> dataList) {
        super(context, dataList);
        this.layoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                // Reads the field at call time, so a later change to layoutId affects only rows
                // created after it.
                return CommonAdapter.this.layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because it accepts every item and is registered first, as type 0, this delegate
                // wins for every row even if more delegates are added later.
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);
}
