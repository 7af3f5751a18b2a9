/*
 * Presenter for binding a guest account, by third-party platform type or by moving to the next
 * step.
 */
package com.nd.commplatform.mvp.ipresenter;

public interface IGuestBindAccountPresenter {

    void initThirdLoginPlatformInLoginForm();

    void bindThirdPlatform(int platformType);

    void next();
}
