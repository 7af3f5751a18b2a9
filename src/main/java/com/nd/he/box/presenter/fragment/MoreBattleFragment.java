/*
 * Shows the full list of battles passed in through the arguments under LIST, with no network
 * request. getIntentData replaces the empty default list with the passed one. initValue then sets
 * the title and attaches a BattleAdapter set to show all entries.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.BattleAdapter;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.CommonRecyclevieDelegate;

import java.util.ArrayList;
import java.util.List;

public class MoreBattleFragment extends BaseFragment<CommonRecyclevieDelegate> {

    public static final String LIST = "list";
    /**
     * Starts as an empty list, but getIntentData overwrites it, so it becomes null if the argument
     * is missing.
     */
    private List<BattleEntity> curBattleList = new ArrayList<>();
    private BattleAdapter      adapter;

    @Override
    protected Class<CommonRecyclevieDelegate> getDelegateClass() {
        return CommonRecyclevieDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        curBattleList = (List<BattleEntity>) getArguments().getSerializable(LIST);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.user_of_match);
        adapter = new BattleAdapter(activity, R.layout.item_battle);
        // Sets the show-all flag and attaches the adapter before handing over the data.
        adapter.setShowAll(true);
        viewDelegate.setAdapter(adapter);
        adapter.setData(curBattleList);
    }

}
