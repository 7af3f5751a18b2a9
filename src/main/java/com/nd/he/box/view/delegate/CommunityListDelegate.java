/*
 * Recycler delegate that uses the no-title pull-to-refresh layout and turns the header off before
 * base setup.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

/**
 *
 * @描述:社区圈子
 */

public class CommunityListDelegate extends RecyclerRefreshDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh_notitle;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
    }
}
