/*
 * One favourite record holding either a news item or a forum post; whichever field was not filled
 * returns null from its getter.
 */
package com.nd.he.box.model.entity;

/**
 * 收藏：type 区分资讯和帖子
 */
public class CollectEntity extends GraphQlModel {

    private int type;
    private NewsEntry favouriteNews;
    private TiebaEntity favouritePost;

    public int getType() {
        return type;
    }

    public NewsEntry getFavouriteNews() {
        return favouriteNews;
    }

    public TiebaEntity getFavouritePost() {
        return favouritePost;
    }
}
