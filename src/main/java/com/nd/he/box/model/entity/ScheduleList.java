/*
 * Wraps a list of match schedule entries and exposes that one list through getScheduleList and the
 * getList override.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 赛事赛程 集合
 */
public class ScheduleList extends GraphQlModel {

    /**
     * 赛事赛程列表集合
     */
    private ArrayList<ScheduleEntry> scheduleList;

    public ArrayList<ScheduleEntry> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(ArrayList<ScheduleEntry> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Returns the scheduleList reference itself, which is null if it was never set.
     */
    @Override
    public ArrayList getList() {
        return scheduleList;
    }
}
