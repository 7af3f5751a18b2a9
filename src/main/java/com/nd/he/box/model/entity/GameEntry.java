/*
 * Holds one tournament's title, int state and logo, plus a showMore flag that callers can set.
 */
package com.nd.he.box.model.entity;

/**
 * 赛事
 */
public class GameEntry extends GraphQlModel {

    private String title;
    private int state;
    private Logo logo;
    private boolean showMore;

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    /**
     * Flattens the nested logo to its url, and returns null when there is no logo object.
     */
    public String getLogoUrl() {
        return logo != null ? logo.url : null;
    }

    /**
     * Must be Serializable because GameEntry is; otherwise serializing an entry that has a logo
     * would fail.
     */
    private static class Logo implements java.io.Serializable {
        private String url;
    }
}
