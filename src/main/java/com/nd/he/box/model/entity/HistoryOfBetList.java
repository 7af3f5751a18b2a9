/*
 * Wraps a list of per-user bet history entries and returns that same list through
 * getHistoryOfBetList and the getList override.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 投注历史
 */

public class HistoryOfBetList extends GraphQlModel {

    private ArrayList<HistoryOfBetEntity> historyOfBetList;

    public ArrayList<HistoryOfBetEntity> getHistoryOfBetList() {
        return historyOfBetList;
    }

    public void setHistoryOfBetList(ArrayList<HistoryOfBetEntity> historyOfBetList) {
        this.historyOfBetList = historyOfBetList;
    }

    /**
     * Returns the historyOfBetList reference unchanged, which is null until set.
     */
    @Override
    public ArrayList getList() {
        return historyOfBetList;
    }
}
