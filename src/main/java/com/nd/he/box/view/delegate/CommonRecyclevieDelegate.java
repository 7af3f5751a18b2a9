/*
 * Recycler delegate with a title layout. It starts in the refreshing state and, after base data
 * setup, shows the role_no_skin empty message.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class CommonRecyclevieDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_title_recyclyerview;
    }

    @Override
    public void initViews() {
        super.initViews();
        setRefreshState(STATE_REFRESH);
    }

    @Override
    public void initData() {
        super.initData();
        showEmpty(R.string.role_no_skin);
    }
}
