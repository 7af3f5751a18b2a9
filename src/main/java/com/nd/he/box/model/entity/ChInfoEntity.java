/*
 * Holds the hero display data for one battle player: image path, lookface, skin, and an evaluate
 * value and level, each passed through plain accessors.
 */
package com.nd.he.box.model.entity;

import java.io.Serializable;

/**
 * Kept Serializable because BattleUserEntity holds one in chInfo; without it, Java serialization
 * of a player with chInfo set would throw NotSerializableException.
 */
public class ChInfoEntity implements Serializable{
    /**
     * heroUrl : /avatar/68/68429_2.png
     * lookface : 68429
     * skin : 2
     */

    private String heroUrl;
    private int lookface;
    private int skin;
    private int evaluate;
    private int evaluateLevel;

    public String getHeroUrl() {
        return heroUrl;
    }

    public void setHeroUrl(String heroUrl) {
        this.heroUrl = heroUrl;
    }

    public int getLookface() {
        return lookface;
    }

    public void setLookface(int lookface) {
        this.lookface = lookface;
    }

    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        this.skin = skin;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }
}
