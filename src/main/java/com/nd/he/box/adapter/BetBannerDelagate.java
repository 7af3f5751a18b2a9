/*
 * Item delegate for a multi-type list that claims items of type 1 and renders them as a banner of
 * matches. The single holder creator field supplies HotBetBannerAdapter pages. Each bind hands the
 * banner, that creator, the item's match list, a 4000 value and two dot drawables to
 * ResConverUtil.setupBanner.
 */
package com.nd.he.box.adapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.box.games.common.base.ItemViewDelegate;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.IndexMultEntity;
import com.nd.he.box.model.entity.MatchEntry;
import com.nd.he.box.utils.ResConverUtil;

import java.util.List;

public class BetBannerDelagate implements ItemViewDelegate<IndexMultEntity> {

    /**
     * One creator is shared by every banner this delegate binds, and it makes a fresh
     * HotBetBannerAdapter on each call.
     */
    private CBViewHolderCreator<HotBetBannerAdapter> holderCreator = new CBViewHolderCreator<HotBetBannerAdapter>() {
        @Override
        public HotBetBannerAdapter createHolder() {
            return new HotBetBannerAdapter();
        }
    };

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_bet_banner;
    }

    @Override
    public boolean isForViewType(IndexMultEntity item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, IndexMultEntity item, int position) {
        ConvenientBanner convenientBanner = (ConvenientBanner) holder.getView(R.id.iv_bet);
        // A null item leaves the banner untouched, so a recycled row keeps its previous pages.
        if (item != null) {
            List<MatchEntry> matchList = item.getMatchList();
            ResConverUtil.setupBanner(convenientBanner, holderCreator, matchList, true, 4000, R.drawable.point_of_black_33, R.drawable.point_of_gray_d0);
        }
    }
}
