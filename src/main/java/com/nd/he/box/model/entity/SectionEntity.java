/*
 * One adventure section: the map name and the list of battle difficulties with their stars.
 */
package com.nd.he.box.model.entity;

import java.util.ArrayList;

/**
 * 冒险关卡
 */
public class SectionEntity extends GraphQlModel {

    private String mapName;
    private ArrayList<BattleMode> battle;

    public String getMapName() {
        return mapName;
    }

    public ArrayList<BattleMode> getBattle() {
        return battle;
    }
}
