/*
 * Holds one news article: title, page link, writer, likes, thumbnail settings, keywords, two
 * flags, type, video link and text, creation time, comment count and content images. It nests
 * NewsEntry for recommended articles and for a detail object, so a detail response and its
 * recommendations share this one read-only type.
 */
package com.nd.he.box.model.entity;

import java.util.List;

/**
 * 资讯
 */
public class NewsEntry extends GraphQlModel {

    private String title;
    private String pageUrl;
    private UserEntity writer;
    private int likes;
    /**
     * thumbnailDisplayMode and newsType are plain ints; this class defines no named values for
     * them.
     */
    private int thumbnailDisplayMode;
    private String thumbnail4Rec;
    private List<String> keyWords;
    /**
     * The boolean getters reuse the field names as method names: isAwesome() returns the isAwesome
     * field and isFixedAtTop() returns isFixedAtTop.
     */
    private boolean isAwesome;
    private boolean isFixedAtTop;
    private int newsType;
    private String videoUrl;
    private String text4video;
    private long createTime;
    private int commentCount;
    private List<String> imageInContent;
    private List<NewsEntry> recommendNews;
    private NewsEntry normalNewsDetail;

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public UserEntity getWriter() {
        return writer;
    }

    public int getLikes() {
        return likes;
    }

    public int getThumbnailDisplayMode() {
        return thumbnailDisplayMode;
    }

    public String getThumbnail4Rec() {
        return thumbnail4Rec;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public boolean isAwesome() {
        return isAwesome;
    }

    public boolean isFixedAtTop() {
        return isFixedAtTop;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getText4video() {
        return text4video;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<String> getImageInContent() {
        return imageInContent;
    }

    public List<NewsEntry> getRecommendNews() {
        return recommendNews;
    }

    public NewsEntry getNormalNewsDetail() {
        return normalNewsDetail;
    }
}
