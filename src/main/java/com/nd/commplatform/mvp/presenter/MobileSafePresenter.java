/*
 * Passes an IMobileSafeView to BaseWebviewPresenter and adds no behaviour of its own.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.mvp.iview.IMobileSafeView;

public class MobileSafePresenter extends BaseWebviewPresenter {


    public MobileSafePresenter(IMobileSafeView view) {
        super(view);
    }
}
