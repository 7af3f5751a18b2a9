/*
 * Main-tab delegate for the community page. It builds the shared main header with view lookup and
 * refresh switched off, shows the avatar, and sets the right icon to the nav_publish image.
 */
package com.nd.he.box.view.delegate;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.MainHeaderDelegate;
import com.nd.he.box.widget.dialog.CommunityPop;

public class CommunityDelegate extends MainHeaderDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void initViews() {
        findViewsEnabled = false;
        refreshEnabled = false;
        super.initViews();
        refreshAvatar();
        setViewVisible(rightIcon,true);
        rightIcon.setImageResource(R.drawable.nav_publish);
    }


    /**
     * Shows the pop only when it exists and is not already showing. It tags the pop with the
     * current tab index and anchors it to the header layout.
     */
    public void showPop(CommunityPop pop) {
        if(pop != null && !pop.isShowing()){
            pop.setType(tabLayout.getCurrentTab());
            pop.showAtView(headLayout);
        }
    }
}
