/*
 * Models one match: its teams, scores, timing, state, live stream, videos and the bets attached to
 * it. Besides plain accessors, it offers null-guarded helpers that reach into the nested game,
 * schedule, team and winner objects. Other helpers read only the first entry of betInclude. Scores
 * are kept as strings, and paired getters return them raw, with an empty-value default, or parsed
 * to int. Winner checks compare a team's id with the winner team's id.
 */
package com.nd.he.box.model.entity;

import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 赛事 实体类
 */
public class MatchEntry extends GraphQlModel {

    /**
     * 赛事标题
     */
    private String title;

    /**
     * 赛事描述
     */
    private String description;

    /**
     * 赛事是第几轮
     */
    private int BORound;

    /**
     * 可以支持支持的有效下注技能的集合
     */
    private ArrayList<BetEntity> betInclude;

    /**
     * 赛事状态 目前sate的定义为：0尚未开始、1:第一局，2：第二局；3：第三局;….
     */
    private int state;

    /**
     * 赛事开始时间 时间戳
     */
    private String startTime;

    /**
     * 赛事结束时间 时间戳
     */
    private String endTime;

    /**
     * 赛事类别 本赛事所属的赛事游戏大类
     */
    private GameEntry game;

    /**
     * 赛事赛程
     */
    private ScheduleEntry schedule;

    /**
     * 左边战队
     */
    private TeamEntry leftTeam;

    /**
     * 右边战队
     */
    private TeamEntry rightTeam;

    /**
     * 左边战队本场比分
     */
    private String leftTeamScore;

    /**
     * 右边战队本场比分
     */
    private String rightTeamScore;

    /**
     * 赛事战队胜利方
     */
    private TeamEntry winnerTeam;

    /**
     * 赛事直播地址
     */
    private String liveUrl;

    /**
     * 赛事直播标题
     */
    private String liveTitle;

    /**
     * 比赛视频集合
     */
    private ArrayList<VideoEntry> videoArray;

    /**
     * 冠军投注是否置顶
     */
    private boolean championBetAtTop;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getBORound() {
        return BORound;
    }

    /**
     * The parameter is named round but sets BORound; getBORound reads it back.
     */
    public void setBORound(int round) {
        this.BORound = round;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public GameEntry getGame() {
        return game;
    }

    public void setGame(GameEntry game) {
        this.game = game;
    }

    public ScheduleEntry getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleEntry schedule) {
        this.schedule = schedule;
    }

    public TeamEntry getLeftTeam() {
        return leftTeam;
    }

    public void setLeftTeam(TeamEntry leftTeam) {
        this.leftTeam = leftTeam;
    }

    public TeamEntry getRightTeam() {
        return rightTeam;
    }

    public void setRightTeam(TeamEntry rightTeam) {
        this.rightTeam = rightTeam;
    }

    public String getLeftTeamScore(boolean zeroIsAbsent) {
        // If the stored score is empty, this returns "0" when zeroIsAbsent is true and null when
        // it is false; otherwise it returns the raw string. An empty score gives "0" or null, and
        // "3" gives "3".
        return StringUtil.isEmpty(leftTeamScore) ? (zeroIsAbsent ? "0" : null) : leftTeamScore;
    }

    public int getIntLeftTeamScore() {
        // An empty score counts as 0. A non-numeric string such as "3-1" makes Integer.parseInt
        // throw NumberFormatException to the caller.
        return StringUtil.isEmpty(leftTeamScore) ? 0 : Integer.parseInt(leftTeamScore);
    }

    public void setLeftTeamScore(String leftTeamScore) {
        this.leftTeamScore = leftTeamScore;
    }

    public String getRightTeamScore(boolean zeroIsAbsent) {
        // Mirrors getLeftTeamScore for the right team, with the same "0" or null choice on empty
        // input.
        return StringUtil.isEmpty(rightTeamScore) ? (zeroIsAbsent ? "0" : null) : rightTeamScore;
    }

    public int getIntRightTeamScore() {
        // Mirrors getIntLeftTeamScore, with 0 on empty input and a NumberFormatException on text
        // that is not a number.
        return StringUtil.isEmpty(rightTeamScore) ? 0 : Integer.parseInt(rightTeamScore);
    }

