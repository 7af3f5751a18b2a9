/*
 * Pull-to-refresh list screen that keeps the base RecyclerRefreshDelegate setup unchanged, with
 * the header left on.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class KeyWordDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh;
    }

    @Override
    public void initViews() {
        super.initViews();
    }
}
