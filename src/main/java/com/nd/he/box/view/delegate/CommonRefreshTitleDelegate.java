/*
 * Pull-to-refresh recycler delegate that only supplies the layout with a title; all other
 * behaviour comes from the base class.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.RecyclerRefreshDelegate;

public class CommonRefreshTitleDelegate extends RecyclerRefreshDelegate {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pull_refresh;
    }

}
