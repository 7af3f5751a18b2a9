/*
 * Holds the event ids sent to Umeng analytics. Callers pass one of these string constants to
 * MobclickAgent.onEvent, as ViewHolderUtil does with newsDetail when a news row is tapped.
 */
package com.nd.he.box.utils;

/**
 * The class holds only constants and has no state or behavior. Every field is public static final,
 * so any screen can reference it without an instance.
 */
public class UmengEventUtil {
    //事件id :
    public final static String itemDetail = "item_detail";//点击装备详细
    public final static String itemSearch = "item_search";//点击装备搜索
    public final static String matchMore = "match_more";//点击比赛详情中的“查看更多阵容推荐”

    public final static String mineBattle = "mine_battle";//点击战绩一栏“战斗详情”
    public final static String mineAnaly = "mine_analy";//查看分析报告
    public final static String mineShare = "mine_share";//点击战绩内的分享

    /**
     * Ids for the team-hero battle analysis entries all start with battle_, and the trailing note
     * on each names the item it is logged for.
     */
    public final static String battleZsc = "battle_zsc";//队伍英雄-对战上单排分析-哗断子
    public final static String battleCtl = "battle_ctl";//队伍英雄-对战上单排分析-歸神
    public final static String battleYxsh = "battle_yxsh";//队伍英雄-对战上单排分析-曜影神瞳
    public final static String battleTtsh = "battle_ttsh";//队伍英雄-对战上单排分析-跳弹神瞳
    public final static String battleCssh = "battle_cssh";//队伍英雄-对战上单排分析-穿刺神瞳
    public final static String battleMoney = "battle_money";//队伍英雄-对战上单排分析-一阶梯簪子
    public final static String userMp = "user_mp";//个人-信息区域-名片
    public final static String userScan = "user_scan";//点击个人信息区域，扫一扫

    public final static String userSetting = "user_setting";//点击设置按钮
    public final static String userCollect = "user_collect";//点击我的收藏
    public final static String userActivity = "user_activity";//点击我的活动
    /**
     * Values must keep their spelling exactly as written, such as unband and band, because the
     * value itself is the recorded id.
     */
    public final static String userRoleManage = "user_role_manage";//点击游戏角色管理，绑定正式角色
    public final static String userRoleUnband = "user_role_unband";//点击我的比赛右上角删除记录按钮，点击通信模块详情大区容器，点击确认删除记录
    public final static String userRoleChange = "user_role_change";//点击角色变更按钮，点击绑定新的区服
    public final static String userInfo = "user_info";//点击个人信息区域，查看个人档案页面
    public final static String userRoleSearch = "user_role_search";//点击搜索，获取角色
    public final static String userRoleBand = "user_role_band";//绑定角色，点击确认绑定

    public final static String userPvp = "user_pvp";//点击PVP信息，切换到PVP信息,数据下滑
    public final static String userPve = "user_pve";//点击PVE信息，切换到PVE信息
    public final static String userDataUp = "user_data_up";//点击数据模块查看更多按钮，数据上滑
    /**
     * news, tv, match and mine are bare ids with no section prefix, unlike the rest, and they sit
     * between other entries rather than in a group.
     */
    public final static String news = "news";//  新闻
    public final static String userDataDown = "user_data_down";//点击数据模块查看更多按钮，数据下滑
    public final static String tv = "tv";// 触电
    public final static String match = "match";/// 比赛
    public final static String mine = "mine";/// 我的
    public final static String slip = "slip";//点击头像旁边的滑动提示区域，数据上滑
    public final static String newsZx = "news_zx";//点击资讯按钮
    public final static String newsGame = "news_game";//点击竞技按钮
    public final static String newsPve = "news_pve";//点击休闲按钮
    public final static String newsVideo = "news_video";//点击视频按钮
    public final static String newsAnnounce = "news_announce";//点击公告按钮
    public final static String newsXw = "news_xw";//点击娱乐按钮
    public final static String newsBanner = "news_banner";//点击轮播图
    public final static String newsDetail = "news_detail";//点击新闻列表
    public final static String newsShare = "news_share";//点击新闻分享
    public final static String newsLike = "news_like";//点击新闻点赞
    public final static String newsComment = "news_comment";//发表新闻评论
    public final static String newsCollect = "news_collect";//发表新闻收藏
    public final static String newsKeyword = "news_keyword";//点击新闻详情关键字

    /**
     * The hero_ ids cover the hero, lineup and item tabs and the sections of the hero detail page.
     */
    public final static String heroYx = "hero_yx";//点击英雄按钮
    public final static String heroZm = "hero_zm";//点击阵容按钮
    public final static String heroWp = "hero_wp";//点击物品按钮
    public final static String heroDetail = "hero_detail";//点击英雄列表
    public final static String heroDetailSkill = "hero_detail_skill";//点击英雄技能
    public final static String heroDetailJdcz = "hero_detail_jdcz";//点击英雄技能出装
    public final static String heroDetailWfgl = "hero_detail_wfgl";//点击英雄玩法攻略
    public final static String heroDetailVideo = "hero_detail_video";//点击英雄玩法攻略视频

}
