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
    public void initView() {
        // This layout has no header, so it is disabled before the base initView runs.
        setHeaderEnabled(false);
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        // Applied after the base initData has run.
        setLayoutManager(2, 2);

    }
}
