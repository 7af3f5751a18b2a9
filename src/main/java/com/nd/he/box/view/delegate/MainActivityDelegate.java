/*
 * Main activity screen with the base header turned off before base setup; everything else comes
 * from HeaderDelegate.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

public class MainActivityDelegate extends HeaderDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
    }

}
