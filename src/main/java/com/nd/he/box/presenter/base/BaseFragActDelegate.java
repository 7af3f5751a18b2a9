package com.nd.he.box.presenter.base;

import com.nd.he.box.R;

public class BaseFragActDelegate extends HeaderDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void initViews() {
        // The header is switched off before super.initViews, so HeaderDelegate binds no header
        // views. Toolbar setup and back/share listeners are then skipped.
        setHeaderEnabled(false);
        super.initViews();
    }
}
