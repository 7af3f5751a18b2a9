/*
 * Sends requests about a player's game account along two paths. Most calls build a GameParam, or a
 * PvpDataParam for ranked data, holding the user id. They pass it to HttpGameUserRequest.sendModel
 * with an integer that differs per method, 0 through 10, plus the callback and a result class;
 * addGameRoles and getBattleDetail instead send a ParamModel the caller built. Default-role,
 * unbind, name-search and verification calls build GraphQL mutation text and send it through
 * HttpRequest.loadGraphql. Three of those mutations read the token from SharedPreUtil while the
 * text is built, so they carry whatever token is stored at that moment.
 */
package com.nd.he.box.model.manager;

import com.nd.he.box.http.HttpGameUserRequest;
import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AdventureEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.BattleDetailEntity;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameModeEntity;
import com.nd.he.box.model.entity.GameUserEntity;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.model.entity.SkinEntity;
import com.nd.he.box.model.postparam.GameParam;
import com.nd.he.box.model.postparam.ParamModel;
import com.nd.he.box.model.postparam.PvpDataParam;
import com.nd.he.box.utils.SharedPreUtil;

public class GameUserManager {

    /**
     * Created once during class initialization; the private constructor keeps getInstance the only
     * way to reach an instance.
     */
    private static final GameUserManager instance = new GameUserManager();

    private GameUserManager() {

    }


    public static GameUserManager getInstance() {
        return instance;
    }


    /**
     * 个人信息和战绩
     *
     * @param sonicId
     * @param callback
     */
    public void getGameUser(String sonicId, CommonCallback<CommonEntity<GameUserEntity>> callback) {
        // A new GameParam is made per call, so concurrent calls never share a parameter object.
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        // The first sendModel argument is what distinguishes this request from the other ten in
        // this class; GameUserEntity is also the result class for 7 and 9.
        new HttpGameUserRequest().sendModel(0, gameParam, callback, GameUserEntity.class);
    }


    /**
     * 最近战斗
     *
     * @param callback
     */
    public void getUserBattle(String sonicId, CommonCallback<CommonEntity<BattleEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(1, gameParam, callback, BattleEntity.class);
    }


    /**
     * 添加游戏账号
     *
     * @param param
     * @param callback
     */
    public void addGameRoles(ParamModel param, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // Here the caller builds the ParamModel, so this method sets no user id itself.
        new HttpGameUserRequest().sendModel(2, param, callback, BaseCodeEntity.class);

    }
    /**
     * 战斗详情
     * @param callback
     */
    public void getBattleDetail(ParamModel baseParam, CommonCallback<CommonEntity<BattleDetailEntity>> callback) {
        // As in addGameRoles, the caller's ParamModel is passed through unchanged.
        new HttpGameUserRequest().sendModel(3, baseParam, callback, BattleDetailEntity.class);
    }

    /**
     *
     * 英雄列表
     * @param sonicId
     * @param callback
     */
    public void getHeros(String sonicId,CommonCallback<CommonEntity<HeroEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        // Uses 4 with HeroEntity; getCommonHeros uses the same result class but sends 8.
        new HttpGameUserRequest().sendModel(4, gameParam, callback, HeroEntity.class);
    }
    /**
     *
     * 皮肤列表
     * @param sonicId
     * @param callback
     */
    public void getSkins(String sonicId, CommonCallback<CommonEntity<SkinEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(5, gameParam, callback, SkinEntity.class);
    }

    /**
     * 游戏模式
     * @param callback
     */
    public void getGameMode(String sonicId, CommonCallback<CommonEntity<GameModeEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(6, gameParam, callback, GameModeEntity.class);
    }
    /**
     * 排位信息
     * @param callback
     */
    public void getPvpData(String sonicId, int season, CommonCallback<CommonEntity<GameUserEntity>> callback) {
        // PvpDataParam carries the season in addition to the user id, and the result class is
        // GameUserEntity as for getGameUser.
        PvpDataParam gameParam = new PvpDataParam();
        gameParam.setUserid(sonicId);
        gameParam.setSeason(season);
        new HttpGameUserRequest().sendModel(7, gameParam, callback, GameUserEntity.class);
    }

