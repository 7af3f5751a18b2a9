/*
 * Lists related news titles, opens the news detail screen when a row is tapped, and caps the list
 * at four rows by overriding getDataCount.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.utils.IntentUtils;

/**
 * 相关推荐的适配器
 */
public class RecommendAdapter extends CommonAdapter<NewsEntry> {

    public RecommendAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final NewsEntry entry, int position) {
        holder.setText(R.id.tv_title, entry.getTitle());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.openNewsDetail(context, entry);
            }
        }, holder.getConvertView());
    }

    // 最多显示 4 条
    @Override
    public int getDataCount() {
        // With 7 items this returns 4; with 3 items, or a null list, it defers to the base count.
        return dataList == null || dataList.size() <= 4 ? super.getDataCount() : 4;
    }
}
