/*
 * Main tabbed screen: a sliding tab strip bound to a view pager. initViews finds both views,
 * setupTabs binds them to titles and fragments, and the listener and current-tab calls go straight
 * to the tab strip. setShareVisible drives the share view that comes from the base delegate.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

import java.util.ArrayList;

/**
 * <p>描述：导航主界面</p>
 */
public class TabDelegate extends HeaderDelegate {

    /**
     * Public so callers can use the tab strip directly. It is null until initViews runs.
     */
    public SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findView(R.id.tab_title);
        viewPager = findView(R.id.view_pager);
    }

    /**
     * Call after initViews. Give one title per fragment so each tab has a page.
     */
    public void setupTabs(String[] titles, ArrayList<Fragment> fragments) {
        tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);


    }

    /**
     * 设置Tab点击事件
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabLayout.setOnTabSelectListener(listener);

    }

    /**
     * 当前显示的Tab
     */
    public int getCurrentTab() {
        // Returns the index the tab strip reports as selected.
        return tabLayout.getCurrentTab();
    }

    /**
     * 切换分享按钮的显示状态
     */
    public void setShareVisible(boolean visible) {
        // Both branches pass the visible flag straight through to setViewInvisible for shareView.
        if (visible) {
            setViewInvisible(shareView, true);
        } else {
            setViewInvisible(shareView, false);

        }

    }
}
