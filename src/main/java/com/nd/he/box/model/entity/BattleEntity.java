/*
 * Holds one battle record as a flat set of String and int fields, filled and read through getters
 * and setters that store and return values without checks. It builds on GraphQlModel and also
 * declares Serializable for Java serialization. Only mode differs from plain access: setMode
 * stores a String, and getMode reads it back as an int through the inherited getInt, so the two
 * accessors for mode have different types. No accessor reads or changes another field, so fields
 * can be set in any order and partial records stay valid objects.
 */
package com.nd.he.box.model.entity;

import java.io.Serializable;

/**
 * Every int field that is never set keeps Java's default of 0, so a stored 0 and a field that was
 * never filled look the same to callers.
 */
public class BattleEntity extends GraphQlModel implements Serializable {
    /**
     * _id and uid are separate String keys; nothing in this class links them or checks one against
     * the other, and either reads as null until set.
     */
    private String _id;
    private String uid;
    private int heroId;
    /**
     * win, isEscape, matchResult and matchState are ints rather than booleans or enums; the
     * setters accept any int, so the allowed values are fixed only by whoever fills the record.
     */
    private int win;
    private int isEscape;
    private int matchResult;
    private int matchState;
    /**
     * mode is kept as the raw String and converted on every getMode call rather than at set time,
     * so whatever getInt does with an unusual string happens when the value is read, not when
     * setMode is called.
     */
    private String mode;
    /**
     * endTime, createdAt and updatedAt are plain strings; no parsing or format check happens here,
     * so ordering or comparing them is left to the caller.
     */
    private String endTime;
    private int exp;
    private int gold;
    private int btTime;
    private int score;
    /**
     * The lowercase c carries into the accessors, getMoralchange and setMoralchange, and any
     * name-based mapping must use that exact spelling.
     */
    private int moralchange;
    private int killHeroNum;
    private int dieNum;
    private int secAttNum;
    private int moreKill;
    private int seriesKill;
    private int endureDamage;
    /**
     * Because the field itself is named getMoney, its accessors are getGetMoney and setGetMoney;
     * renaming the field without the accessors, or the reverse, breaks the pairing.
     */
    private int getMoney;
    private int totalDamage;
    private int killBatmen;
    private int killNeutral;
    private int killBuild;
    private int outputDamageHero;
    private int outputDamageBuild;
    /**
     * honor is a String and is separate from the int honour further down; the two differ by one
     * letter and are never synced.
     */
    private String honor;
    /**
     * equipInfo is an opaque String here; nothing in this class splits it into item ids or
     * validates its contents.
     */
    private String equipInfo;
    /**
     * evaluate and the old and current value and level pairs below are five independent ints;
     * setting curEvaluate, for example, does not move the previous value into oldEvaluate.
     */
    private int evaluate;
    private int oldEvaluateLevel;
    private int oldEvaluate;
    private int curEvaluateLevel;
    private int curEvaluate;
    private String owner;
    private String createdAt;
    private String updatedAt;
    private int isWaiGua10;
    private int honour;
    private int bossDamage;
    private int nianPoint;
    /**
     * 属于连胜类型
     */
    private int seriesVictory;
    private int courage;
    private int courageScore;
    private int unionPoints;
    private String roomId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getHeroId() {
        return heroId;
    }

