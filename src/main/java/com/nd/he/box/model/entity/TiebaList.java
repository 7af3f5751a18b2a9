/*
 * Carries one page of forum posts from a GraphQL response; getList hands the same forumPostList
 * reference, as a raw ArrayList, to code written against GraphQlModel.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * Describe:帖子列表
 */
public class TiebaList extends GraphQlModel {
    public ArrayList<TiebaEntity> getForumPostList() {
        return forumPostList;
    }

    public void setForumPostList(ArrayList<TiebaEntity> forumPostList) {
        this.forumPostList = forumPostList;
    }

    private ArrayList<TiebaEntity> forumPostList;

    @Override
    public ArrayList getList() {
        return forumPostList;
    }
}
