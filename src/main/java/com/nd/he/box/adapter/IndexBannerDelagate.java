/*
 * Binds type 0 home feed items as a banner in a 16:9 box across the screen width. The banner list,
 * the shared page factory and the dot drawables go to ResConverUtil for setup.
 */
package com.nd.he.box.adapter;

import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.box.games.common.base.ItemViewDelegate;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.richview.util.DisplayUtil2;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.BannerEntity;
import com.nd.he.box.model.entity.IndexMultEntity;
import com.nd.he.box.utils.ResConverUtil;

import java.util.List;

/**
 * 首页广告栏
 */
public class IndexBannerDelagate implements ItemViewDelegate<IndexMultEntity> {
    /**
     * Every call to createHolder() builds a new RotationBannerAdapter.
     */
    private CBViewHolderCreator<RotationBannerAdapter> bannerFactory = new CBViewHolderCreator() {
        @Override
        public Object createHolder() {
            return createAdapter();
        }

        public RotationBannerAdapter createAdapter() {
            return new RotationBannerAdapter();
        }
    };

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_index_banner;
    }

    @Override
    public boolean isForViewType(IndexMultEntity item, int position) {
        // Claims only items whose type is 0.
        return item.getType() == 0;
    }

    @Override
    public void convert(CommonViewHolder holder, IndexMultEntity item, int position) {
        ConvenientBanner headerView = (ConvenientBanner) holder.getView(R.id.iv_banner);
        // Height is width * 9 / 16 with integer division, so 1080px wide gives 9720 / 16 = 607px.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil2.getScreenWidth(headerView.getContext()) * 9 / 16));
        // A null item leaves the banner resized but without pages.
        if (item != null) {
            List<BannerEntity> bannerList = item.getBannerList();
            // Passes the factory, the banners, the flag true, the value 4000, and the gray and
            // gold dot drawables.
            ResConverUtil.setupBanner(headerView, bannerFactory, bannerList, true, 4000, R.drawable.banner_dot_gray, R.drawable.banner_dot_gold);
        }
    }
}
