/*
 * Presenter for the ID card prompt: fetch card info, open verification, or cancel.
 */
package com.nd.commplatform.mvp.ipresenter;

import android.content.Context;

public interface IVerifyIdCardAlterPresenter {
    void getIdCard();

    void openVerifyIdCard(Context ctx);

    void onCancle();
}
