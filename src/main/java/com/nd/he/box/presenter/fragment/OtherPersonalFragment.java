/*
 * Sets up a two-tab page: it uses OtherPersonalDelegate as its view and, in initValue, hands the
 * tab titles and a list of page fragments to the delegate's setupTabs.
 */
package com.nd.he.box.presenter.fragment;

import android.support.v4.app.Fragment;

import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.OtherPersonalDelegate;

import java.util.ArrayList;

public class OtherPersonalFragment extends BaseFragment<OtherPersonalDelegate> {

    private String[] names = {"动态","文章"};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    @Override
    protected Class<OtherPersonalDelegate> getDelegateClass() {
        return OtherPersonalDelegate.class;
    }
    @Override
    protected void initValue() {
        super.initValue();
        // Each tab gets its own VisitorFragment instance, giving two fragments for the two titles.
        VisitorFragment visitorFragment = new VisitorFragment();
        fragments.add(visitorFragment);
        fragments.add(new VisitorFragment());
        viewDelegate.setupTabs(names,fragments);
    }
}
