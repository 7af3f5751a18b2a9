/*
 * Wraps a list of expense records and hands out that one list both through getCashList and through
 * the getList override inherited from GraphQlModel.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 消费记录 容器
 */
public class ExpenseList extends GraphQlModel {

    /**
     * 消费记录 集合
     */
    private ArrayList<ExpenseEntity> cashList;

    public ArrayList<ExpenseEntity> getCashList() {
        return cashList;
    }

    public void setCashList(ArrayList<ExpenseEntity> cashList) {
        this.cashList = cashList;
    }

    /**
     * Raw-typed view of cashList; it is the same reference, so it is null until setCashList runs.
     */
    @Override
    public ArrayList getList() {
        return cashList;
    }
}
