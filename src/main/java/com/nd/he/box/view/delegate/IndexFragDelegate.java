/*
 * Index screen. View lookup and pull-to-refresh are switched off before base setup; then the
 * avatar is refreshed and the right header icon shown.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.MainHeaderDelegate;

public class IndexFragDelegate extends MainHeaderDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews() {
        findViewsEnabled = false;
        refreshEnabled = false;
        super.initViews();
        refreshAvatar();
        setViewVisible(rightIcon, true);
    }
}
