/*
 * Home feed adapter that chooses each item's layout from three delegates, the ad banner, the bet
 * banner and news, each claiming items by type.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.common.adapter.MultiItemTypeAdapter;
import com.nd.he.box.model.entity.IndexMultEntity;

public class IndexAdapter extends MultiItemTypeAdapter<IndexMultEntity>{

    public IndexAdapter(Context context) {
        super(context);
        addItemViewDelegate(new IndexBannerDelagate());
        addItemViewDelegate(new BetBannerDelagate());
        addItemViewDelegate(new IndexNewsDelagate(context));
    }
}
