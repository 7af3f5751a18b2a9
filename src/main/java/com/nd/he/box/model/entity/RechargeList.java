/*
 * Wraps a list of recharge options and returns that same list through getChargeList and the
 * getList override.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 充值信息 容器
 */
public class RechargeList extends GraphQlModel {

    /**
     * 充值信息 集合
     */
    private ArrayList<RechargeEntity> chargeList;

    public ArrayList<RechargeEntity> getChargeList() {
        return chargeList;
    }

    public void setChargeList(ArrayList<RechargeEntity> chargeList) {
        this.chargeList = chargeList;
    }

    /**
     * Returns the chargeList reference itself, which is null until setChargeList runs.
     */
    @Override
    public ArrayList getList() {
        return chargeList;
    }
}
