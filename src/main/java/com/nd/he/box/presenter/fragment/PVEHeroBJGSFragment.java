/*
 * Shows a text from the fragment arguments under "desc", handing it to the delegate's
 * setBjgsContent in initValue; with no arguments, nothing is set.
 */
package com.nd.he.box.presenter.fragment;

import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.PVEHeroBJGSDelegate;

public class PVEHeroBJGSFragment extends BaseFragment<PVEHeroBJGSDelegate> {
    private String description;
    @Override
    protected Class<PVEHeroBJGSDelegate> getDelegateClass() {
        return PVEHeroBJGSDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        if(getArguments() != null){
            description = getArguments().getString("desc");
            viewDelegate.setBjgsContent(description);
        }
    }

}
