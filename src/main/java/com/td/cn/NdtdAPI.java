/*
 * Forwards analytics events to TalkingData AppCpa by posting Runnables to a Handler on the main
 * looper, so SDK calls run on the main thread in the order they were posted. initOnMainThread must
 * run first with a non-null context, because only it assigns mMainHandler, which every other event
 * method posts through. onCustEvent does nothing.
 */
package com.td.cn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class NdtdAPI implements INdtdAPI {

    private Handler mMainHandler = null;

    /**
     * 在主线程初始化 TalkingData
     */
    public void initOnMainThread(final Context context, final String appId, final String channelId) {
        // A null context returns before the handler is created, so later event calls find
        // mMainHandler still null.
        if (context == null) {
            Log.e("tdapi", "context null");
            return;
        }
        // An empty appId is only logged; initialization still goes ahead.
        if (TextUtils.isEmpty(appId)) {
            Log.e("tdapi", "appId null");
        }
        // The handler is created once and reused if init is called again.
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        mMainHandler.post(new Runnable() {
            public void run() {
                TalkingDataAppCpa.init(context, appId, channelId);
                // This only logs; an empty channelId does not stop initialization, which has
                // already run.
                if (TextUtils.isEmpty(channelId))
                    Log.e("tdapi", "init channelId null");
                else
                    Log.e("tdapi", "init ok");
            }
        });
    }


    public void onRegister(final String userId) {
        mMainHandler.post(new Runnable() {
            public void run() {
                TalkingDataAppCpa.onRegister(userId);
                Log.e("tdapi", "onRegister ok");
            }
        });
    }

    public void onLogin(final String userId) {
        mMainHandler.post(new Runnable() {
            public void run() {
                TalkingDataAppCpa.onLogin(userId);
                Log.e("tdapi", "onLogin ok");
            }
        });
    }

    public void onCreateRole(final String roleInfo) {
        mMainHandler.post(new Runnable() {
            public void run() {
                TalkingDataAppCpa.onCreateRole(roleInfo);
                Log.e("tdapi", "onCreateRole ok");
            }
        });
    }

    public void onPay(final String userId, final String orderId, final int amount, final String currency, final String payType) {
        mMainHandler.post(new Runnable() {
            public void run() {
                TalkingDataAppCpa.onPay(userId, orderId, amount, currency, payType);
                Log.e("tdapi", "onPay ok");
            }
        });
    }

    /**
     * Both arguments are ignored and nothing is posted.
     */
    public void onCustEvent(int labelResId, String eventName) {

    }
}
