/*
 * View delegate for an advert screen without a header. It shows a paged banner of advert entries
 * and a return label that can carry a count.
 */
package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.AdvertEntity;
import com.nd.he.box.presenter.base.HeaderDelegate;

import java.util.List;

public class AdvertActDelegate extends HeaderDelegate {
    private TextView returnText;
    private ConvenientBanner banner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert;
    }

    @Override
    public void initViews() {
        // The header is disabled before super.initViews, so the base setup runs without it.
        setHeaderEnabled(false);
        super.initViews();
        returnText = (TextView) findView(R.id.tv_return);
        banner = (ConvenientBanner) findView(R.id.iv_banner);
    }

    /**
     * Formats the count into the common_return string and makes the label visible in the same
     * call.
     */
    public void setReturnCount(int count) {
        returnText.setText(getFormattedString(R.string.common_return, count));
        setViewVisible(returnText, true);
    }

    public void setReturnVisible(boolean visible) {
        setViewVisible(returnText, visible);
    }

    public void setSummary(String summary) {
    }


    /**
     * Does nothing when holderCreator is null, and bannerItems must be non-null. A single item
     * stops turning, disables looping and hides the dots; any other count loops and shows them.
     */
    public void setBannerData(CBViewHolderCreator holderCreator, List<AdvertEntity> bannerItems) {
        if (holderCreator != null) {
            if(bannerItems.size() == 1){
                banner.stopTurning();
                banner.setCanLoop(false);
                banner.setPointViewVisible(false);
            }else {
                banner.setCanLoop(true);
                banner.setPointViewVisible(true);
            }
            // Pages, the one-second auto-turn interval, the gray and gold indicator images and
            // centred alignment are all applied in one chained call.
            banner.setPages(holderCreator, bannerItems)
                    .startTurning(1000L)//自动切换的时间间隔
                    .setPageIndicator(new int[]{R.drawable.banner_dot_gray, R.drawable.banner_dot_gold})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

}
