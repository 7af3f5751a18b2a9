/*
 * Sets up the user's collections screen. initValue sets the title and hands the delegate one
 * news-collection fragment and then one post-collection fragment. It then lets the delegate attach
 * them through this fragment's FragmentManager.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.MyCollectDelegate;

public class MyCollectFragment extends BaseFragment<MyCollectDelegate> {

    @Override
    protected Class<MyCollectDelegate> getDelegateClass() {
        return MyCollectDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.setTitleRes(R.string.user_of_collect);
        CollectOfNewsFragment news = new CollectOfNewsFragment();
        viewDelegate.showFragment(news, null);
        CollectOfPostFragment post = new CollectOfPostFragment();
        viewDelegate.showFragment(post, null);
        viewDelegate.addWorkFragment(getFragmentManager());
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
    }

}
