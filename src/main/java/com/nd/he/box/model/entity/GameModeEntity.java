/*
 * Holds two filter option lists, seasons and match subtypes, both as TypeEntity lists, and
 * implements the empty MultEntity marker interface. Unlike the list containers beside it, it does
 * not override getList.
 */
package com.nd.he.box.model.entity;

import java.util.List;

/**
 * 投注筛选赛事条件
 */
public class GameModeEntity extends GraphQlModel implements MultEntity {

    /**
     * 季节
     */
    private List<TypeEntity> season;

    /**
     * 比赛小类
     */
    private List<TypeEntity> mode;

    public List<TypeEntity> getSeason() {
        return season;
    }

    public void setSeason(List<TypeEntity> season) {
        this.season = season;
    }

    public List<TypeEntity> getMode() {
        return mode;
    }

    public void setMode(List<TypeEntity> mode) {
        this.mode = mode;
    }
}
