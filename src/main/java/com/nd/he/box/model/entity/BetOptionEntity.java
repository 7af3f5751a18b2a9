/*
 * Read-only betting option: the odds as a float and the team it backs.
 */
package com.nd.he.box.model.entity;

/**
 * 竞猜选项
 */
public class BetOptionEntity extends GraphQlModel {

    private float odds;
    private TeamEntry team;

    public float getOdds() {
        return odds;
    }

    public TeamEntry getTeam() {
        return team;
    }
}
