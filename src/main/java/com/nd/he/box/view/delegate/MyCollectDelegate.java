/*
 * Hosts a tabbed collection screen whose tab widget switches fragments inside the community_area
 * container through a FragmentUtil. initViews finds the tabs and creates the helper.
 * addWorkFragment binds it to a FragmentManager, the tabs, start index 0 and that container;
 * showFragment, getCurrentTab and setTabChangeCallback all forward to it.
 */
package com.nd.he.box.view.delegate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.nd.he.box.R;
import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;
import com.nd.he.box.utils.FragmentUtil;
import com.nd.he.box.widget.MyTabWidget;

public class MyCollectDelegate extends RecyclerRefreshDelegate {
    private MyTabWidget tabWidget;
    private FragmentUtil fragmentUtil;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public void initViews() {
        super.initViews();
        tabWidget =  findView(R.id.tabs);
        fragmentUtil = new FragmentUtil();
    }

    public void showFragment(Fragment fragment, Bundle bundle)
    {
        fragmentUtil.addFragment(fragment,bundle);
    }

    public void addWorkFragment(FragmentManager fragmentManager)
    {
        fragmentUtil.init(fragmentManager,tabWidget,0,R.id.community_area);
    }

    public int getCurrentTab()
    {
        return fragmentUtil.getCurrentIndex();
    }

    public void setTabChangeCallback(ChangeTabBack changeTabBack)
    {
        fragmentUtil.setChangeTabBack(changeTabBack);
    }
}
