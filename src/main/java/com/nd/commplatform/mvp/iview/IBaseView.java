package com.nd.commplatform.mvp.iview;

import android.content.Context;

/**
 * Common view contract: a loading indicator with or without a message, two context getters, and
 * close, back, hide and show actions.
 */
public interface IBaseView {

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void removeLoading();

    Context getContext();

    void closeDialog();

    void onBack();

    void hide();

    void show();

    Context getActivityContext();
}
