/*
 * Binds type 2 home feed items as news rows by passing the item's news entry and the stored
 * context to ViewHolderUtil.bindNews.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.common.base.ItemViewDelegate;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.IndexMultEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.utils.ViewHolderUtil;

/**
 * 首页新闻
 */
public class IndexNewsDelagate implements ItemViewDelegate<IndexMultEntity> {
    private Context context;

    public IndexNewsDelagate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news;
    }

    @Override
    public boolean isForViewType(IndexMultEntity item, int position) {
        // Type 2 is claimed here; type 0 belongs to the ad banner delegate.
        return item.getType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, IndexMultEntity item, int position) {
        // The news entry is not null-checked before it is passed on.
        NewsEntry newsEntry = item.getNewsEntry();
        ViewHolderUtil.bindNews(context, holder, newsEntry);
    }
}
