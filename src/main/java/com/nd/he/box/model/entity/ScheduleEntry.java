/*
 * Groups the matches for one schedule block: a title, an int type and the list of matches in it.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 赛程
 */
public class ScheduleEntry extends GraphQlModel {

    private String title;
    private int type;
    private ArrayList<MatchEntry> matchList;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public ArrayList<MatchEntry> getMatchList() {
        return matchList;
    }
}
