/*
 * Bet earnings history list built on the base refreshable recycler with no header. Nested
 * scrolling is turned on after the base initData has set up the list.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class HistoryOfBetEarnFragDelegate extends RecyclerRefreshDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bet_earn;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // recyclerView belongs to the base class and is used only after super.initData.
        recyclerView.setNestedScrollingEnabled(true);
    }
}
