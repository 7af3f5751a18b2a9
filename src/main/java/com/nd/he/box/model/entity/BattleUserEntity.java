/*
 * Describes one player in a battle: identity and session keys, rank and profile numbers, union
 * membership, a nested ChInfoEntity, per-match combat counters and two equipment lists. Unlike
 * BattleEntity it does not extend GraphQlModel and only declares Serializable. Almost every
 * accessor stores or returns its field unchanged, with no checks and no link between fields;
 * getName alone alters what it returns. Getters for chInfo and both lists hand back the stored
 * reference itself, so a caller that changes the returned object changes this entity as well.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes chInfo, equipList and equipUrlList when they are
 * non-null, so the objects held there must be serializable for writing to succeed.
 */
public class BattleUserEntity implements Serializable {
    /**
     * sessionId : 1
     * head : 0
     * level : 27
     */

    private String uid;
    /**
     * connSid and userSid are Strings while sessionId is an int; the three are set separately and
     * never cross-checked.
     */
    private String connSid;
    private int sessionId;
    private String userSid;
    /**
     * Code that reads this field directly, by reflection or through Java serialization, sees the
     * raw value, empty or null included; only getName applies the fallback.
     */
    private String name;
    private int level;
    /**
     * 隐藏分
     */
    private int rankScore;
    /**
     * 比赛场次
     */
    private int matchAmount;
    /**
     * head is a String even though the sample at the top of the class shows a number, so numeric
     * heads are held here as text.
     */
    private String head;
    /**
     * teamNum and camp are separate ints and nothing keeps them consistent with each other.
     */
    private int teamNum;
    private int border;
    /**
     * 偏移分类型
     */
    private int offsetScore;
    /**
     * tutorialInfo : 114210225
     */

    private int tutorialInfo;
    /**
     * seriesTotal : 2
     */

    private int seriesTotal;
    /**
     * tag : 14
     */
    private int tag;
    /**
     * 单杀
     */
    private int effectSingleNum;
    /**
     * vipLvl : 3
     */

    private int vipLvl;
    /**
     * star : 0
     */

    private int star;
    /**
     * nameplate : 0
     */

    private int nameplate;
    /**
     * smallBsCount : 0
     */

    private int smallBsCount;
    /**
     * ping : 1
     */

    private int ping;
    /**
     * ladderTime : 1505971755
     */

    private int ladderTime;
    /**
     * hideScore : 6
     */

    private int hideScore;
    /**
     * prizeCup : 0
     * 0 没开启
     * 1 获得奖杯，没喝过水
     * 2 获得奖杯，喝水了
     * -1 获得奖杯，喝柠檬水
     * <p>
     * 战斗场景
     */
    private int prizeCup;
    /**
     * noPunish : false
     */

    private boolean noPunish;

    /**
     * Returned as stored; unlike name it has no fallback, so an unset inviter reads as null.
     */
    private String inviter;
    /**
     * 阵营
     * <p>
     * 0	紫色
     * 1	蓝色
     */
    private int camp;
    /**
     * sex : 1
     */

    private int sex;

    /**
     * Null until setChInfo is called, and getChInfo does not create one, so callers must
     * null-check before reading heroUrl, skin or evaluate from it.
     */
    private ChInfoEntity chInfo;

    /**
     * userId is an int and separate from the String uid; neither is derived from the other.
     */
    private int userId;
    private int bsLev;
    private int gainMoney;
    /**
     * evaluateMVP is an int and isMVP a boolean stored on its own; setting one does not update the
     * other.
     */
    private int evaluateMVP;
    private int killHeroAmount;
    /**
     * Because the field name starts with is, the accessors are isMVP and setMVP, which under
     * JavaBeans naming describe a property called MVP, not isMVP.
     */
    private boolean isMVP;
    /**
     * Likewise the accessors isMySelf and setMySelf describe a JavaBeans property named mySelf.
     */
    private boolean isMySelf;
    private int dieAmount;
    private int secondaryAttackAmount;
    private int seriesKill;
    private int moreKill;
    private int killEmplacementAmount;
    private int killSoldiersAmount;
    private int killBarracksAmount;
    private int killNeutralityAmount;
    /**
     * outputDamage is stored apart from outputNormalDamage and outputMagicDamage and nothing
     * checks that it equals their sum, so a total of 100 with parts of 40 and 50 is kept as given.
     */
    private int outputDamage;
    private int outputNormalDamage;
    private int outputMagicDamage;
    /**
     * supportDamage relates to its normal and magic parts the same way: three independent values
     * with no sum enforced.
     */
    private int supportDamage;
    private int supportNormalDamage;
    private int supportMagicDamage;
    private int honour;
    /**
     * The classify counters are plain ints with no link to killHeroAmount, killSoldiersAmount or
     * the other kill totals.
     */
    private int outputDamageClassifyHero;
    private int outputDamageClassifyBuildings;
    private int killAmountClassify0;
    private int killAmountClassify1;
    /**
     * Separate from the evaluate held in chInfo; this class never copies one into the other.
     */
    private int evaluate;
    /**
     * 2562,
     * 2552
     */
    private List<Integer> equipList;
    /**
     * Parallel to equipList but independent: setting one list leaves the other unchanged, so any
     * match by index between an id and its ItemTable entry is kept only by the caller.
     */
    private List<ItemTable> equipUrlList;

