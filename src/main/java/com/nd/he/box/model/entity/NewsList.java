/*
 * Wraps the news lists that three kinds of query can return and exposes whichever one is present.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 资讯列表：普通列表、关键字查询和搜索的结果
 */
public class NewsList extends GraphQlModel {

    private ArrayList<NewsEntry> normalNewsList;
    private ArrayList<NewsEntry> queryNormalNews;
    private ArrayList<NewsEntry> searchNewsByInclude;

    @Override
    public ArrayList getList() {
        // The priority order is normalNewsList, then queryNormalNews, then searchNewsByInclude,
        // which may itself be null.
        if (normalNewsList != null) {
            return normalNewsList;
        }
        return queryNormalNews != null ? queryNormalNews : searchNewsByInclude;
    }
}
