/*
 * Turns a battle's raw per-player list into a summary split into winning and losing sides. user
 * and gameTime must be set before dealData is called with the viewing player's uid. dealData edits
 * each BattleUserEntity in place (display name, hero icon, self flag, MVP flag and equipment
 * items) and adds up kills, deaths and two kill categories per camp. It then writes those totals
 * to the win and fail fields, which always describe the winning camp, while isOurWin and isOurBlue
 * record where the viewing player stood.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.database.table.ItemTable;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.ResConverUtil;

import java.util.ArrayList;
import java.util.List;

public class BattleDetailEntity extends GraphQlModel {

    private RommInfoEntity roomInfo;
    //get the data of our team and enemy
    private List<BattleUserEntity>  user;
    /**
     * dealData sets this to true when the side holding myUid won; dealData never sets it to false,
     * so otherwise it keeps its initial false.
     */
    private boolean isOurWin;
    /**
     * True when the player matching myUid is in camp 0; dealData only ever assigns true.
     */
    private boolean isOurBlue;
    /**
     * dealData looks only at element 0; a null or empty list counts as camp 0 losing.
     */
    private List<Integer> gameTime;
    /**
     * After dealData these hold the winning camp's sums, whichever camp that is; the score is the
     * camp's total of hero kills.
     */
    private int  winScore;
    /**
     * KillB sums getKillAmountClassify1 and KillS sums getKillAmountClassify0 over the camp's
     * players.
     */
    private int  winTotalKillB;
    private int  winTotalKillS;
    private int  failTotalKillB;
    private int  failTotalKillS;
    private int  failScore;

    /**
     * Players of the winning and losing camp, in the order they appear in user.
     */
    private List<BattleUserEntity> winList;
    private List<BattleUserEntity> failList;
    /**
     * Sums of getDieAmount over each camp.
     */
    private int winDieScore;
    private int failDieScore;

    public RommInfoEntity getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RommInfoEntity roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<BattleUserEntity> getUser() {
        return user;
    }

    public boolean isOurWin() {
        return isOurWin;
    }

    public void setOurWin(boolean ourWin) {
        isOurWin = ourWin;
    }

    public void setUser(List<BattleUserEntity> user) {
        this.user = user;
    }

    public List<Integer> getGameTime() {
        return gameTime;
    }

    public void setGameTime(List<Integer> gameTime) {
        this.gameTime = gameTime;
    }

    public int getWinScore() {
        return winScore;
    }

    public void setWinScore(int winScore) {
        this.winScore = winScore;
    }

    public int getFailScore() {
        return failScore;
    }

    public void setFailScore(int failScore) {
        this.failScore = failScore;
    }

    public int getWinTotalKillB() {
        return winTotalKillB;
    }

    public void setWinTotalKillB(int winTotalKillB) {
        this.winTotalKillB = winTotalKillB;
    }

    public int getWinTotalKillS() {
        return winTotalKillS;
    }

    public void setWinTotalKillS(int winTotalKillS) {
        this.winTotalKillS = winTotalKillS;
    }

    public int getFailTotalKillB() {
        return failTotalKillB;
    }

    public void setFailTotalKillB(int failTotalKillB) {
        this.failTotalKillB = failTotalKillB;
    }

    public int getFailTotalKillS() {
        return failTotalKillS;
    }

    public void setFailTotalKillS(int failTotalKillS) {
        this.failTotalKillS = failTotalKillS;
    }

    /**
     * Makes a single pass over getUser(), which must not be null, gathering per-camp totals into
     * locals, then writes them to the fields with the winners first.
     */
    public void dealData(String myUid) {
        // a first game time of 0 means camp 0 won
        boolean isOurWin = false;
        if (getGameTime() != null && getGameTime().size() > 0 && getGameTime().get(0) == 0) {
            isOurWin = true;
        }
        List<BattleUserEntity> winList = new ArrayList<>();
        List<BattleUserEntity> failList = new ArrayList<>();
        int winScore = 0;
        int winTotalKillB = 0;
        int winTotalKillS = 0;
        int winDieScore = 0;
        int failScore = 0;
        int failTotalKillB = 0;
        int failTotalKillS = 0;
        int failDieScore = 0;
        BattleUserEntity winMvp = null;
        BattleUserEntity failMvp = null;
        int winMvpScore = 0;
        int failMvpScore = 0;
        for (BattleUserEntity battleUser : getUser()) {
            // The player's name and hero icon are rewritten in place, so the caller's objects
            // change.
            battleUser.setName(ResConverUtil.getPlayerDisplayName(battleUser.getName()));
            if (battleUser.getChInfo() != null) {
                battleUser.getChInfo().setHeroUrl(ResConverUtil.getHeroIcon(battleUser.getChInfo().getLookface()));
            }
            int camp = battleUser.getCamp();
            // getUid() must be non-null here; a null myUid simply matches no one.
            if (battleUser.getUid().equals(myUid)) {
                if (camp == 0) {
                    this.isOurBlue = true;
                }
                battleUser.setMySelf(true);
            }
            int mvpScore;
            // Camp 0 adds into the win locals and every other camp value adds into the fail
            // locals; the swap at the end turns these into winner and loser.
            if (camp == 0) {
                winScore = winScore + battleUser.getKillHeroAmount();
                winDieScore = winDieScore + battleUser.getDieAmount();
                winTotalKillB = winTotalKillB + battleUser.getKillAmountClassify1();
                winTotalKillS = winTotalKillS + battleUser.getKillAmountClassify0();
                // MVP per camp: a strictly higher getEvaluateMVP takes the flag from the current
                // holder. The running best starts at 0, so a player scoring 0 can win it only
                // through the tie rule. Example: scores 4, 9, 6 give the flag to the 4, then move
                // it to the 9, and the 6 leaves it there.
                mvpScore = battleUser.getEvaluateMVP();
                if (winMvpScore < mvpScore) {
                    battleUser.setMVP(true);
                    if (winMvp != null) {
                        winMvp.setMVP(false);
                    }
                    winMvp = battleUser;
                    winMvpScore = mvpScore;
                } else if (winMvpScore == mvpScore) {
                    List<Integer> evaluateList = ConvertUtils.toIntegerList(battleUser.getEvaluate());
                    if(evaluateList != null && evaluateList.size() > 0){
                        if(evaluateList.get(10) == 1){
                            battleUser.setMVP(true);
                            if (winMvp != null) {
                                winMvp.setMVP(false);
                            }
                            winMvp = battleUser;
                            winMvpScore = mvpScore;
                        }
                    }
                }
                winList.add(battleUser);
            } else {
                failScore = failScore + battleUser.getKillHeroAmount();
                failDieScore = failDieScore + battleUser.getDieAmount();
                failTotalKillB = failTotalKillB + battleUser.getKillAmountClassify1();
                failTotalKillS = failTotalKillS + battleUser.getKillAmountClassify0();
                // Uses the same rules as camp 0, tracked with separate locals so each of the two
                // sides gets its own MVP.
                mvpScore = battleUser.getEvaluateMVP();
                if (failMvpScore < mvpScore) {
                    battleUser.setMVP(true);
                    if (failMvp != null) {
                        failMvp.setMVP(false);
                    }
                    failMvp = battleUser;
                    failMvpScore = mvpScore;
                } else if (failMvpScore == mvpScore) {
                    List<Integer> evaluateList = ConvertUtils.toIntegerList(battleUser.getEvaluate());
                    if(evaluateList != null && evaluateList.size() > 0){
                        if(evaluateList.get(10) == 1){
                            battleUser.setMVP(true);
                            if (failMvp != null) {
                                failMvp.setMVP(false);
                            }
                            failMvp = battleUser;
                            failMvpScore = mvpScore;
                        }
                    }
                }
                failList.add(battleUser);
            }
            // Zero codes are skipped; every other code adds whatever ItemTable.getItemByCode
            // returns, in equipment order.
            List<ItemTable> equipItems = new ArrayList<>();
            for (int equip :battleUser.getEquipList()) {
                if(equip != 0){
                    equipItems.add(ItemTable.getItemByCode(equip));
                }
            }
            battleUser.setEquipUrlList(equipItems);
        }
        // We won when we are blue and camp 0 won, or when we are not blue and camp 0 lost.
        // Example: myUid in camp 1 and gameTime starting with 3 means camp 0 lost, so isOurWin
        // becomes true.
        if (this.isOurBlue) {
            if (isOurWin) {
                setOurWin(true);
            }
        } else if (!isOurWin) {
            setOurWin(true);
        }
        // When camp 0 lost, the two sets of locals trade places, so winList and the win fields
        // always describe the winning camp.
        if (isOurWin) {
            setWinList(winList);
            setFailList(failList);
            setWinScore(winScore);
            setWinDieScore(winDieScore);
            setWinTotalKillB(winTotalKillB);
            setWinTotalKillS(winTotalKillS);
            setFailScore(failScore);
            setFailDieScore(failDieScore);
            setFailTotalKillB(failTotalKillB);
            setFailTotalKillS(failTotalKillS);
        } else {
            setWinList(failList);
            setFailList(winList);
            setWinScore(failScore);
            setWinDieScore(failDieScore);
            setWinTotalKillB(failTotalKillB);
            setWinTotalKillS(failTotalKillS);
            setFailScore(winScore);
            setFailDieScore(winDieScore);
            setFailTotalKillB(winTotalKillB);
            setFailTotalKillS(winTotalKillS);
        }

    }

    public List<BattleUserEntity> getWinList() {
        return winList;
    }

    public void setWinList(List<BattleUserEntity> winList) {
        this.winList = winList;
    }

    public List<BattleUserEntity> getFailList() {
        return failList;
    }

    public void setFailList(List<BattleUserEntity> failList) {
        this.failList = failList;
    }

    public int getWinDieScore() {
        return winDieScore;
    }

    public void setWinDieScore(int winDieScore) {
        this.winDieScore = winDieScore;
    }

    public int getFailDieScore() {
        return failDieScore;
    }

    public void setFailDieScore(int failDieScore) {
        this.failDieScore = failDieScore;
    }

}
