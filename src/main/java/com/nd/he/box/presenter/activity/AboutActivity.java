/*
 * Shows the about screen through AboutDelegate, setting its title and the app version name.
 */
package com.nd.he.box.presenter.activity;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.utils.AppUtils;
import com.nd.he.box.view.delegate.AboutDelegate;

public class AboutActivity extends BaseActivity<AboutDelegate> {

    @Override
    protected Class<AboutDelegate> getDelegateClass() {
        return AboutDelegate.class;
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setTitleRes(R.string.about_title);
        // The version text comes from AppUtils, with this activity as the context.
        viewDelegate.setVersion(AppUtils.getVersionName(this));
    }

}
