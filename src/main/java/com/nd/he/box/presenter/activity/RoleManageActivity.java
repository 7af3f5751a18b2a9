/*
 * Shows two tabs, role management and role adding, through TabDelegate, with the share button
 * hidden.
 */
package com.nd.he.box.presenter.activity;

import android.support.v4.app.Fragment;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.presenter.fragment.RoleBandingFragment;
import com.nd.he.box.presenter.fragment.RoleManageFragment;
import com.nd.he.box.view.delegate.TabDelegate;

import java.util.ArrayList;

public class RoleManageActivity extends BaseActivity<TabDelegate> {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected Class<TabDelegate> getDelegateClass() {
        return TabDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
         // The share button is hidden.
         viewDelegate.setShareVisible(false);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Titles and fragments are matched by index, so the first title belongs to
        // RoleManageFragment and the second to RoleBandingFragment. Both arrays must keep the same
        // order.
        String[] titles = {viewDelegate.getStringRes(R.string.role_manage), viewDelegate.getStringRes(R.string.role_add)};
        Fragment manage = new RoleManageFragment();
        Fragment binding = new RoleBandingFragment();
        fragments.add(manage);
        fragments.add(binding);
        viewDelegate.setupTabs(titles, fragments);
    }
}
