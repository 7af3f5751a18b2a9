/*
 * Shows a list of AdventureEntity items, received through the fragment arguments under LIST, with
 * the first entry expanded, through an AdventureAdapter attached to the delegate's default
 * RecyclerView.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.AdventureAdapter;
import com.nd.he.box.model.entity.AdventureEntity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.CommonRecyclevieDelegate;

import java.util.ArrayList;
import java.util.List;

public class AdventureFragment extends BaseFragment<CommonRecyclevieDelegate> {

    private AdventureAdapter adapter;
    private List<AdventureEntity> adventureList  = new ArrayList<>();
    public static final String LIST = "list";

    @Override
    protected Class<CommonRecyclevieDelegate> getDelegateClass() {
        return CommonRecyclevieDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // If the LIST argument is missing, this replaces the initial empty list with null. The
        // size() call in initValue then throws.
        adventureList = (List<AdventureEntity>) getArguments().getSerializable(LIST);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.user_of_mxzl);
        // Only the first entry starts open. An empty list opens nothing.
        if(adventureList.size()>0) {
            adventureList.get(0).setOpen(true);
        }
        adapter = new AdventureAdapter(activity, R.layout.item_adventure);
        // The adapter is attached before its data is set, so setData fills a list that is already
        // on screen.
        viewDelegate.setAdapter(adapter);
        adapter.setData(adventureList);
    }

}
