/*
 * Guide screen delegate: uses the activity_guide layout and turns the header off before the base
 * setup.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

public class GuideActDelegate extends HeaderDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();

    }


}
