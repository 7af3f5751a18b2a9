/*
 * Carries one game user's profile: identity, currencies, level and rank progress, per-match combat
 * tallies, ranked-match stats and PvE team state, mostly as plain getter and setter pairs. Two
 * kinds of values are derived rather than stored. getIntEvaluateList parses the evaluateState JSON
 * text into a list of at least eleven integers, padding with zeros. getTotalHero and getTotalSkin
 * query HeroTable and HeroSkinTable on each call. Each setter writes only the one field it names,
 * so fields can be set in any order.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.database.table.HeroSkinTable;
import com.nd.he.box.database.table.HeroTable;
import com.nd.he.box.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Title 游戏用户个人信息 实体类
 */
public class GameUserEntity extends GraphQlModel {
    /**
     * The id is a String, unlike the numeric areaId, and keeps its underscore in the accessor
     * names get_id and set_id.
     */
    private String _id;//用户id
    private int areaId;//用户所在地区id
    private int sex;//0-未知 1-男，2-女
    private String name;//用户名称
    private String head;//头像
    private int border;//头像边框
    private int level;//等级
    private int ingot;//金锭
    private int exp;//升级进度经验
    private int gold;//升金币
    private String serialNumber;//序列号
    private int tutorialInfo;//教程信息的 bitmap
    private String phone;//手机号
    private int ban;//用户是否被封(0普通 / 1被封
    private int crystal;//水晶
    private int ticket;//英魂
    private int vipLvl;//vip
    private int shopPoint;//积分
    private String battle_level_name;//段位名称
    private int battle_level;//段位
    private int battle_level_exp;//段位积分
    private int battle_level_max_exp;//段位最大积分
    private int power;    //实力度
    private int rank;   //排位积分
    private int outputDamage;//伤害
    private int supportDamage;//治疗
    private int killSoldiersAmount;//补刀
    private int gainMoney;//赚钱
    private int killEmplacementAmount;//杀塔
    private int killHeroAmount;//杀人
    private int dieAmount;//死
    private int secondaryAttackAmount;//助攻

    private int pve_lvl;    //pve闯关对应的英雄id
    private int pve_max_strength;   //pve闯关最大体力
    private int pve_strength;   //pve闯关体力
    /**
     * Stored by reference: getMyTeam returns this same list, so edits made through it show up in
     * this object. It is null until setMyTeam is called.
     */
    private List<PveTeamEntiy> myTeam;   //pve编队信息
    public int getPve_strength() {
        return pve_strength;
    }

    public void setPve_strength(int pve_strength) {
        this.pve_strength = pve_strength;
    }

    public int getPve_max_strength() {
        return pve_max_strength;
    }

    public void setPve_max_strength(int pve_max_strength) {
        this.pve_max_strength = pve_max_strength;
    }

    public int getPve_lvl() {
        return pve_lvl;
    }

    public void setPve_lvl(int pve_lvl) {
        this.pve_lvl = pve_lvl;
    }


    public int getBattle_level() {
        return battle_level;
    }

    public void setBattle_level(int battle_level) {
        this.battle_level = battle_level;
    }

    public String getBattle_level_name() {
        return battle_level_name;
    }

    public void setBattle_level_name(String battle_level_name) {
        this.battle_level_name = battle_level_name;
    }

    public int getBattle_level_exp() {
        return battle_level_exp;
    }

    public void setBattle_level_exp(int battle_level_exp) {
        this.battle_level_exp = battle_level_exp;
    }

    public int getBattle_level_max_exp() {
        return battle_level_max_exp;
    }

