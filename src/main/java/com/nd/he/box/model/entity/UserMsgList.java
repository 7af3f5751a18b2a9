/*
 * Carries a list of user notices from a GraphQL response and returns the same noticeList reference
 * through the GraphQlModel getList override.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * Describe:消息列表
 */
public class UserMsgList extends GraphQlModel {
    public ArrayList<UserMsgEntity> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(ArrayList<UserMsgEntity> noticeList) {
        this.noticeList = noticeList;
    }

    private ArrayList<UserMsgEntity> noticeList;

    @Override
    public ArrayList getList() {
        return noticeList;
    }
}
