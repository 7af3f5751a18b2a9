/*
 * Models a comment or reply with its text, counts, author and images, the nested replies under it,
 * and links to what it answers: another comment, a post or a user. Nested fields reuse the same
 * type, so a whole reply tree is built from CommentEntry objects.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论、回帖
 */
public class CommentEntry extends GraphQlModel {

    private String content;
    private int commentCount;
    private int replyCount;
    private int likes;
    private long createTime;
    private UserEntity author;
    private List<CommentEntry> subReply;
    private ArrayList<String> imagesWith;
    private String belongToComment;
    private CommentEntry replyToComment;
    private CommentEntry replyToPost;
    private UserEntity replyToUser;

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Only the like count has a setter, so it is the one field callers can change after the object
     * is built.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserEntity getAuthor() {
        return author;
    }

    public List<CommentEntry> getSubReply() {
        return subReply;
    }

    public ArrayList<String> getImagesWith() {
        return imagesWith;
    }

    public String getBelongToComment() {
        return belongToComment;
    }

    public CommentEntry getReplyToComment() {
        return replyToComment;
    }

    public CommentEntry getReplyToPost() {
        return replyToPost;
    }

    public UserEntity getReplyToUser() {
        return replyToUser;
    }

    /**
     * Returns "" when there is no author; otherwise it passes the author's name through, which may
     * itself be null.
     */
    public String getAuthorName() {
        return author != null ? author.getName() : "";
    }

    /**
     * Uses the same fallback for the avatar: "" without an author, otherwise the author's avatar
     * as stored.
     */
    public String getAuthorHeadPic() {
        return author != null ? author.getAvatar() : "";
    }
}
