/*
 * Presenter for quick registration: it fills random credentials, watches the inputs, toggles
 * password visibility, opens the two links and registers.
 */
package com.nd.commplatform.mvp.ipresenter;

import android.widget.EditText;

public interface IFastRegisterPresenter {

    boolean isShowBack();

    void loadRandomAccount();

    void onBack();

    void listenerInputChanged();

    void togglePasswordVisible(EditText et);

    void openAgreementLink();

    void openPrivacyLink();

    void doRegister();
}
