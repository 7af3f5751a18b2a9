/*
 * Stores app settings and login session data as static get/set pairs on the key-value store
 * returned by Utils.getSpUtils(). Each pair reads and writes the key named by one constant. The
 * login flow goes through saveUser, which stores the whole user as Gson JSON under USER and also
 * copies the token, uid, phone and password into their own keys. saveGameRole reads that JSON
 * back, changes it and writes it again, and clearParams later resets only part of the session.
 */
package com.nd.he.box.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.TiebaEntity;
import com.nd.he.box.model.entity.UserEntity;

public class SharedPreUtil {

    /**
     * The key strings are what gets persisted, so changing a value orphans any data already saved
     * under the old key; the public keys can also be read directly by callers.
     */
    public static final String CUR_GAME_ROLE_ID = "role_id";//  当前游戏角色ID

    public static final String HAVE_ROLE = "local_role_msg";//  本地是否已有角色
    private static final String OPEN_ID = "openid";
    private static final String ISPOPAGREE = "ispopagree";// 协议弹窗是否已同意

    private static final String ISLOGIN = "islogin";//  是否已登录
    private static final String PHONE = "phone";//  电话
    private static final String PWD = "pwd";//  密码
    private static final String UID = "uid";//  uid
    private static final String SID = "sid";//  sid
    private static final String EXPIRE = "EXPIRE";//  时间
    private static final String TOKEN = "token";//  用户token
    private static final String USER = "user";//  用户

    private static final String LAT = "lat";
    private static final String LON = "lon";

    private static final String POST_DATA = "postData";

    public static final String ISFIRST = "isfirst";
    public static final String ISDAYLOGIN = "isdaylogin";
    private static final String ACCOUNTNAME = "accountname";

    public static final String DATABASE_VERSION = "database_version";
    /**
     * getFirstInto and setIsFirstInto use the literal "guide", which is this same key, so they
     * share storage with any code that uses GUIDE.
     */
    public static final String GUIDE = "guide";


    public static final String WEIXIN_OR_QQ_NAME = "weixin_or_qq_name";
    public static final String WEIXIN_OR_QQ_HEAD = "weixin_or_qq_head";
    private static final String SINGLE_ID = "single_id";


    /**
     * Only the token, the login flag and the expiry are reset. The uid, phone, password and the
     * USER JSON stay, so getUser still returns the last saved user after this call.
     */
    public static void clearParams() {
        setToken("");
        setIslogin(false);
        setExpire(0L);
    }

    /**
     * Defaults to false, so the agreement popup counts as not yet accepted until
     * setIsPopAgree(true) has been stored.
     */
    public static boolean getIsPopAgree() {
        return Utils.getSpUtils().getBoolean(ISPOPAGREE, false);
    }

    public static void setIsPopAgree(boolean isPopAgree) {
        Utils.getSpUtils().put(ISPOPAGREE, isPopAgree);
    }

    public static boolean getFirstInto(Context context) {
        return Utils.getSpUtils().getBoolean("guide");
    }

    public static void setIsFirstInto(Context context, boolean isFirst) {
        Utils.getSpUtils().put("guide", isFirst);
    }

    public static int getDataBaseVersion(Context context) {
        return Utils.getSpUtils().getInt(DATABASE_VERSION);
    }

    public static void setDatabaseVersion(Context context, int version) {
        Utils.getSpUtils().put(DATABASE_VERSION, version);
    }

    public static void setLat(String lat) {
        Utils.getSpUtils().put(LAT, lat);
    }

    public static String getLat() {
        return Utils.getSpUtils().getString(LAT);
    }

    public static String getLon() {
        return Utils.getSpUtils().getString(LON);
    }

    public static void setLon(String lon) {
        Utils.getSpUtils().put(LON, lon);
    }

    public static void setPostData(String postData) {
        Utils.getSpUtils().put(POST_DATA, postData);
    }

    /**
     * Defaults to true when nothing is stored, so a fresh install reports a first login until
     * setIsFirstlogin(false) is written.
     */
    public static boolean getIsFirstlogin() {
        return Utils.getSpUtils().getBoolean(ISFIRST, true);
    }

    public static void setIsFirstlogin(boolean isFirstlogin) {
        Utils.getSpUtils().put(ISFIRST, isFirstlogin);
    }

    /**
     * Defaults to false. saveUser sets it to true and clearParams sets it back to false.
     */
    public static boolean getIslogin() {
        return Utils.getSpUtils().getBoolean(ISLOGIN, false);
    }

    public static boolean getHaveRole() {
        return Utils.getSpUtils().getBoolean(HAVE_ROLE);
    }

    public static void setHaveRole(boolean haveRole) {
        Utils.getSpUtils().put(HAVE_ROLE, haveRole);
    }


    public static void setIslogin(boolean islogin) {
        Utils.getSpUtils().put(ISLOGIN, islogin);
    }

    public static String getToken() {
        return Utils.getSpUtils().getString(TOKEN);
    }

    public static void setToken(String token) {
        Utils.getSpUtils().put(TOKEN, token);
    }


    public static long getExpire() {
        return Utils.getSpUtils().getLong(EXPIRE);
    }

    public static void setExpire(long expire) {
        Utils.getSpUtils().put(EXPIRE, expire);
    }

    public static String getAccountname() {
        return Utils.getSpUtils().getString(ACCOUNTNAME);
    }

    public static void setAccountname(String accountname) {
        Utils.getSpUtils().put(ACCOUNTNAME, accountname);
    }


    public static final String MLINKURL = "mlinkUrl";