    public void setHeroId(int heroId) {
        this.heroId = heroId;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getIsEscape() {
        return isEscape;
    }

    public void setIsEscape(int isEscape) {
        this.isEscape = isEscape;
    }

    /**
     * Returns int while setMode takes String, so under JavaBeans rules, which need the getter and
     * setter to share a type, mode does not form one read-write property.
     */
    public int getMode() {
        // Nothing is cached, so the next call after setMode converts the new string.
        return getInt(mode);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getBtTime() {
        return btTime;
    }

    public void setBtTime(int btTime) {
        this.btTime = btTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getKillHeroNum() {
        return killHeroNum;
    }

    public void setKillHeroNum(int killHeroNum) {
        this.killHeroNum = killHeroNum;
    }

    public int getDieNum() {
        return dieNum;
    }

    public void setDieNum(int dieNum) {
        this.dieNum = dieNum;
    }

    public int getSecAttNum() {
        return secAttNum;
    }

    public void setSecAttNum(int secAttNum) {
        this.secAttNum = secAttNum;
    }

    public int getMoreKill() {
        return moreKill;
    }

    public void setMoreKill(int moreKill) {
        this.moreKill = moreKill;
    }

    public int getSeriesKill() {
        return seriesKill;
    }

    public void setSeriesKill(int seriesKill) {
        this.seriesKill = seriesKill;
    }

    public int getEndureDamage() {
        return endureDamage;
    }

    public void setEndureDamage(int endureDamage) {
        this.endureDamage = endureDamage;
    }

    public int getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(int getMoney) {
        this.getMoney = getMoney;
    }

    public int getTotalDamage() {
        return totalDamage;
    }

    public void setTotalDamage(int totalDamage) {
        this.totalDamage = totalDamage;
    }

    public int getKillBatmen() {
        return killBatmen;
    }

    public void setKillBatmen(int killBatmen) {
        this.killBatmen = killBatmen;
    }

    public int getKillNeutral() {
        return killNeutral;
    }

    public void setKillNeutral(int killNeutral) {
        this.killNeutral = killNeutral;
    }

    public int getKillBuild() {
        return killBuild;
    }

    public void setKillBuild(int killBuild) {
        this.killBuild = killBuild;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public String getEquipInfo() {
        return equipInfo;
    }

    public void setEquipInfo(String equipInfo) {
        this.equipInfo = equipInfo;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getOldEvaluateLevel() {
        return oldEvaluateLevel;
    }

    public void setOldEvaluateLevel(int oldEvaluateLevel) {
        this.oldEvaluateLevel = oldEvaluateLevel;
    }

    public int getOldEvaluate() {
        return oldEvaluate;
    }

    public void setOldEvaluate(int oldEvaluate) {
        this.oldEvaluate = oldEvaluate;
    }

    public int getCurEvaluateLevel() {
        return curEvaluateLevel;
    }

    public void setCurEvaluateLevel(int curEvaluateLevel) {
        this.curEvaluateLevel = curEvaluateLevel;
    }

    public int getCurEvaluate() {
        return curEvaluate;
    }

    public void setCurEvaluate(int curEvaluate) {
        this.curEvaluate = curEvaluate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsWaiGua10() {
        return isWaiGua10;
    }

    public void setIsWaiGua10(int isWaiGua10) {
        this.isWaiGua10 = isWaiGua10;
    }

    /**
     * Returns the int honour, not the String returned by getHonor.
     */
    public int getHonour() {
        return honour;
    }

    public void setHonour(int honour) {
        this.honour = honour;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public int getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(int matchResult) {
        this.matchResult = matchResult;
    }

    public int getBossDamage() {
        return bossDamage;
    }

    public void setBossDamage(int bossDamage) {
        this.bossDamage = bossDamage;
    }

    public int getNianPoint() {
        return nianPoint;
    }

    public void setNianPoint(int nianPoint) {
        this.nianPoint = nianPoint;
    }

    public int getSeriesVictory() {
        return seriesVictory;
    }

    public void setSeriesVictory(int seriesVictory) {
        this.seriesVictory = seriesVictory;
    }

    public int getOutputDamageHero() {
        return outputDamageHero;
    }

    public void setOutputDamageHero(int outputDamageHero) {
        this.outputDamageHero = outputDamageHero;
    }

    public int getOutputDamageBuild() {
        return outputDamageBuild;
    }

    public void setOutputDamageBuild(int outputDamageBuild) {
        this.outputDamageBuild = outputDamageBuild;
    }

    public int getCourage() {
        return courage;
    }

    public void setCourage(int courage) {
        this.courage = courage;
    }

    public int getCourageScore() {
        return courageScore;
    }

    public void setCourageScore(int courageScore) {
        this.courageScore = courageScore;
    }

    public int getUnionPoints() {
        return unionPoints;
    }

    public void setUnionPoints(int unionPoints) {
        this.unionPoints = unionPoints;
    }

    public int getMoralchange() {
        return moralchange;
    }

    public void setMoralchange(int moralchange) {
        this.moralchange = moralchange;
    }

    /**
     * Returned exactly as stored; unlike getMode no conversion is applied, so an unset roomId
     * reads as null.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
