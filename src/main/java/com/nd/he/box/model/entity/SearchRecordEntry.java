/*
 * Plain holder of a search text and its time. It does not extend GraphQlModel, so it carries no
 * server id.
 */
package com.nd.he.box.model.entity;

/**
 * 搜索记录，保存在本地库
 */
public class SearchRecordEntry {

    private String query;
    private long searchTime;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
