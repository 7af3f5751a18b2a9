/*
 * Purchase event: the constructor copies the user id, order id, amount, payment type and category
 * into the entity. The amount stays the caller's string, and "in_app_purchase" is its event id.
 */
package com.nd.analytics.model.event;

import android.content.Context;

import com.nd.analytics.model.entity.PurchaseEntity;

/**
 * 充值事件
 */
public class PurchaseEvent extends BaseEvent<PurchaseEntity> {

    public PurchaseEvent(Context context, String userId, String orderId, String amount, String purchaseType, String category, String extra) {
        super(context, extra);
        entity.setUserId(userId);
        entity.setOrderId(orderId);
        entity.setAmount(amount);
        entity.setPurchaseType(purchaseType);
        entity.setCategory(category);
    }

    @Override
    protected String key() {
        return "event";
    }

    @Override
    protected String eventId() {
        return "in_app_purchase";
    }


}
