/*
 * Purchase record: addData writes the event time and the user id, order id, amount and purchase
 * type, each as a String.
 */
package com.nd.analytics.model.entity;

import java.util.Map;

/**
 * 充值事件数据
 */
public class PurchaseEntity extends BaseSingleEntity {
    private String userId;
    private String orderId;
    /**
     * Held as text, so the amount is reported exactly as set; for example, 6.00 stays 6.00 rather
     * than becoming 6.0.
     */
    private String amount;
    private String purchaseType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    @Override
    protected void addData(Map<String, Object> map) {
        map.put("eventTime", getTimestamp()); //事件触发时间
        // Fields never set are put as null values, so these keys are always in the map.
        map.put("userId", userId);
        map.put("orderId", orderId);
        map.put("amount", amount);
        map.put("purchaseType", purchaseType);
    }
}