    public static void setMLinkUrl(String mlinkUrl) {
        Utils.getSpUtils().put(MLINKURL, mlinkUrl);
    }

    public static String getMlinkUrl() {
        return Utils.getSpUtils().getString(MLINKURL);
    }


    public static String getCurGameRoleId() {
        return Utils.getSpUtils().getString(CUR_GAME_ROLE_ID);
    }

    public static void setCurGameRoleId(String curGameRoleId) {
        Utils.getSpUtils().put(CUR_GAME_ROLE_ID, curGameRoleId);
    }

    /**
     * This flag is stored as a String, not a boolean, so callers must compare the text value they
     * wrote.
     */
    public static String getIsdaylogin() {
        return Utils.getSpUtils().getString(ISDAYLOGIN);
    }

    public static void setIsdaylogin(String isDayLogin) {
        Utils.getSpUtils().put(ISDAYLOGIN, isDayLogin);
    }


    public static String getUid() {
        return Utils.getSpUtils().getString(UID);
    }

    public static void setUid(String uid) {
        Utils.getSpUtils().put(UID, uid);
    }

    public static String getSid() {
        return Utils.getSpUtils().getString(SID);
    }

    public static void setSid(String sid) {
        Utils.getSpUtils().put(SID, sid);
    }

    public static String getPhone() {
        return Utils.getSpUtils().getString(PHONE);
    }

    public static void setPhone(String phone) {
        Utils.getSpUtils().put(PHONE, phone);
    }

    public static String getPwd() {
        return Utils.getSpUtils().getString(PWD);
    }

    public static void setPwd(String password) {
        Utils.getSpUtils().put(PWD, password);
    }


    public static String getOpenId() {
        return Utils.getSpUtils().getString(OPEN_ID);
    }

    public static void setOpenId(String openId) {
        Utils.getSpUtils().put(OPEN_ID, openId);
    }


    public static String getWeixinOrQqName() {
        return Utils.getSpUtils().getString(WEIXIN_OR_QQ_NAME);
    }

    public static void setWeixinOrQqName(String weixinOrQqName) {
        Utils.getSpUtils().put(WEIXIN_OR_QQ_NAME, weixinOrQqName);
    }

    public static String getWeixinOrQqHead() {
        return Utils.getSpUtils().getString(WEIXIN_OR_QQ_HEAD);
    }

    public static void setWeixinOrQqHead(String weixinOrQqHead) {
        Utils.getSpUtils().put(WEIXIN_OR_QQ_HEAD, weixinOrQqHead);
    }


    public static void setSingleId(String singleId) {
        Utils.getSpUtils().put(SINGLE_ID, singleId);
    }

    public static String getSingleId() {
        return Utils.getSpUtils().getString(SINGLE_ID);
    }

    private static final String DATABASE_COPIED = "database_copied";// 游戏资料库是否已拷贝
    private static final String APP_STARTED = "app_started";// 应用是否已启动到首页

    public static boolean isDatabaseCopied(Context context) {
        return Utils.getSpUtils().getBoolean(DATABASE_COPIED);
    }

    public static void setDatabaseCopied(Context context, boolean copied) {
        Utils.getSpUtils().put(DATABASE_COPIED, copied);
    }

    public static boolean isAppStarted() {
        return Utils.getSpUtils().getBoolean(APP_STARTED);
    }

    public static void setAppStarted(boolean started) {
        Utils.getSpUtils().put(APP_STARTED, started);
    }

    /**
     * 登录成功后保存用户：用户json、token、uid、手机号、密码和登录状态
     */
    public static void saveUser(UserEntity user, String pwd) {
        // A null user returns before any key is written, so the login flag keeps whatever value it
        // had before.
        if (user == null) {
            return;
        }
        // The full user JSON sits next to the separate token, uid and phone keys. Code that
        // updates one copy, such as setToken alone, leaves the other copy out of step.
        Utils.getSpUtils().put(USER, new Gson().toJson(user));
        setToken(user.getToken());
        setUid(user.getId());
        setPhone(user.getPhone());
        setPwd(pwd);
        // The login flag is set last, after every field of the user has been stored.
        setIslogin(true);
    }

    /**
     * 当前登录的用户，没有保存过时为null
     */
    public static UserEntity getUser() {
        String json = Utils.getSpUtils().getString(USER);
        // Both a missing key and an empty string give null. Malformed JSON is not caught here, and
        // Gson throws JsonSyntaxException for it.
        if (json == null || json.length() == 0) {
            return null;
        }
        return new Gson().fromJson(json, UserEntity.class);
    }

    /**
     * 设为当前游戏角色，并保存到当前用户
     */
    public static void saveGameRole(GameRoleEntity gameRole) {
        // Read, modify, write: when no user has been saved, the JSON step is skipped and only the
        // current role id below is stored.
        UserEntity user = getUser();
        if (user != null) {
            user.setGameRole(gameRole);
            Utils.getSpUtils().put(USER, new Gson().toJson(user));
        }
        // A null role is saved into the user as null and stored as an empty role id, for example
        // saveGameRole(null) leaves getCurGameRoleId() returning "".
        setCurGameRoleId(gameRole == null ? "" : gameRole.getRoleId());
    }

    /**
     * setPostData 保存的帖子草稿，没有时为null
     */
    public static TiebaEntity getTiebaEntity() {
        // setPostData stores its string unchanged, so it must have been given TiebaEntity JSON for
        // this parse to succeed. An empty draft gives null, the same as no draft.
        String json = Utils.getSpUtils().getString(POST_DATA);
        if (json == null || json.length() == 0) {
            return null;
        }
        return new Gson().fromJson(json, TiebaEntity.class);
    }
}
