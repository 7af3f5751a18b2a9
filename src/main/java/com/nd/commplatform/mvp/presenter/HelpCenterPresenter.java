/*
 * Help-center presenter that takes all web-view behavior from BaseWebviewPresenter and adds
 * nothing.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.mvp.iview.IHelpCenterView;

public class HelpCenterPresenter extends BaseWebviewPresenter {

    public HelpCenterPresenter(IHelpCenterView helpCenterView) {
        super(helpCenterView);
    }
}
