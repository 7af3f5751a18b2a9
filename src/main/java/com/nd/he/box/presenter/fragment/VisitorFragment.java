/*
 * Offers login and registration: bindEvenListener routes clicks on the two text views to onClick,
 * which opens the matching screen through IntentUtils from the host activity.
 */
package com.nd.he.box.presenter.fragment;

import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.view.delegate.VisitorFragDelegate;

public class VisitorFragment extends BaseFragment<VisitorFragDelegate> {

    @Override
    protected Class<VisitorFragDelegate> getDelegateClass() {
        return VisitorFragDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.tv_login, R.id.tv_regist);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Other view ids pass through the switch with no action beyond the base class's
            // onClick.
            case R.id.tv_login:
                IntentUtils.goToLogin(activity);
                break;
            case R.id.tv_regist:
                IntentUtils.toRegister(activity);
                break;
        }
    }
}