    public void setBattle_level_max_exp(int battle_level_max_exp) {
        this.battle_level_max_exp = battle_level_max_exp;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<PveTeamEntiy> getMyTeam() {
        return myTeam;
    }

    public void setMyTeam(List<PveTeamEntiy> myTeam) {
        this.myTeam = myTeam;
    }

    /**
     * Raw JSON array text, for example ["2","","5"]. getEvaluateState returns it unchanged, and
     * getIntEvaluateList turns it into integers.
     */
    private String evaluateState;//评价状态
    /**
     * 排位赛相关
     */
    private int score;      //排位积分
    /**
     * score, total, victory and maxSeriesVictory are independent stored counters; no method here
     * derives one from another.
     */
    private int total;      //总场次
    private int victory;    //胜场
    private int maxSeriesVictory;   //最大连胜
    /**
     * heroCount and skinCount are stored values set from outside, while the matching totals come
     * from local tables in getTotalHero and getTotalSkin.
     */
    private int heroCount;  //大神个数
    private int skinCount;  //大神皮肤个数
    private int totalHero;//所有英雄
    private int totalSkin;//所有皮肤
    /**
     * 最高的得分
     */
    private int maxScore;
    public int getMaxScore() {
        return maxScore;
    }
    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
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

    public int getOutputDamage() {
        return outputDamage;
    }

    public void setOutputDamage(int outputDamage) {
        this.outputDamage = outputDamage;
    }

    public int getSupportDamage() {
        return supportDamage;
    }

    public void setSupportDamage(int supportDamage) {
        this.supportDamage = supportDamage;
    }

    public int getKillSoldiersAmount() {
        return killSoldiersAmount;
    }

    public void setKillSoldiersAmount(int killSoldiersAmount) {
        this.killSoldiersAmount = killSoldiersAmount;
    }

    public int getGainMoney() {
        return gainMoney;
    }

    public void setGainMoney(int gainMoney) {
        this.gainMoney = gainMoney;
    }

    public int getKillEmplacementAmount() {
        return killEmplacementAmount;
    }

    public void setKillEmplacementAmount(int killEmplacementAmount) {
        this.killEmplacementAmount = killEmplacementAmount;
    }

    public void setTotalHero(int totalHero) {
        this.totalHero = totalHero;
    }

    public void setTotalSkin(int totalSkin) {
        this.totalSkin = totalSkin;
    }

    private int moral;  //道德标签

    public int getMoral() {
        return moral;
    }

    public void setMoral(int moral) {
        this.moral = moral;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getBorder() {
        return border;
    }

    public void setBorder(int border) {
        this.border = border;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIngot() {
        return ingot;
    }

    public void setIngot(int ingot) {
        this.ingot = ingot;
    }

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getVipLvl() {
        return vipLvl;
    }

    public void setVipLvl(int vipLvl) {
        this.vipLvl = vipLvl;
    }

    public int getShopPoint() {
        return shopPoint;
    }

    public void setShopPoint(int shopPoint) {
        this.shopPoint = shopPoint;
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

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getTutorialInfo() {
        return tutorialInfo;
    }

    public void setTutorialInfo(int tutorialInfo) {
        this.tutorialInfo = tutorialInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBan() {
        return ban;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVictory() {
        return victory;
    }

    public void setVictory(int victory) {
        this.victory = victory;
    }

    public int getMaxSeriesVictory() {
        return maxSeriesVictory;
    }

    public void setMaxSeriesVictory(int maxSeriesVictory) {
        this.maxSeriesVictory = maxSeriesVictory;
    }

    public int getHeroCount() {
        return heroCount;
    }

    public void setHeroCount(int heroCount) {
        this.heroCount = heroCount;
    }

    public int getSkinCount() {
        return skinCount;
    }

    public void setSkinCount(int skinCount) {
        this.skinCount = skinCount;
    }

    public String getEvaluateState() {
        return evaluateState;
    }

    public void setEvaluateState(String evaluateState) {
        this.evaluateState = evaluateState;
    }

    /**
     * 将传过来的字符串转换为数组集合，不足11项时补0
     */
    public List<Integer> getIntEvaluateList() {
        //判断是否存在数据
        List<Integer> list = new ArrayList<>();
        list.clear();
        // If StringUtil.isEmpty reports the text empty, parsing is skipped and the else branch
        // returns eleven zeros.
        if (!StringUtil.isEmpty(evaluateState)) {
            try {
                // The org.json constructor throws JSONException on malformed text; the catch below
                // handles that case.
                JSONArray jsonArray = new JSONArray(evaluateState);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read as text and trimmed, so a padded entry such as " 3 "
                    // still parses.
                    String state = jsonArray.getString(i).trim();
                    // Blank entries become 0 rather than being dropped, so every value stays at
                    // its original index.
                    if (StringUtil.isEmpty(state)) {
                        list.add(0);
                    } else {
                        // A non-numeric entry makes Integer.parseInt throw NumberFormatException.
                        // That is not a JSONException, so it is not caught here and reaches the
                        // caller.
                        list.add(Integer.parseInt(state));
                    }
                }
                // The parsed count is captured before padding because list.size() grows while
                // zeros are appended. Using it as the loop bound would shrink the number added.
                // For ["2","","5"] the count is 3, 8 zeros follow, and 11 entries result.
                int parsedCount = list.size();
                // Lists already holding 11 or more entries are returned as parsed, so the result
                // is never shorter than 11 but can be longer. Thirteen input entries give thirteen
                // outputs.
                if (list.size() < 11) {
                    for (int i = 0; i < 11 - parsedCount; i++) {
                        list.add(0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Clearing is needed because getString can throw after some values were already
                // added. Without it, partial results would sit in front of the eleven zeros.
                list.clear();
                for (int i = 0; i < 11; i++) {
                    list.add(0);
                }
            }
        } else {
            for (int i = 0; i < 11; i++) {
                list.add(0);
            }
        }
        // A new list is built on every call, so the caller owns it and changes to it do not affect
        // evaluateState.
        return list;
    }

    //获取所有英雄的个数
    public int getTotalHero() {
        // Computed on each call from the size of HeroTable.getAllHero(); it does not read the
        // totalHero field written by setTotalHero.
        return HeroTable.getAllHero().size();
    }

    //获取所有皮肤的个数
    public int getTotalSkin() {
        // Likewise counts HeroSkinTable.getAllSkin() on every call instead of reading totalSkin.
        return HeroSkinTable.getAllSkin().size();
    }


}
