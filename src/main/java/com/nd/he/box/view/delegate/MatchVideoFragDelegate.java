/*
 * Shows match videos in the inherited recycler list with pull-to-refresh off. refreshEnabled is
 * cleared before super.initViews, and setVideoAdapter only attaches the given adapter.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.adapter.MatchVideoAdapter;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class MatchVideoFragDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_video;
    }

    @Override
    public void initViews() {
        //取消下拉刷新
        refreshEnabled = false;
        super.initViews();
    }

    public void setVideoAdapter(MatchVideoAdapter videoAdapter)
    {
        recyclerView.setAdapter(videoAdapter);
    }
}
