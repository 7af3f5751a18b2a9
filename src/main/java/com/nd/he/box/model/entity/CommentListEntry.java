/*
 * Carries up to four comment lists and lets getList pick whichever one is set, so callers of the
 * shared getList need not know which list was filled.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 评论列表
 */
public class CommentListEntry extends GraphQlModel {
    private ArrayList<CommentEntry> comment;
    private ArrayList<CommentEntry> commentFloor;
    private ArrayList<CommentEntry> forumReplyAsFloorList;//回复
    private ArrayList<CommentEntry> forumReplyInFloorList;//评论

    public ArrayList<CommentEntry> getForumReplyAsFloorList() {
        return forumReplyAsFloorList;
    }

    public void setForumReplyAsFloorList(ArrayList<CommentEntry> forumReplyAsFloorList) {
        this.forumReplyAsFloorList = forumReplyAsFloorList;
    }

    public ArrayList<CommentEntry> getForumReplyInFloorList() {
        return forumReplyInFloorList;
    }

    public void setForumReplyInFloorList(ArrayList<CommentEntry> forumReplyInFloorList) {
        this.forumReplyInFloorList = forumReplyInFloorList;
    }

    public ArrayList<CommentEntry> getComment() {
        return comment;
    }

    public void setComment(ArrayList<CommentEntry> comment) {
        this.comment = comment;
    }

    public ArrayList<CommentEntry> getCommentFloor() {
        return commentFloor;
    }

    public void setCommentFloor(ArrayList<CommentEntry> commentFloor) {
        this.commentFloor = commentFloor;
    }

    @Override
    public ArrayList getList() {
        // Preference order is comment, commentFloor, forumReplyAsFloorList, forumReplyInFloorList,
        // and the first non-null one wins even when empty, so an empty comment hides a
        // commentFloor of three entries; with all four null it returns null.
        return comment != null ? comment : commentFloor != null ? commentFloor :
                forumReplyAsFloorList != null ? forumReplyAsFloorList :
                        forumReplyInFloorList != null ? forumReplyInFloorList : comment;
    }
}
