package com.tendcloud.appcpa;

import android.content.Context;

/**
 * Stand-in for TalkingData's TalkingDataAppCpa (an ad-tracking service that no registry serves). Nothing is
 * tracked: each call is accepted and dropped.
 */
public class TalkingDataAppCpa {

    public static void init(Context context, String appId, String channelId) {
    }

    public static void onRegister(String userId) {
    }

    public static void onLogin(String userId) {
    }

    public static void onCreateRole(String roleInfo) {
    }

    public static void onPay(String userId, String orderId, int amount, String currency, String payType) {
    }
}
