/*
 * Turns each Getui pass-through message into a notification. The payload bytes are parsed with
 * Gson as MessageEntry JSON. The parsed object is carried in an Intent aimed at PushReceive, which
 * PushUtil attaches to the notification it shows.
 */
package com.nd.he.box.service;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nd.he.box.model.entity.MessageEntry;

/**
 * 个推消息接收服务，由 MainActivity 交给 PushManager.registerPushIntentService
 */
public class GtIntentService extends GTIntentService {

    /**
     * 透传消息：payload 是 MessageEntry 的 json，以通知显示，点击交给 PushReceive
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        // The bytes are decoded with the platform default charset, and malformed JSON makes Gson
        // throw here before any notification is built.
        MessageEntry msgEntity = new Gson().fromJson(new String(payload), MessageEntry.class);
        Intent intent = new Intent(context, PushReceive.class);
        intent.putExtra(PushReceive.MESSAGE, msgEntity);
        PushUtil.showNotification(context, msgEntity, intent);
    }
}
