/*
 * Exposes WeChat login under the IThirdLogin interface by forwarding every call, lifecycle
 * callbacks included, to one WeChatInternalLogin created along with this object.
 */
package com.nd.third.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.third.login.IThirdLogin;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.nd.third.wechat.internal.WeChatInternalLogin;

public class WeChatLogin implements IThirdLogin{

    private WeChatInternalLogin mInternalLogin = new WeChatInternalLogin();

    @Override
    public void init(Context context) {
        mInternalLogin.init(context);
    }

    @Override
    public void login(Context context, ThirdLoginCallback callback) {
        mInternalLogin.login(context, callback);
    }

    @Override
    public void onResume(Activity context) {
        // Forwarding onResume lets the internal login report onTerminate when the user returns
        // while a WeChat request is still marked pending.
        mInternalLogin.onResume(context);
    }

    @Override
    public void onPause(Activity context) {
        mInternalLogin.onPause(context);
    }

    @Override
    public void onStart(Activity context) {
        mInternalLogin.onStart(context);
    }

    @Override
    public void onStop(Activity context) {
        mInternalLogin.onStop(context);
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        mInternalLogin.onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void logout() {
        mInternalLogin.logout();
    }

    @Override
    public void destroy() {
        // The internal instance drops its WeChat API here, so init must run again before another
        // login.
        mInternalLogin.destroy();
    }

}
