/*
 * Bet log list with the header and pull-to-refresh both switched off.
 */
package com.nd.he.box.view.delegate;

import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class HistoryOfBetFragDelegate extends RecyclerRefreshDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_bet_log;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        // Both flags are set before super.initViews so the base class reads them during setup.
        refreshEnabled = false;
        super.initViews();
        // Runs after super.initViews because the base class creates recyclerView there; this turns
        // off the over-scroll edge effect.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
