/*
 * Declares the analytics calls: an init taking app and channel ids, then register, login, role,
 * pay and custom-event notifications.
 */
package com.td.cn;

import android.content.Context;

public interface INdtdAPI {

    void initOnMainThread(Context context, String appId, String channelId);

    void onRegister(String userId);

    void onLogin(String userId);

    void onCreateRole(String roleInfo);

    void onPay(String userId, String orderId, int amount, String currency, String payType);

    void onCustEvent(int labelResId, String eventName);
}
