/*
 * Binds share targets in a list; each row shows the entity's icon resource and display word, read
 * straight from its mIcon and mShowWord fields.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.adapter.base.BaseListAdapter;
import com.box.games.adapter.holder.ListViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.ShareEntity;

import java.util.List;

/**
 * 分享界面的适配器
 */
public class ShareAdapter extends BaseListAdapter<ShareEntity> {

    public ShareAdapter(Context context, int layoutResId, List<ShareEntity> entities) {
        super(context, layoutResId, entities);
    }

    @Override
    public void bindItem(ListViewHolder holder, ShareEntity entity) {
        holder.setImageResource(R.id.iv_icon, entity.mIcon);
        holder.setText(R.id.tv_name, entity.mShowWord);
    }


}
