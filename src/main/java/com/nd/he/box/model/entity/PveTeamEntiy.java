/*
 * Read-only hero slot in a PVE lineup: the hero id, its level and its star count.
 */
package com.nd.he.box.model.entity;

/**
 * PVE 阵容中的英雄
 */
public class PveTeamEntiy extends GraphQlModel {

    private int hid;
    private int level;
    private int star;

    public int getHid() {
        return hid;
    }

    public int getLevel() {
        return level;
    }

    public int getStar() {
        return star;
    }
}
