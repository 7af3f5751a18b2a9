/*
 * View delegate for the about screen: it uses the about layout with the shared header and writes a
 * version string into one text view.
 */
package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

public class AboutDelegate extends HeaderDelegate {
    private TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        super.initViews();
        versionText = (TextView) findView(R.id.tv_version);
    }

    /**
     * initViews must have run first, because versionText is null until then.
     */
    public void setVersion(String version) {
        versionText.setText(version);
    }
}
