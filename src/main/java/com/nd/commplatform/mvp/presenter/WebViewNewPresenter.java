/*
 * Web view screen presenter that only hands its view to BaseWebviewPresenter and adds no behaviour
 * of its own.
 */
package com.nd.commplatform.mvp.presenter;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIdCardInfo;
import com.nd.commplatform.mvp.ipresenter.IWebViewNewPresenter;
import com.nd.commplatform.mvp.iview.IWebViewNew;

public class WebViewNewPresenter extends BaseWebviewPresenter implements IWebViewNewPresenter {

    private NdCallbackListener<NdIdCardInfo>        mCallback;

    public WebViewNewPresenter(IWebViewNew view) {
        super(view);
    }

}