    /**
     * 联盟ID
     */
    private String unionID;
    /**
     * 联盟名字
     */
    private String unionName;
    /**
     * 盟员数量
     */
    private int unionNum;
    /**
     * 联盟名简称
     */
    private String unionShortName;
    /**
     * 联盟排名
     */
    private int unionRank;


    /**
     * Reads the boolean field directly, so it is false until setMySelf(true) is called.
     */
    public boolean isMySelf() {
        return isMySelf;
    }

    public void setMySelf(boolean mySelf) {
        isMySelf = mySelf;
    }

    public boolean isMVP() {
        return isMVP;
    }

    public void setMVP(boolean MVP) {
        isMVP = MVP;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the stored list itself with no copy, or null if it was never set.
     */
    public List<ItemTable> getEquipUrlList() {
        return equipUrlList;
    }

    public void setEquipUrlList(List<ItemTable> equipUrlList) {
        this.equipUrlList = equipUrlList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getConnSid() {
        return connSid;
    }

    public void setConnSid(String connSid) {
        this.connSid = connSid;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserSid() {
        return userSid;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    /**
     * The literal 电脑 replaces the stored name whenever StringUtil.isEmpty returns true for it. setName
     * stores the value as given, so reading it back may not return what was set.
     */
    public String getName() {
        return StringUtil.isEmpty(name) ? "电脑" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRankScore() {
        return rankScore;
    }

    public void setRankScore(int rankScore) {
        this.rankScore = rankScore;
    }

    public int getMatchAmount() {
        return matchAmount;
    }

    public void setMatchAmount(int matchAmount) {
        this.matchAmount = matchAmount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getOffsetScore() {
        return offsetScore;
    }

    public void setOffsetScore(int offsetScore) {
        this.offsetScore = offsetScore;
    }

    public int getTutorialInfo() {
        return tutorialInfo;
    }

    public void setTutorialInfo(int tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
    }

    public int getSeriesTotal() {
        return seriesTotal;
    }

    public void setSeriesTotal(int seriesTotal) {
        this.seriesTotal = seriesTotal;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getEffectSingleNum() {
        return effectSingleNum;
    }

    public void setEffectSingleNum(int effectSingleNum) {
        this.effectSingleNum = effectSingleNum;
    }

    public int getVipLvl() {
        return vipLvl;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getNameplate() {
        return nameplate;
    }

    public void setNameplate(int nameplate) {
        this.nameplate = nameplate;
    }

    public int getSmallBsCount() {
        return smallBsCount;
    }

    public void setSmallBsCount(int smallBsCount) {
        this.smallBsCount = smallBsCount;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getLadderTime() {
        return ladderTime;
    }

    public void setLadderTime(int ladderTime) {
        this.ladderTime = ladderTime;
    }

    public int getHideScore() {
        return hideScore;
    }

    public void setHideScore(int hideScore) {
        this.hideScore = hideScore;
    }

    /**
     * Returns the raw code; setPrizeCup does not limit it to the values listed at the field, so
     * any other int comes back unchanged.
     */
    public int getPrizeCup() {
        return prizeCup;
    }

    public void setPrizeCup(int prizeCup) {
        this.prizeCup = prizeCup;
    }

    public boolean isNoPunish() {
        return noPunish;
    }

    public void setNoPunish(boolean noPunish) {
        this.noPunish = noPunish;
    }

    public String getUnionID() {
        return unionID;
    }

    public void setUnionID(String unionID) {
        this.unionID = unionID;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public int getUnionNum() {
        return unionNum;
    }

    public void setUnionNum(int unionNum) {
        this.unionNum = unionNum;
    }

    public String getUnionShortName() {
        return unionShortName;
    }

    public void setUnionShortName(String unionShortName) {
        this.unionShortName = unionShortName;
    }

    public int getUnionRank() {
        return unionRank;
    }

    public void setUnionRank(int unionRank) {
        this.unionRank = unionRank;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public int getCamp() {
        return camp;
    }

    /**
     * Accepts any int; values other than the 0 and 1 listed at the field are stored as given.
     */
    public void setCamp(int camp) {
        this.camp = camp;
    }

    public ChInfoEntity getChInfo() {
        return chInfo;
    }

    /**
     * Stores the reference passed in, so later changes to that ChInfoEntity show through
     * getChInfo.
     */
    public void setChInfo(ChInfoEntity chInfo) {
        this.chInfo = chInfo;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getBsLev() {
        return bsLev;
    }

    public void setBsLev(int bsLev) {
        this.bsLev = bsLev;
    }

    public int getGainMoney() {
        return gainMoney;
    }

    public void setGainMoney(int gainMoney) {
        this.gainMoney = gainMoney;
    }

    public int getEvaluateMVP() {
        return evaluateMVP;
    }

    public void setEvaluateMVP(int evaluateMVP) {
        this.evaluateMVP = evaluateMVP;
    }

    public int getKillHeroAmount() {
        return killHeroAmount;
    }

    public void setKillHeroAmount(int killHeroAmount) {
        this.killHeroAmount = killHeroAmount;
    }

    public int getDieAmount() {
        return dieAmount;
    }

    public void setDieAmount(int dieAmount) {
        this.dieAmount = dieAmount;
    }

    public int getSecondaryAttackAmount() {
        return secondaryAttackAmount;
    }

    public void setSecondaryAttackAmount(int secondaryAttackAmount) {
        this.secondaryAttackAmount = secondaryAttackAmount;
    }

    public int getSeriesKill() {
        return seriesKill;
    }

    public void setSeriesKill(int seriesKill) {
        this.seriesKill = seriesKill;
    }

    public int getMoreKill() {
        return moreKill;
    }

    public void setMoreKill(int moreKill) {
        this.moreKill = moreKill;
    }

    public int getKillEmplacementAmount() {
        return killEmplacementAmount;
    }

    public void setKillEmplacementAmount(int killEmplacementAmount) {
        this.killEmplacementAmount = killEmplacementAmount;
    }

    public int getKillSoldiersAmount() {
        return killSoldiersAmount;
    }

    public void setKillSoldiersAmount(int killSoldiersAmount) {
        this.killSoldiersAmount = killSoldiersAmount;
    }

    public int getKillBarracksAmount() {
        return killBarracksAmount;
    }

    public void setKillBarracksAmount(int killBarracksAmount) {
        this.killBarracksAmount = killBarracksAmount;
    }

    public int getKillNeutralityAmount() {
        return killNeutralityAmount;
    }

    public void setKillNeutralityAmount(int killNeutralityAmount) {
        this.killNeutralityAmount = killNeutralityAmount;
    }

    public int getOutputDamage() {
        return outputDamage;
    }

    public void setOutputDamage(int outputDamage) {
        this.outputDamage = outputDamage;
    }

    public int getOutputNormalDamage() {
        return outputNormalDamage;
    }

    public void setOutputNormalDamage(int outputNormalDamage) {
        this.outputNormalDamage = outputNormalDamage;
    }

    public int getOutputMagicDamage() {
        return outputMagicDamage;
    }

    public void setOutputMagicDamage(int outputMagicDamage) {
        this.outputMagicDamage = outputMagicDamage;
    }

    public int getSupportDamage() {
        return supportDamage;
    }

    public void setSupportDamage(int supportDamage) {
        this.supportDamage = supportDamage;
    }

    public int getSupportNormalDamage() {
        return supportNormalDamage;
    }

    public void setSupportNormalDamage(int supportNormalDamage) {
        this.supportNormalDamage = supportNormalDamage;
    }

    public int getSupportMagicDamage() {
        return supportMagicDamage;
    }

    public void setSupportMagicDamage(int supportMagicDamage) {
        this.supportMagicDamage = supportMagicDamage;
    }

    public int getHonour() {
        return honour;
    }

    public void setHonour(int honour) {
        this.honour = honour;
    }

    public int getOutputDamageClassifyHero() {
        return outputDamageClassifyHero;
    }

    public void setOutputDamageClassifyHero(int outputDamageClassifyHero) {
        this.outputDamageClassifyHero = outputDamageClassifyHero;
    }

    public int getOutputDamageClassifyBuildings() {
        return outputDamageClassifyBuildings;
    }

    public void setOutputDamageClassifyBuildings(int outputDamageClassifyBuildings) {
        this.outputDamageClassifyBuildings = outputDamageClassifyBuildings;
    }

    public int getKillAmountClassify0() {
        return killAmountClassify0;
    }

    public void setKillAmountClassify0(int killAmountClassify0) {
        this.killAmountClassify0 = killAmountClassify0;
    }

    public int getKillAmountClassify1() {
        return killAmountClassify1;
    }

    public void setKillAmountClassify1(int killAmountClassify1) {
        this.killAmountClassify1 = killAmountClassify1;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * Returns the stored list, so a caller adding an id through it changes this entity while
     * equipUrlList stays as it was.
     */
    public List<Integer> getEquipList() {
        return equipList;
    }

    /**
     * Keeps the caller's list rather than a copy; passing null clears it.
     */
    public void setEquipList(List<Integer> equipList) {
        this.equipList = equipList;
    }
}
