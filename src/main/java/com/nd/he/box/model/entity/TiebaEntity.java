/*
 * Holds one forum post as read from a GraphQL response: author, title and content, counters,
 * timestamps, media URLs and flags, plus two slots for nested entities of the same type. Almost
 * every accessor only reads or writes its field, but two derive values instead. getVideoThumurl
 * builds a thumbnail address from the video URL. getVoiceLen parses a length out of the voice URL
 * and stores it back into voiceLen, so that getter changes state.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;

public class TiebaEntity extends GraphQlModel {
    private boolean isOffical;

    private String shareUrl;

    /**
     * Both detail fields hold another TiebaEntity, so a post can nest a detail object of its own
     * shape; they are null unless assigned.
     */
    private TiebaEntity PostDetail;
    private TiebaEntity forumPostDetail;
    private UserEntity author;
    private String title;
    private String content;
    private int contentType;
    private int replyCount;
    private int likes;
    private boolean isAwesome;
    private ArrayList<String> imagesWith;
    private String videoWith;
    private String voiceWith;
    private String voiceLen;
    private long createTime;
    private long lastTouchTime;
    private String videoThumurl;
    private boolean isFixedAtTop;




    public boolean isOffical() {
        return isOffical;
    }

    public void setOffical(boolean offical) {
        isOffical = offical;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVoiceLen(String voiceLen) {
        this.voiceLen = voiceLen;
    }

    public TiebaEntity getPostDetail() {
        return PostDetail;
    }

    public void setPostDetail(TiebaEntity postDetail) {
        PostDetail = postDetail;
    }

    public TiebaEntity getForumPostDetail() {
        return forumPostDetail;
    }

    public void setForumPostDetail(TiebaEntity forumPostDetail) {
        this.forumPostDetail = forumPostDetail;
    }

    public boolean isFixedAtTop() {
        return isFixedAtTop;
    }

    public void setFixedAtTop(boolean fixedAtTop) {
        isFixedAtTop = fixedAtTop;
    }

    public UserEntity getAuthor() {
        return author;
    }

    public void setAuthor(UserEntity author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isAwesome() {
        return isAwesome;
    }

    public void setAwesome(boolean awesome) {
        isAwesome = awesome;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this entity; it is
     * null if none was set.
     */
    public ArrayList<String> getImagesWith() {
        return imagesWith;
    }

    public void setImagesWith(ArrayList<String> imagesWith) {
        this.imagesWith = imagesWith;
    }

    public String getVideoWith() {
        return videoWith;
    }

    public void setVideoWith(String videoWith) {
        this.videoWith = videoWith;
    }

    public String getVoiceWith() {
        return voiceWith;
    }

    public void setVoiceWith(String voiceWith) {
        this.voiceWith = voiceWith;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public void setLastTouchTime(long lastTouchTime) {
        this.lastTouchTime = lastTouchTime;
    }

    /**
     * Builds the address from videoWith by appending a fixed frame-grab and resize suffix whose
     * final height, 360, is concatenated as a number; a null videoWith yields a string starting
     * with "null".
     */
    public String getVideoThumurl() {
        return videoWith + "?vframe/png/offset/1/w/480/h/480|imageView2/1/w/480/h/" + 360;
    }

    public void setVideoThumurl(String videoThumurl) {
        this.videoThumurl = videoThumurl;
    }

    /**
     * Parses on every call and caches the result in voiceLen; when voiceWith is empty or has no
     * usable marker, whatever was stored before, possibly null, is returned unchanged.
     */
    public String getVoiceLen() {
        // the voice length is carried in the voice URL after "vl="
        if (!StringUtil.isEmpty(voiceWith)) {
            // Example: "a.amr?vl=15" splits into "a.amr?" and "15", giving 15 followed by two
            // single quotes; text after a second "vl=" is dropped because only the second piece is
            // read.
            String[] len = voiceWith.split("vl=");
            // A URL ending in "vl=" yields a single piece because split drops trailing empty
            // strings, so the old value is kept.
            if (len.length > 1) {
                voiceLen = len[1] + "''";
            }

        }
        return voiceLen;
    }
}
