/*
 * Layout, item test and binder for one row type of MultiItemTypeAdapter.
 */
package com.box.games.common.base;

import com.box.games.recycler.holder.CommonViewHolder;

/**
 * 多类型列表中一种条目的布局与绑定
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T item, int position);
}
