/*
 * Sets up a header-style screen on the fragment_index layout, switching off view lookup and
 * pull-to-refresh before the base setup runs, then refreshes the avatar.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.MainHeaderDelegate;

public class MainTVDelegate extends MainHeaderDelegate {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews() {
        findViewsEnabled = false;
        refreshEnabled = false;//不使用下拉刷新
        super.initViews();
        refreshAvatar();
    }
}
