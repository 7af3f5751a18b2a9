package com.nd.he.box.base;

/**
 * 应用配置：服务器地址、页面地址、数据库、签名key和功能开关
 */
public class AppConfig {

    /**
     * 服务器根地址：所有接口地址都由它拼出，指向本机的服务
     */
    public static String SERVER_HOST = "http://127.0.0.1:18480/";

    /**
     * GraphQL接口
     */
    public static String GRAPHQL_BASE_URL = SERVER_HOST + "gql/";
    /**
     * 游戏账号数据接口
     */
    public static String GAME_USER_BASE_URL = SERVER_HOST + "game/";
    /**
     * 直播视频列表接口
     */
    public static String VIDEO_BASE_URL = SERVER_HOST + "video/";
    /**
     * 周免英雄数据文件
     */
    public static String WEEK_FREE_HERO_URL = SERVER_HOST + "free/script/data/hero/v1/syzh/zhoumian.js";
    /**
     * 七牛上传地址（七牛的域名写法：主机:端口/路径，不带协议）
     */
    public static String QINIU_UPLOAD_HOST = SERVER_HOST.substring(SERVER_HOST.indexOf("//") + 2) + "qiniu";

    /**
     * 页面地址
     */
    public static final String TV_URL = "https://tv.example/m/tv/";
    /**
     * These page addresses are fixed constants that do not depend on SERVER_HOST, and each ends in
     * a slash so a path can be appended directly.
     */
    public static final String BAOSHI_URL = "https://helper.example/m/baoshi/";
    public static final String PVE_HD_URL = "https://helper.example/m/pve/huodong/";
    public static final String PVE_XZ_URL = "https://helper.example/m/pve/xunzhang/";
    public static final String PVE_YH_URL = "https://helper.example/m/pve/yinghun/";
    public static final String PVE_MX_URL = "https://helper.example/m/pve/maoxian/";
    public static final String PVE_JJC_URL = "https://helper.example/m/pve/jingjichang/";
    /**
     * 用户分享页，后接 roleId/userId
     */
    public static final String USER_SHARE_URL = "https://helper.example/m/share/user/";
    /**
     * 战绩分享页，后接 uid/roomId
     */
    public static final String BATTLE_SHARE_URL = "https://helper.example/m/share/battle/";

    /**
     * 游戏资料数据库
     */
    public static final String DB_NAME = "heboxinfo.db";
    public static final int DB_VERSION = 1;

    /**
     * 签名key
     */
    public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /**
     * 充值入口是否显示，由服务端配置 charge_visible 设置
     */
    public static boolean chargeVisible = false;
    /**
     * 首页是否显示正在投注的比赛
     */
    public static boolean indexBetEnabled = true;
    /**
     * 赛事列表的观看、投注功能
     */
    public static boolean featuresEnabled = true;
    /**
     * 赛程列表的观看、投注功能
     */
    public static boolean extraFeaturesEnabled = true;
    /**
     * 冠军竞猜置顶
     */
    public static boolean championBetEnabled = true;
}
