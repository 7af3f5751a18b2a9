/*
 * Holds one row of the home feed: an int type plus one payload, which is a banner list, a match
 * list or a news item.
 */
package com.nd.he.box.model.entity;

import java.util.List;

/**
 * 首页列表的一行：0 轮播图，1 正在投注的比赛，2 资讯
 */
public class IndexMultEntity implements MultEntity {

    private int type;
    private List<BannerEntity> bannerList;
    private List<MatchEntry> matchList;
    private NewsEntry newsEntry;

    public int getType() {
        return type;
    }

    /**
     * type and each of the three payloads have separate setters, and nothing links them, so the
     * code that builds a row must fill the payload that matches type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public List<BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public List<MatchEntry> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<MatchEntry> matchList) {
        this.matchList = matchList;
    }

    public NewsEntry getNewsEntry() {
        return newsEntry;
    }

    public void setNewsEntry(NewsEntry newsEntry) {
        this.newsEntry = newsEntry;
    }
}
