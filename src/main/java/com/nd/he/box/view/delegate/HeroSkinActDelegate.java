/*
 * Shows hero skins in a ViewPager. bindAdapter keeps three offscreen pages, puts a 20px gap
 * between pages and adds a scaling transformer drawn in reverse order.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.view.ViewPager;

import com.nd.he.box.R;
import com.nd.he.box.adapter.HeroSkinAdapter;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.widget.ScaleTransformer;

public class HeroSkinActDelegate extends HeaderDelegate {

    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heroskin;
    }

    @Override
    public void initViews() {
        super.initViews();
        viewPager = (ViewPager) findView(R.id.vp_hero);
    }

    public void bindAdapter(HeroSkinAdapter adapter) {
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setPageMargin(20);
        viewPager.setPageTransformer(true, new ScaleTransformer());
    }
}
