/*
 * View for guest binding: it toggles the QQ and WX login entries and exposes the phone input and
 * its layout.
 */
package com.nd.commplatform.mvp.iview;

import android.view.View;

public interface IGuestBindAccountView extends IBaseView {

    void displayQQLogin(boolean isShow);

    void displayWXLogin(boolean isShow);

    View getEtMobileNo();

    String getMobileNo();

    void hideInput();

    View getLayoutPhone();
}
