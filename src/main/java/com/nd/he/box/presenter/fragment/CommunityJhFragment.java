/*
 * Shows a paged post list for one post type. getData asks CommunityManager for the page at offset
 * and limit, with this fragment as the callback, passing postType from the arguments, the flag
 * true and the current orderBy. It matches CommunityListFragment except for that flag, which is
 * false there.
 */
package com.nd.he.box.presenter.fragment;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.CommunityAdapter;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.manager.CommunityManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.view.delegate.CommunityListDelegate;

/**
 * 社区列表
 */

public class CommunityJhFragment extends PullRefreshFragment<TiebaEntity, CommunityListDelegate> {
    public static final String TYPE = "type";
    private CommunityAdapter adapter;
    private int postType = 0;
    private String orderBy = "-createTime";

    @Override
    protected Class<CommunityListDelegate> getDelegateClass() {
        return CommunityListDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Requires an arguments bundle holding TYPE; with none, getArguments() is null and this
        // line throws.
        postType = getArguments().getInt(TYPE);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.showEmpty(R.string.tb_post_nodata);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        adapter = new CommunityAdapter(activity, R.layout.item_community);
        return adapter;
    }

    @Override
    protected void getData() {
        CommunityManager.getInstance().getCommunityList(offset, limit, postType, true, orderBy,this);
    }

    public void setOrderBy(String orderBy) {
        // getData reads orderBy on every request, so the new order applies from the next load;
        // reset() is called right after the change.
        this.orderBy = orderBy;
        reset();
    }

}
