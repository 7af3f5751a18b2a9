/*
 * Callback pair for a confirm dialog, with one method for each button answer.
 */
package com.nd.commplatform.mvp.ipresenter;

public interface IConfirmPresenter {
    void onYes();
    void onNo();
}
