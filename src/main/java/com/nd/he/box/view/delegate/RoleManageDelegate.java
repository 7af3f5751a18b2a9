/*
 * Shows the role management list on a layout without a title, with the header disabled, the main
 * background color and a load-more refresh state.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class RoleManageDelegate extends RecyclerRefreshDelegate {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh_notitle;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();

        setListBackgroundColor(R.color.common_main_bg);
        setRefreshState(STATE_LOAD_MORE);
    }
}