    public void setRightTeamScore(String rightTeamScore) {
        this.rightTeamScore = rightTeamScore;
    }

    public TeamEntry getWinnerTeam() {
        return winnerTeam;
    }

    public void setWinnerTeam(TeamEntry winnerTeam) {
        this.winnerTeam = winnerTeam;
    }

    public String getGameTitel() {
        // Returns null when no game is set instead of throwing.
        return getGame() != null ? getGame().getTitle() : null;
    }

    public String getLeftTeamLogo() {
        return getLeftTeam() != null ? getLeftTeam().getLogo() : null;
    }

    public String getLeftTeamName(boolean placeHolderIfNull) {
        // With no left team, returns "-" when placeHolderIfNull is true and null otherwise. A team
        // that exists but has a null name still yields null.
        return getLeftTeam() != null ? getLeftTeam().getName() : (placeHolderIfNull ? "-" : null);
    }

    public String getRightTeamLogo() {
        return getRightTeam() != null ? getRightTeam().getLogo() : null;
    }

    public String getRightTeamName(boolean placeHolderIfNull) {
        return getRightTeam() != null ? getRightTeam().getName() : (placeHolderIfNull ? "-" : null);
    }

    public String getScheduleName() {
        // Returns an empty string rather than null when no schedule is set, unlike the other
        // nested-object helpers.
        return schedule != null ? schedule.getTitle() : "";
    }

    public String getLeftTeamId() {
        return getLeftTeam() != null ? getLeftTeam().getId() : null;
    }

    public String getRightTeamId() {
        return getRightTeam() != null ? getRightTeam().getId() : null;
    }

    public String getWinTeamId() {
        return getWinnerTeam() != null ? getWinnerTeam().getId() : null;
    }

    public boolean isLeftWin() {
        // True only when both the left team id and the winner id are non-empty and equal. With no
        // winner team, both isLeftWin and isRightWin are false.
        return !StringUtil.isEmpty(getLeftTeamId()) && !StringUtil.isEmpty(getWinTeamId()) && getLeftTeamId().equals(getWinTeamId());
    }

    public boolean isRightWin() {
        // Same rule for the right side; if both teams carry the winner's id, both checks return
        // true.
        return !StringUtil.isEmpty(getRightTeamId()) && !StringUtil.isEmpty(getWinTeamId()) && getRightTeamId().equals(getWinTeamId());
    }

    public String getBetShortName() {
        // Only the first bet in betInclude is consulted. A null or empty list, or a null first
        // entry, gives "".
        return betInclude != null && betInclude.size() > 0 && betInclude.get(0) != null ? betInclude.get(0).getShortName() : "";
    }

    public String getBetId() {
        return betInclude != null && betInclude.size() > 0 && betInclude.get(0) != null ? betInclude.get(0).getId() : "";
    }

    public long getBetEndTime() {
        // With no usable first bet, this falls back to TimeUtil.getCurrentTime() divided by 1000
        // instead of 0, so callers get a current-time value rather than a sentinel.
        return betInclude != null && betInclude.size() > 0 && betInclude.get(0) != null ? betInclude.get(0).getEndTime() : (TimeUtil.getCurrentTime() / 1000);
    }

    public int getBetState() {
        // Falls back to status 0 when there is no usable first bet.
        return betInclude != null && betInclude.size() > 0 && betInclude.get(0) != null ? betInclude.get(0).getStatus() : 0;
    }

    public ArrayList<BetEntity> getBetInclude() {
        return betInclude;
    }

    public void setBetInclude(ArrayList<BetEntity> betInclude) {
        this.betInclude = betInclude;
    }

    /**
     * 折叠状态
     */
    private boolean isOpen = false;

    /**
     * A local fold flag that starts false. The getter is named getIsOpen while the setter is
     * setOpen.
     */
    public boolean getIsOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public ArrayList<VideoEntry> getVideoArray() {
        return videoArray;
    }

    public void setVideoArray(ArrayList<VideoEntry> videoArray) {
        this.videoArray = videoArray;
    }

    public boolean isChampionBetAtTop() {
        return championBetAtTop;
    }

    public void setChampionBetAtTop(boolean championBetAtTop) {
        this.championBetAtTop = championBetAtTop;
    }
}
