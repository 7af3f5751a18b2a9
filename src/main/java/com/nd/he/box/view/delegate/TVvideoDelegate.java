package com.nd.he.box.view.delegate;

import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

/**
 * <p>描述：视频Fragment</p>
 */

public class TVvideoDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {

        return com.nd.he.box.R.layout.fragment_pull_refresh_notitle;
    }

    @Override
    public void initViews() {
        // This layout has no header, so it is disabled before the base initViews runs.
        setHeaderEnabled(false);
        super.initViews();

    }

    @Override
    public void initData() {
        super.initData();
        // Applied after the base initData has run.
        setLayoutManager(LAYOUT_GRID, 2);

    }
}
