/*
 * Shows a fixed list of heroes passed in through the fragment arguments, with no network loading
 * or paging. getIntentData reads the list under LIST. initValue then sets the title, builds a
 * collapsed CommonHeroAdapter and hands it the list.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.adapter.CommonHeroAdapter;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.CommonRecyclevieDelegate;

import java.util.ArrayList;
import java.util.List;

public class MoreHeroFragment extends BaseFragment<CommonRecyclevieDelegate> {

    public static final String LIST = "list";
    private List<HeroEntity> heroList = new ArrayList<>();

    private CommonHeroAdapter adapter;

    @Override
    protected Class<CommonRecyclevieDelegate> getDelegateClass() {
        return CommonRecyclevieDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Replaces the empty default list. getSerializable gives null if the argument is missing.
        heroList = (List<HeroEntity>) getArguments().getSerializable(LIST);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.user_of_cyyx);
        adapter = new CommonHeroAdapter(activity, R.layout.item_common_hero);
        adapter.setCollapsed(true);
        viewDelegate.setAdapter(adapter);
        adapter.setData(heroList);
    }
}
