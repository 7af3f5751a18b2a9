/*
 * Read-only order result whose createChargeOrder nests another OrderEntity carrying its own data
 * string.
 */
package com.nd.he.box.model.entity;

/**
 * 充值订单：data 交给支付
 */
public class OrderEntity extends GraphQlModel {

    private OrderEntity createChargeOrder;
    private String data;

    public OrderEntity getCreateChargeOrder() {
        return createChargeOrder;
    }

    public String getData() {
        return data;
    }
}
