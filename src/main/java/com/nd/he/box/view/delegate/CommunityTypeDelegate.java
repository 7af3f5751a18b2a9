/*
 * Delegate that hosts tabbed child fragments in the community_area container, driven by a
 * FragmentUtil linked to the tab widget, and shows a sort label. initViews must run first, because
 * it creates the FragmentUtil. bindFragmentManager then links it to the manager and tab widget,
 * starting at tab 0, and the other methods forward to it.
 */
package com.nd.he.box.view.delegate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.FragmentUtil;
import com.nd.he.box.widget.MyTabWidget;

public class CommunityTypeDelegate extends RecyclerRefreshDelegate {
    private FragmentUtil fragmentUtil;
    private MyTabWidget tabWidget;
    private TextView sortText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
        tabWidget = (MyTabWidget) findView(R.id.tabs);
        sortText = (TextView) findView(R.id.tv_sort);
        fragmentUtil = new FragmentUtil();

    }

    public void showFragment(Fragment fragment, Bundle args) {
        fragmentUtil.addFragment(fragment,args);
    }

    public void bindFragmentManager(FragmentManager fragmentManager) {
        fragmentUtil.init(fragmentManager, tabWidget, 0, R.id.community_area);
    }

    /**
     * Returns the index held by FragmentUtil, not a value read from the tab widget.
     */
    public int getCurrentTab() {
        return fragmentUtil.getCurrentIndex();
    }

    public void setTabChangeListener(ChangeTabBack changeTabBack) {
        fragmentUtil.setChangeTabBack(changeTabBack);
    }


    /**
     * sortType is a string resource id passed straight to getStringRes, not a sort code.
     */
    public void setSortText(int sortType) {
        sortText.setText(getStringRes(sortType));
    }

}
