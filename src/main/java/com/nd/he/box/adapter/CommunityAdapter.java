/*
 * Binds each post to its row through ViewHolderUtil.bindTieba, the same binder CollectAdapter uses
 * for type 2 favourites.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.utils.ViewHolderUtil;

public class CommunityAdapter extends CommonAdapter<TiebaEntity> {
    public CommunityAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final TiebaEntity entry, int position) {

        ViewHolderUtil.bindTieba(context,holder,entry);
    }

}
