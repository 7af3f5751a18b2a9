/*
 * Read-only pair of a difficulty level and the star count earned on it.
 */
package com.nd.he.box.model.entity;

/**
 * 关卡难度的星数
 */
public class BattleMode extends GraphQlModel {

    private int difficultyLevel;
    private int star;

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getStar() {
        return star;
    }
}
