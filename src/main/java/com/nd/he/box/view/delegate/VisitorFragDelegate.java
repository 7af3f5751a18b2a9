/*
 * Sets up the visitor fragment layout with the header turned off and looks up the login text view.
 */
package com.nd.he.box.view.delegate;

import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;

public class VisitorFragDelegate extends HeaderDelegate {

    private TextView tvLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
	    
	    tvLogin = (TextView) findView(R.id.tv_login);
    }
}
