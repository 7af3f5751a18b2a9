/*
 * Serves as the handler behind a dynamic proxy for a listener interface loaded at run time, and
 * turns its OnSupport call into one InvokeCallback result. It treats the second OnSupport argument
 * as an object that has getOAID. A non-empty value goes to onSuccess, and every other outcome,
 * including any throwable, goes to onFailed.
 */
package com.lh.cn;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * <P>代理监听</P>
 */
public class OAIDProxyInvoke implements InvocationHandler {
    private static final String TAG = OAIDProxyInvoke.class.getSimpleName();

    private InvokeCallback mCallback;

    private OAIDProxyInvoke() {
    }

    public OAIDProxyInvoke(InvokeCallback callback) {
        mCallback = callback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            if (method.getName().equals("OnSupport")) {
                // The lookup uses the declared parameter type, and getDeclaredMethod throws when
                // the method is absent, which the catch reports through onFailed.
                Class<?> supplierClass = method.getParameterTypes()[1];
                Object idSupplier = args[1];
                Method getOAID = supplierClass.getDeclaredMethod("getOAID");
                if (getOAID != null && idSupplier != null) {
                    getOAID.setAccessible(true);
                    String oaid = (String) getOAID.invoke(idSupplier);
                    Log.d(TAG, "get oaid:" + oaid);
                    if (TextUtils.isEmpty(oaid)) {
                        mCallback.onFailed("oaid is empty");
                    } else {
                        mCallback.onSuccess(oaid);
                    }
                } else {
                    mCallback.onFailed("getOAID is unfound");
                }
            } else {
                mCallback.onFailed("getOAID is not supported");
            }
        } catch (Throwable t) {
            Log.e(TAG, "get oaid err:" + t.getMessage());
            mCallback.onFailed(t.getMessage());
        }
        return null;
    }

    public interface InvokeCallback {
        void onSuccess(String oaid);

        void onFailed(String msg);
    }
}
