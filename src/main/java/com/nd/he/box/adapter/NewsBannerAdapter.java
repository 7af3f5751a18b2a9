/*
 * Supplies banner pages to a pager: each page is a freshly inflated image layout added to the
 * container and used as its own key. Tapping a banner opens either its URL or its news article,
 * depending on the banner type, and logs a "news_banner" analytics event on every tap.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.he.box.R;
import com.nd.he.box.model.entity.BannerEntity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerAdapter extends PagerAdapter {

    private Context context;

    private List<BannerEntity> banners = new ArrayList<>();

    public NewsBannerAdapter(Context context, List<BannerEntity> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity comparison is enough to match
        // keys to views.
        return view == o;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No page views are reused here: a new layout is inflated for every instantiated page and
        // removed again in destroyItem.
        final LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_banner_image, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_banner);

        final BannerEntity banner = banners.get(position);
        if (banner != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read at tap time; a type other than 1 or 2 opens nothing but
                    // still logs the event.
                    int type = banner.getType();

                    // 1: link, 2: news article
                    if (type == 1) {
                        // A type-1 banner with an empty URL does nothing beyond logging.
                        if (!StringUtil.isEmpty(banner.getJumpUrl())) {
                            IntentUtils.openUrl(context, banner.getJumpUrl());
                        }
                    } else if (type == 2) {
                        IntentUtils.openNewsDetail(context, banner.getNews());
                    }
                    MobclickAgent.onEvent(context, "news_banner");
                }
            });


        }


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    public void setBanners(List<BannerEntity> banners) {
        // Only replaces the list; getCount and instantiateItem read the new list from their next
        // call on.
        this.banners = banners;
    }
}
