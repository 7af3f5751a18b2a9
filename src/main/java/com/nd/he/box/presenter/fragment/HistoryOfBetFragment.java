/*
 * Shows the current user's bet orders for one match in a single list. The match id arrives in the
 * arguments bundle built by newInstance and is read in getIntentData, and initValue creates the
 * adapter. The list is first fetched on the lazy-load hook and fetched again on each
 * NotifyBetOrder event from the default EventBus. Only the order list of the first entity in the
 * response is shown. A missing level of the response, an empty list or a request error switches
 * the view to its empty state with the no-data text.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;

import com.nd.he.box.R;
import com.nd.he.box.adapter.HistoryOfBetLogAdapter;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.HistoryOfBetEntity;
import com.nd.he.box.model.entity.HistoryOfBetList;
import com.nd.he.box.model.manager.BetManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.view.delegate.HistoryOfBetFragDelegate;

import de.greenrobot.event.EventBus;

/**
 * 下注记录
 */
public class HistoryOfBetFragment extends BaseFragment<HistoryOfBetFragDelegate> {

    /**
     * Argument key that newInstance writes and getIntentData reads; if the two used different
     * keys, the id would read back as null.
     */
    public static final String ID = "id";
    private HistoryOfBetLogAdapter historyOfBetAdapter;
    private String id;

    /**
     * Puts the match id in the arguments rather than a field, so the id is still there when the
     * system recreates the fragment from its arguments.
     */
    public static HistoryOfBetFragment newInstance(String matchId){
        Bundle bundle = new Bundle();
        bundle.putString(ID, matchId);

        HistoryOfBetFragment fragment = new HistoryOfBetFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected Class<HistoryOfBetFragDelegate> getDelegateClass() {
        return HistoryOfBetFragDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        id = getArguments().getString(ID);
    }

    @Override
    public void registeredEventBus(){
        super.registeredEventBus();
        // Needed for onEventMainThread below to be called; without it the list would not reload
        // after a new order.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValue() {
        super.initValue();
        historyOfBetAdapter = new HistoryOfBetLogAdapter(getActivity(), R.layout.item_history_guess);
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        getHistoryOfBetList();
    }

    /**
     * Shared by every failure path: it sets state 1 and the bet-log no-data text, while a
     * successful load sets state 0.
     */
    private void setNodataView(){
        viewDelegate.switchEmptyState(1);
        viewDelegate.showEmpty(R.string.bet_log_nodata);
    }

    /**
     * Runs on the main thread for each NotifyBetOrder and reloads the whole list rather than
     * patching it.
     */
    public void onEventMainThread(EventBusManager.NotifyBetOrder order){
        getHistoryOfBetList();
    }

    private void getHistoryOfBetList(){
        // Queries by the uid stored in SharedPreUtil and the match id from the arguments.
        BetManager.getInstance().getHistoryOfBetList(SharedPreUtil.getUid(), id,
                new CommonCallback<CommonEntity<HistoryOfBetList>>() {
                    @Override
                    public void onSuccess(CommonEntity<HistoryOfBetList> entity) {
                        // Checks each level in turn, so null data, a null list and an empty list
                        // all end in the empty view instead of an exception.
                        if (entity.getData() == null || entity.getData().getHistoryOfBetList() == null
                                || entity.getData().getHistoryOfBetList().size() <= 0) {
                            setNodataView();
                            return;
                        }
                        // Only element 0 is read: a response holding three entities shows just the
                        // first one's orders. The cast requires that element to be a
                        // HistoryOfBetEntity.
                        if (((HistoryOfBetEntity) entity.getData().getHistoryOfBetList().get(0)).getOrderList() != null){
                            viewDelegate.switchEmptyState(0);
                            historyOfBetAdapter.setData(((HistoryOfBetEntity) entity.getData().getHistoryOfBetList().get(0)).getOrderList());
                            // The adapter is attached again after its data is replaced on every
                            // successful load.
                            viewDelegate.setAdapter(historyOfBetAdapter);
                        }else {
                            setNodataView();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        setNodataView();
                    }
                });
    }

}
