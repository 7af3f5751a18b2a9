/*
 * Wraps a list of matches for getList, and also carries a single public match field that sits
 * outside that list.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 比赛列表 容器
 */
public class MatchList extends GraphQlModel {

    /**
     * 比赛列表集合
     */
    private ArrayList<MatchEntry> matchList;

    /**
     * A public single match reference; getList and getMatchList return only matchList, never this
     * entry.
     */
    public MatchEntry match;
    public ArrayList<MatchEntry> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<MatchEntry> matchList) {
        this.matchList = matchList;
    }

    @Override
    public ArrayList getList() {
        return matchList;
    }
}
