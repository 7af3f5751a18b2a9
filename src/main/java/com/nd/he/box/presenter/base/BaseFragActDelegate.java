package com.nd.he.box.presenter.base;

import com.nd.he.box.R;

public class BaseFragActDelegate extends HeaderDelegate {

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void initWidget() {
        // The header is switched off before super.initWidget, so HeaderDelegate binds no header
        // views. Toolbar setup and back/share listeners are then skipped.
        setHeaderEnabled(false);
        super.initWidget();
    }
}
