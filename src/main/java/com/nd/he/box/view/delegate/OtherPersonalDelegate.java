/*
 * Builds another user's profile page: a collapsing head area above a sliding tab strip bound to a
 * ViewPager. initViews binds the views and adds an app bar listener that shows the title text once
 * the head area is at least half collapsed. setupTabs connects the tab strip, the pager, the
 * titles and the fragments, so it needs initViews to have run.
 */
package com.nd.he.box.view.delegate;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

import java.util.ArrayList;

/**
 * 他人个人中心
 */
public class OtherPersonalDelegate extends HeaderDelegate {
    private AppBarLayout appBar;
    private LinearLayout headLayout;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_other_personal;
    }

    @Override
    public void initViews() {
        super.initViews();

        // resetTitle runs before the toolbar title is cleared.
        resetTitle();
        toolbar.setTitle("");
        appBar = (AppBarLayout) findView(R.id.appBar);
        headLayout = (LinearLayout) findView(R.id.ly_head);
        tabLayout = (SlidingTabLayout) findView(R.id.sl_tab);
        viewPager = (ViewPager) findView(R.id.view_pager);
        // With headLayout 300 px high, the threshold is -150: at an offset of -150 or lower
        // titleText is shown, and above it titleText is hidden.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 头部区域折叠过半时显示标题
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    setViewVisible(titleText, true);
                } else {
                    setViewVisible(titleText, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // ViewPager does not accept a limit below 1 and uses its default of 1 instead, so
        // neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
    }
    /**
     * 初始化Tab
     *
     * @param titles
     * @param fragments
     */
    public void setupTabs(String[] titles, ArrayList<Fragment> fragments) {
        // Tab绑定ViewPager
        tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
    }
}
