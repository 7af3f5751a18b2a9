/*
 * Wraps the list of search query records and exposes that one list through getSearchQueryRec and
 * the getList override from GraphQlModel.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 查询关键字集合
 */
public class SearchQueryList extends GraphQlModel {

    /**
     * 查询关键字集合
     */
    private ArrayList<SearchRecordEntry> searchQueryRec;

    public ArrayList<SearchRecordEntry> getSearchQueryRec() {
        return searchQueryRec;
    }

    public void setSearchQueryRec(ArrayList<SearchRecordEntry> searchQueryRec) {
        this.searchQueryRec = searchQueryRec;
    }

    /**
     * Returns the searchQueryRec reference unchanged, which is null until setSearchQueryRec is
     * called.
     */
    @Override
    public ArrayList getList() {
        return searchQueryRec;
    }
}
