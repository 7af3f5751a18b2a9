/*
 * Passes a sign-in reply on to an OnLoginCallBack. Status 0 gives onLoginSuccess with the
 * signed-in user, any other status gives onLoginError with the status and message, and transport
 * errors arrive as onLoginMessage. A reply without signin calls nothing.
 */
package com.nd.he.box.http.callback;

import com.nd.he.box.callback.OnLoginCallBack;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.UserEntity;

public class LoginGetUserCallback implements CommonCallback {
    /**
     * May be null; each call on it is guarded, so results are then dropped.
     */
    private OnLoginCallBack loginCallback;

    @Override
    public void onSuccess(Object entity) {
        handleLoginResult((CommonEntity<BaseCodeEntity>) entity);
    }

    public LoginGetUserCallback(OnLoginCallBack loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(String message) {
        if (loginCallback != null) {
            loginCallback.onLoginMessage(message);
        }
    }

    public void handleLoginResult(CommonEntity<BaseCodeEntity> entity) {
        BaseCodeEntity data = entity.getData();
        BaseCodeEntity signIn = data.getSignin();
        if (signIn != null) {
            int status = signIn.getStatus();
            if (status == 0) {
                // The user is taken from signin, not from the top level of data.
                UserEntity user = signIn.getUser();
                if (loginCallback != null) {
                    loginCallback.onLoginSuccess(user);
                }
            } else {
                if (loginCallback != null) {
                    loginCallback.onLoginError(signIn.getStatus(), signIn.getMsg());
                }
            }
        }
    }
}
