/*
 * Sets up the recharge screen as a list whose refreshing is disabled before the base list setup
 * runs.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class RechargeDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initViews() {
        refreshEnabled = false;
        super.initViews();
    }

}
