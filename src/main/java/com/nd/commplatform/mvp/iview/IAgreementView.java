/*
 * Base view that can also display agreement text passed in as a string.
 */
package com.nd.commplatform.mvp.iview;

public interface IAgreementView extends IBaseView {

    void setAgreementContent(String agreement);
}
