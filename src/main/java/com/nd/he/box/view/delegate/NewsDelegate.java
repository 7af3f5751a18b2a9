/*
 * Adds an auto-turning image banner as the list header of the news feed. initViews builds the
 * banner at full screen width. showEmptyView and setBannerData attach it as a header of the
 * recycler adapter. setBannerData also removes or hides it when there are no pages, and sets
 * looping and dots by page count.
 */
package com.nd.he.box.view.delegate;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.box.games.richview.util.DisplayUtil2;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.BannerEntity;

import java.util.List;

public class NewsDelegate extends NewsCommonDelegate {

    private ConvenientBanner banner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }


    @Override
    public void initViews() {
        //不显示头部
        setHeaderEnabled(false);
        super.initViews();
        initBanner();
    }

    private void initBanner()
    {
        //头部轮播图，宽高比 16:9
        banner = new ConvenientBanner<>(getActivity());
        int width = DisplayUtil2.getScreenWidth(getActivity());
        // Multiplying before dividing keeps precision: a width of 1080 gives 9720 / 16 = 607 after
        // integer division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( width, (width * 9) / 16);
        banner.setLayoutParams(layoutParams);
        banner.setFocusableInTouchMode(true);
        banner.setCanLoop(true);
    }

    /**
     * Attaches the banner as the adapter's header. It does nothing before initViews has built the
     * banner, or when the adapter is null.
     */
    public void showEmptyView(BaseRecyclerAdapter adapter)
    {
        if (banner != null && adapter != null) {
            setAdapterWithHeaders(adapter, new View[]{banner});
        }
    }

    public void setBannerData(BaseRecyclerAdapter adapter, CBViewHolderCreator cbHolderCreator, List<BannerEntity> bannerEntities) {
        // Returns early when initViews has not yet built the banner or when no holder creator is
        // given.
        if (cbHolderCreator == null || banner == null) return;

        // For a null or empty list, the banner header is removed if headers exist and then hidden.
        // For an empty list, the code still goes on to setPages with the same list.
        if (bannerEntities == null || bannerEntities.size() == 0) {
            if (headerFooterAdapter != null && headerFooterAdapter.getHeaderCount() > 0) {
                removeHeaderView(banner);
            }
            setBannerVisible(false);
            if (bannerEntities == null) return;
        } else {
            // Adding the banner only when there are no headers keeps repeated calls from attaching
            // it twice. While headerFooterAdapter is still null, no header is added here.
            if (headerFooterAdapter != null && headerFooterAdapter.getHeaderCount() == 0) {
                setAdapterWithHeaders(adapter, new View[]{banner});
            }
            setBannerVisible(true);
            // A single page stops turning, stops looping and hides the indicator dots. Two or more
            // pages loop and show the dots.
            if (bannerEntities.size() == 1) {
                banner.stopTurning();
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            } else {
                banner.setCanLoop(true);
                banner.setPointViewVisible(true);
            }
        }

        banner.setPages(cbHolderCreator, bannerEntities).startTurning(4000L)
                .setPageIndicator(new int[]{R.drawable.banner_dot_gray, R.drawable.banner_dot_gold})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    public void setBannerVisible(boolean isVisible)
    {
        setViewVisible(banner,isVisible);
    }

}
