package com.nd.commplatform.mvp.iview;

import android.view.View;

/**
 * View for phone number login, extending UniLoginView: the number input, its layout, and hiding
 * the input.
 */
public interface IPhoneLoginView extends UniLoginView {

    String getMobileNo();

    View getEtMobileNo();

    void hideInput();

    View getLayoutPhone();
}
