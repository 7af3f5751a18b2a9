/*
 * Groups a user with that user's bet orders and two totals. Total cost and total earnings are kept
 * as strings, so any arithmetic on them needs parsing first. It does not override getList, unlike
 * the list containers here.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**投注历史订单排行榜
 */

public class HistoryOfBetEntity extends GraphQlModel {

    /**所有订单*/
    private ArrayList<HistoryOrderEntity> orderList;

    /**用户*/
    private UserEntity user;

    /**总投注*/
    private String totalCost;

    /**总盈利*/
    private String totalEarn;

    public ArrayList<HistoryOrderEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<HistoryOrderEntity> orderList) {
        this.orderList = orderList;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalEarn() {
        return totalEarn;
    }

    public void setTotalEarn(String totalEarn) {
        this.totalEarn = totalEarn;
    }
}
