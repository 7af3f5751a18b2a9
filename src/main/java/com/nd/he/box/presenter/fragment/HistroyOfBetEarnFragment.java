/*
 * Lists bet earnings for one match as a paged pull-to-refresh list, built like the cost list but
 * with the earn request and its own empty text. The match id goes in through newInstance's
 * arguments and is read in getIntentData, before getData sends it with the base class's offset and
 * limit. This class does not register on the EventBus, so it does not react to new orders.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.HistoryOfBetEarnAdapter;
import com.nd.he.box.model.entity.HistoryOfBetEntity;
import com.nd.he.box.model.manager.BetManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.HistoryOfBetEarnFragDelegate;

public class HistroyOfBetEarnFragment extends PullRefreshFragment<HistoryOfBetEntity, HistoryOfBetEarnFragDelegate>{
    public static final String ID = "id";
    private String id;
    private HistoryOfBetEarnAdapter adapter;

    public static HistroyOfBetEarnFragment newInstance(String matchId){
        Bundle bundle = new Bundle();
        bundle.putString(ID, matchId);

        HistroyOfBetEarnFragment fragment = new HistroyOfBetEarnFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<HistoryOfBetEarnFragDelegate> getDelegateClass() {
        return HistoryOfBetEarnFragDelegate.class;
    }

    @Override
    protected void initValue(){
        super.initValue();
        viewDelegate.showEmpty(R.string.bet_earn_nodata);
    }

    @Override
    protected void getIntentData(){
        super.getIntentData();
        id = getArguments().getString(ID);
    }


    @Override
    protected CommonAdapter getAdapter() {
        // Uses the same row layout, item_bet_cost, as the cost list but with the earn adapter.
        adapter = new HistoryOfBetEarnAdapter(activity, R.layout.item_bet_cost);
        return adapter;
    }

    @Override
    protected void getData() {
        // Same paging contract: offset and limit come from PullRefreshFragment, and this fragment
        // is the callback.
        BetManager.getInstance().getBetEarnList(offset, limit, id, this);
    }
}