    /**
     * 常玩英雄
     * @param callback
     */
    public void getCommonHeros(String sonicId,CommonCallback<CommonEntity<HeroEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(8, gameParam, callback, HeroEntity.class);
    }

    /**
     * 英雄-Pve游戏数据
     * @param callback
     */
    public void getPveUserData(String sonicId,CommonCallback<CommonEntity<GameUserEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(9, gameParam, callback, GameUserEntity.class);
    }
    /**
     * 冒险成就
     * @param callback
     */
    public void getAdventureData(String sonicId,CommonCallback<CommonEntity<AdventureEntity>> callback) {
        GameParam gameParam = new GameParam();
        gameParam.setUserid(sonicId);
        new HttpGameUserRequest().sendModel(10, gameParam, callback, AdventureEntity.class);
    }

    /**
     * 设置默认角色
     * @param roleId
     * @param callback
     */
    public void setDefaultRole(String roleId, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        // The roleId ends up inside mutation text built by the private setDefaultRole overload; no
        // ParamModel is involved on this path.
        new HttpRequest().loadGraphql(setDefaultRole(roleId), callback, BaseCodeEntity.class);
    }

    /**
     * 解绑游戏角色
     * @param roleId
     * @param callback
     */
    public void unbindGameRole(String roleId, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        new HttpRequest().loadGraphql(unbindGameRole(roleId), callback, BaseCodeEntity.class);
    }

    /**
     * 根据昵称查询角色信息
     * @param name
     * @param callback
     */
    public void searchByName(String name, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        // The name is escaped and quoted, so quotes or newlines in a nickname cannot end the
        // string argument early.
        new HttpRequest().loadGraphql(searchByName(name), callback, BaseCodeEntity.class);
    }

    /**
     * 游戏角色验证
     * @param signId
     * @param roleId
     * @param channelId
     * @param callback
     */
    public void authGameRole(String signId, String roleId, String channelId, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        new HttpRequest().loadGraphql(authGameRole(signId,roleId,channelId), callback, BaseCodeEntity.class);
    }


    /**
     * Token, sign, roleId and channel id are each escaped and quoted. The argument name channalId
     * is sent exactly as spelled here.
     */
    private String authGameRole(String signId, String roleId, String channelId){
        return "mutation {\n" +
                "  gameAccountAuth(token: \""+ escape(SharedPreUtil.getToken())+"\", sign: \""+escape(signId)+"\", roleId: \""+escape(roleId)+"\", channalId: \""+escape(channelId)+"\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * Sent as a mutation that selects status and msg plus a data block of role fields such as
     * nickName, roleId, areaId, score and level.
     */
    private String searchByName(String name){
        return "mutation {\n" +
                "  getGameUidListByName(name: \""+escape(name)+"\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    data {\n" +
                "      nickName\n" +
                "      roleId\n" +
                "      headImage\n" +
                "      area\n" +
                "      channelId\n" +
                "      areaId\n" +
                "      score\n" +
                "      level\n" +
                "    }\n" +
                "  }\n" +
                "}";
    }

    /**
     * Example: with a stored token t and roleId 42, the text contains unbindGameRole(token: "t",
     * roleId: "42").
     */
    private String unbindGameRole(String roleId){
        return "mutation {\n" +
                "  unbindGameRole(token: \""+ escape(SharedPreUtil.getToken())+"\", roleId: \""+escape(roleId)+"\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * Has the same shape as unbindGameRole and differs only in the mutation name
     * setDefaultGameRole.
     */
    private String setDefaultRole (String roleId){
        return "mutation {\n" +
                "  setDefaultGameRole(token: \""+ escape(SharedPreUtil.getToken())+"\", roleId: \""+escape(roleId)+"\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * Escapes quotes, backslashes and control characters so each value stays one quoted string
     * literal; a null value becomes the text null through String.valueOf.
     */
    private static String escape(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
