/*
 * Holds one notification: the sender, their text, an int state, type and jump type, the creation
 * time, and references to the post, post floor, news or comment it concerns.
 */
package com.nd.he.box.model.entity;

/**
 * 消息通知
 */
public class UserMsgEntity extends GraphQlModel {

    private UserEntity fromUser;
    private String fromContent;
    private int state;
    private int type;
    private int jumpType;
    private long createTime;
    /**
     * The six reference fields are independent and any of them can be null. Nothing here picks one
     * based on type or jumpType, so readers must null-check the one they use.
     */
    private TiebaEntity forumPost;
    private CommentEntry forumPostAsFloor;
    private CommentEntry forumPostInFloor;
    private NewsEntry normalNews;
    private CommentEntry commentAsFloor;
    private CommentEntry commentInFloor;

    public UserEntity getFromUser() {
        return fromUser;
    }

    public String getFromContent() {
        return fromContent;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getJumpType() {
        return jumpType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public TiebaEntity getForumPost() {
        return forumPost;
    }

    public CommentEntry getForumPostAsFloor() {
        return forumPostAsFloor;
    }

    public CommentEntry getForumPostInFloor() {
        return forumPostInFloor;
    }

    public NewsEntry getNormalNews() {
        return normalNews;
    }

    public CommentEntry getCommentAsFloor() {
        return commentAsFloor;
    }

    public CommentEntry getCommentInFloor() {
        return commentInFloor;
    }
}
