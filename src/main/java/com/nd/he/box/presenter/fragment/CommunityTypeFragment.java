/*
 * Holds two post lists for the same postType, a CommunityListFragment and a CommunityJhFragment,
 * which the delegate shows as two tabs. Tapping tv_sort flips the visible list between
 * "-createTime" and "-lastTouchTime" and updates the sort label. Each list keeps its own flag, so
 * switching tabs restores that tab's label through setSortTip. Both children are created in
 * initValue before the child fragment manager is handed to the delegate.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.CommunityTypeDelegate;

/**
 * 社区子类型
 */

public class CommunityTypeFragment extends BaseFragment<CommunityTypeDelegate> {

    public static final String TYPE = "type";
    private int postType = 0;
    /**
     * True while the tab-0 list uses "-createTime", its default order; isPostTimeJh plays the same
     * role for the other tab, and both must stay in step with the order each child actually holds.
     */
    private boolean isPostTime = true;
    private boolean isPostTimeJh = true;
    private CommunityListFragment fragment;
    private CommunityJhFragment fragmentJh;

    @Override
    protected Class<CommunityTypeDelegate> getDelegateClass() {
        return CommunityTypeDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Forwarded to both child lists under their own TYPE keys, so both tabs show the same post
        // type.
        postType = getArguments().getInt(TYPE);
    }

    @Override
    protected void initValue() {
        super.initValue();
        fragment = new CommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CommunityListFragment.TYPE, postType);
        viewDelegate.showFragment(fragment, bundle);

        fragmentJh = new CommunityJhFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(CommunityJhFragment.TYPE, postType);
        viewDelegate.showFragment(fragmentJh, bundle2);
        viewDelegate.setTabChangeListener(new ChangeTabBack() {
            @Override
            public void changeTab(int position, boolean orderTypes) {
                // orderTypes is not used; only the tab position picks which flag sets the label.
                if (position == 0) {
                    setSortTip(isPostTime);
                } else {
                    setSortTip(isPostTimeJh);
                }
            }
        });
        viewDelegate.bindFragmentManager(getChildFragmentManager());
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.tv_sort});
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_sort:
                //发帖时间，回复时间
                String orderBy;
                // The value from getCurrentTab() chooses which child gets re-sorted: 0 picks
                // fragment, anything else picks fragmentJh.
                if (viewDelegate.getCurrentTab() == 0) {
                    // Toggle trace: a first tap with isPostTime true sets it false, shows the
                    // reply label and sends "-lastTouchTime"; the next tap restores "-createTime"
                    // and the time label.
                    if (isPostTime) {
                        isPostTime = false;
                        viewDelegate.setSortText(R.string.community_list_reply);
                        orderBy = "-lastTouchTime";
                    } else {
                        isPostTime = true;
                        viewDelegate.setSortText(R.string.community_list_time);
                        orderBy = "-createTime";
                    }
                    fragment.setOrderBy(orderBy);
                } else {
                    if (isPostTimeJh) {
                        isPostTimeJh = false;
                        viewDelegate.setSortText(R.string.community_list_reply);
                        orderBy = "-lastTouchTime";
                    } else {
                        isPostTimeJh = true;
                        viewDelegate.setSortText(R.string.community_list_time);
                        orderBy = "-createTime";
                    }
                    fragmentJh.setOrderBy(orderBy);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; true shows the time label and false the
     * reply label.
     */
    private void setSortTip(boolean isPostTime) {
        if (isPostTime) {
            viewDelegate.setSortText(R.string.community_list_time);
        } else {
            viewDelegate.setSortText(R.string.community_list_reply);
        }
    }
}
