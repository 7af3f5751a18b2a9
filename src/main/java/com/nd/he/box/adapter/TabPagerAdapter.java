/*
 * Supplies a ViewPager with a fixed list of fragments and matching tab titles. The page count
 * follows the fragment list, so titles needs an entry for every fragment or getPageTitle goes out
 * of range.
 */
package com.nd.he.box.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {


    /**
     * The constructor argument replaces this empty list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // 不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
