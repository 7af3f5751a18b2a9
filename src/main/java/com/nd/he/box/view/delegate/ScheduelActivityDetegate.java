/*
 * Holds the schedule screen's sliding tab strip and its view pager, which initViews finds in the
 * layout. setupTabs then binds the two with the given titles and fragments.
 */
package com.nd.he.box.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

import java.util.ArrayList;

/**
 * <p>描述：赛程表页面</p>
 */

public class ScheduelActivityDetegate extends HeaderDelegate {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_game_schedule;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayout = findView(R.id.tab_game_schedule);
        viewPager = findView(R.id.view_pager);
    }

    /**
     * Call only after initViews has found both views. Supply one title for each fragment so the
     * tabs and pages line up.
     */
    public void setupTabs(String[] titles, ArrayList<Fragment> fragments) {
        tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
    }
}
