/*
 * Lists the bet cost entries for one match as a paged pull-to-refresh list. The match id comes
 * from the arguments set by newInstance. PullRefreshFragment drives paging by calling getData with
 * its offset and limit, and this fragment is passed as the callback for the results. A
 * NotifyBetOrder event on the default EventBus calls reset so the list starts over.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.HistoryOfBetCostAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.model.entity.HistoryOfBetEntity;
import com.nd.he.box.model.manager.BetManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.HistoryOfBetCostFragDelegate;

import de.greenrobot.event.EventBus;

public class HistroyOfBetCostFragment extends PullRefreshFragment<HistoryOfBetEntity, HistoryOfBetCostFragDelegate>{

    public static final String ID = "id";
    private String id;
    private HistoryOfBetCostAdapter adapter;

    public static HistroyOfBetCostFragment newInstance(String matchId){
        Bundle bundle = new Bundle();
        bundle.putString(ID, matchId);

        HistroyOfBetCostFragment fragment = new HistroyOfBetCostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<HistoryOfBetCostFragDelegate> getDelegateClass() {
        return HistoryOfBetCostFragDelegate.class;
    }

    @Override
    public void registeredEventBus(){
        super.registeredEventBus();
        // Without this registration, onEventMainThread never receives new-order events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValue(){
        super.initValue();
        // Only sets the empty-state text; nothing in this class switches to the empty state.
        viewDelegate.showEmpty(R.string.bet_cost_nodata);
    }

    @Override
    protected void getIntentData(){
        super.getIntentData();
        id = getArguments().getString(ID);
    }


    @Override
    protected CommonAdapter getAdapter() {
        adapter = new HistoryOfBetCostAdapter(activity, R.layout.item_bet_cost);
        return adapter;
    }

    @Override
    protected void getData() {
        // Passes this as the callback, so the responses go to the handlers inherited from
        // PullRefreshFragment.
        BetManager.getInstance().getBetCostList(offset, limit, id, this);
    }

    public void onEventMainThread(EventBusManager.NotifyBetOrder order){
        // Calls the base class's reset() on each new-order event instead of waiting for a manual
        // pull.
        reset();
    }
}
