/*
 * Lists news entries, leaving every row's binding to ViewHolderUtil.bindNews so all per-row logic
 * lives in that shared helper.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.utils.ViewHolderUtil;

public class NewsAdapter extends CommonAdapter<NewsEntry> {

    public NewsAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, NewsEntry entry, int position) {
        ViewHolderUtil.bindNews(context, viewHolder, entry);
    }
}
