/*
 * Implements the IThirdLogin contract for QQ by forwarding every call unchanged to one
 * QQInternalLogin built in the constructor. Init, login, logout, destroy and the Activity
 * lifecycle hooks all reach that same inner object, so any state it keeps lasts as long as this
 * QQLogin. The class holds no state of its own beyond that reference.
 */
package com.nd.third.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.third.login.IThirdLogin;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.third.qq.internal.QQInternalLogin;

public class QQLogin implements IThirdLogin {
    /**
     * Created once per QQLogin and never replaced.
     */
    private QQInternalLogin mInternalLogin;

    public QQLogin() {
        mInternalLogin = new QQInternalLogin();
    }

    @Override
    public void init(Context context) {
        mInternalLogin.init(context);
    }

    @Override
    public void login(Context context, ThirdLoginCallback callback) {
        mInternalLogin.login(context, callback);
    }

    @Override
    public void onResume(Activity activity) {
        mInternalLogin.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mInternalLogin.onPause(activity);
    }

    @Override
    public void onStart(Activity activity) {
        mInternalLogin.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mInternalLogin.onStop(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        mInternalLogin.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        mInternalLogin.logout();
    }

    @Override
    public void destroy() {
        mInternalLogin.destroy();
    }
}
