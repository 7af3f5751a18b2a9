/*
 * Runs WeChat OAuth login. After the install check it registers as the pending handler and sends a
 * SendAuth request with scope snsapi_userinfo and a fresh random state. On a successful response
 * it checks the returned state against the one sent and reports a JSON string with the app id and
 * the auth code.
 */
package com.nd.third.wechat.internal;

import android.content.Context;

import com.nd.commplatform.third.login.IThirdLogin;
import com.nd.commplatform.third.login.LoginError;
import com.nd.commplatform.third.login.ThirdLoginCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;

public class WeChatInternalLogin extends WeChatBase<ThirdLoginCallback> implements IThirdLogin {

    private static final SecureRandom STATE_RANDOM = new SecureRandom();

    private String mState;

    @Override
    public boolean initWxApi(Context context, ThirdLoginCallback callback) {
        if (callback == null) {
            throw new RuntimeException("callback is null");
        }
        // When WeChat is missing, the base leaves mCallback untouched, so the error goes straight
        // to the given callback.
        if (!super.initWxApi(context, callback)) {
            callback.onError(LoginError.NOT_INSTALLED_WX, null);
            return false;
        }
        return true;
    }

    @Override
    public void login(Context context, ThirdLoginCallback callback) {
        if (!initWxApi(context, callback)) {
            return;
        }
        registerHandle();
        // send auth
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        mState = buildState();
        req.state = mState;
        mWxApi.sendReq(req);
    }

    /**
     * Sixteen random bytes become 32 lowercase hex characters, two per byte. Masking with 0xff
     * turns byte -1 into 255, written as "ff", and byte 10 is zero-padded to "0a".
     */
    private static String buildState() {
        byte[] bytes = new byte[16];
        STATE_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public void logout() {
        // 微信无需任何处理
    }

    @Override
    protected void handleSuccessResp(BaseResp resp) {
        // Responses of any other type are ignored without a callback.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // The state is single-use. It is cleared before comparing, so a second or replayed
            // response fails with WX_LOGIN_FAILED.
            String expectedState = mState;
            mState = null;
            if (expectedState == null || !expectedState.equals(authResp.state)) {
                if (mCallback != null) {
                    mCallback.onError(getErrorCode(), null);
                }
                return;
            }
            String code = authResp.code;
            // For app id "wx1" and code "abc" this yields {"appId":"wx1","code":"abc"}.
            String resultStr = String.format("{\"appId\":\"%1$s\",\"code\":\"%2$s\"}", appId, code);
            if (mCallback != null) {
                mCallback.onSuccess(resultStr);
            }
        }
    }

    @Override
    protected int getErrorCode() {
        return LoginError.WX_LOGIN_FAILED;
    }

}
