/*
 * Wraps the result of a placed bet as a BetOptionEntity in betOrder.
 */
package com.nd.he.box.model.entity;

/**
 * 下注结果
 */
public class betOrderEntity extends GraphQlModel {

    private BetOptionEntity betOrder;

    public BetOptionEntity getBetOrder() {
        return betOrder;
    }
}
