package com.nd.he.box.model.manager;

import com.nd.he.box.callback.OnLoginCallBack;
import com.nd.he.box.http.HttpRequest;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.http.callback.GetGmaeRoleCallback;
import com.nd.he.box.http.callback.GetUnReadMsgCallback;
import com.nd.he.box.http.callback.GetUserInfoCallback;
import com.nd.he.box.http.callback.LoginGetUserCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CollectList;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.utils.SharedPreUtil;

/**
 * 用户信息管理
 */
public class UserManager {

    /**
     * Eager singleton holding no state; each request below builds its own HttpRequest.
     */
    private static final UserManager instance = new UserManager();

    private UserManager() { }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * 溯源码登录
     * @param token 溯源码
     * @param back 登录回调
     */
    public void loginByToken(String token, OnLoginCallBack back){
        HttpRequest httpRequest = new HttpRequest();
        // LoginGetUserCallback wraps back, and the reply is parsed as BaseCodeEntity.
        httpRequest.loadGraphql(loginByToken(token), new LoginGetUserCallback(back), BaseCodeEntity.class);
    }

    /**
     * 验证码登录
     * @param phone 手机号
     * @param code 验证码
     * @param back 登录回调
     */
    public void loginByCode(String phone, String code, OnLoginCallBack back){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(loginByCode(phone, code), new LoginGetUserCallback(back), BaseCodeEntity.class);
    }

    /**
     * 获取验证码
     * @param phone 电话号码
     * @param useType 验证码类型
     * @param callback 验证码回调
     */
    public void getCode(String phone, int useType, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getCode(phone, useType), callback, BaseCodeEntity.class);
    }

    /**
     * 验证验证码
     * @param phone 电话号码
     * @param code 验证码字符串
     * @param useType 验证类型
     * @param callback 回调
     */
    public void checkCode(String phone, String code, int useType, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        HttpRequest request = new HttpRequest();
        request.loadGraphql(checkCode(phone, code, useType), callback, BaseCodeEntity.class);
    }

    /**
     * 用户名登录
     * @param phone 电话/用户名
     * @param password 密码
     * @param back 登录回调
     */
    public void loginByAccount(String phone, String password, OnLoginCallBack back){
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(loginByAccount(phone, password), new LoginGetUserCallback(back), BaseCodeEntity.class);
    }

    /**
     * 注销
     * @param token 当前登录人溯源码
     * @param type 类型
     * @param phone 电话
     * @param code 验证码
     * @param callback 回调
     */
    public void logout(String token, int type, String phone, String code, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        HttpRequest request = new HttpRequest();
        request.loadGraphql(logout(token, type, phone, code), callback, BaseCodeEntity.class);
    }

    /**
     * 注册或重置密码
     * @param type 2：重置密码，其他：注册
     * @param phone 电话
     * @param password 密码
     * @param code 验证码
     * @param callback 回调
     */
    public void registOrReset(int type, String phone, String password, String code, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        HttpRequest request = new HttpRequest();
        request.loadGraphql(registOrReset(type, phone, password, code), callback, BaseCodeEntity.class);
    }

    /**
     *  安全中心 重置密码
     * @param token 用户溯源码
     * @param oldPassword 老密码
     * @param newPassword 新密码
     * @param callback 回调
     */
    public void resetPwd(String token, String oldPassword, String newPassword, CommonCallback<CommonEntity<BaseCodeEntity>> callback){
        HttpRequest request = new HttpRequest();
        request.loadGraphql(resetPwd(token, oldPassword, newPassword), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(boolean isShowNotify) {
        // The user id is read from SharedPreUtil at call time, so this asks for whoever is stored
        // as logged in right then.
        GetUserInfoCallback callback = new GetUserInfoCallback();
        callback.setNotify(isShowNotify);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserInfo(SharedPreUtil.getUid()), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户余额
     */
    public void getUserMoney() {
        GetUserInfoCallback callback = new GetUserInfoCallback();
        // Unlike getUserInfo, this always notifies and sets source to 1. The query asks only for
        // soulGold and soulTicket.
        callback.setNotify(true);
        callback.setSource(1);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserMoney(SharedPreUtil.getUid()), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户角色信息
     */
    public void getUserRoleInfo(String uid, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // Same query as getUserRoleInfo(String, boolean), but the result goes to the caller's
        // callback instead of GetGmaeRoleCallback.
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserRoleInfo(uid), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户参加的活动
     */
    public void getUserActivity(String uid, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserActivity(uid), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户角色信息
     */
    public void getUserRoleInfo(String uid, boolean shouldNotify) {
        // The result is handled by GetGmaeRoleCallback; shouldNotify is passed on to it unchanged.
        GetGmaeRoleCallback callback = new GetGmaeRoleCallback();
        callback.setNotify(shouldNotify);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserRoleInfo(uid), callback, BaseCodeEntity.class);
    }

    /**
     * 修改用户信息
     * @param avatar       头像
     * @param birthday     生日
     * @param signature    qq或个人签名
     * @param sex          性别
     * @param cityIn       当前用户所在城市
     * @param latitude     纬度
     * @param longitude    经度
     * @param callback     回调
     */
    public void updateUserInfo(String avatar, long birthday,String signature,int sex,String cityIn ,double latitude,double longitude,CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(updateUserInfo(avatar, birthday,signature,sex,cityIn,latitude,longitude), callback, BaseCodeEntity.class);
    }

    /**
     * 修改用户地区位置
     * @param city         所在城市
     * @param longitude    经度
     * @param latitude     纬度
     * @param callback     回调
     */
    public void updateUserLocation(String city,double longitude,double latitude, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(updateUserLocation(city,longitude,latitude), callback, BaseCodeEntity.class);
    }

    /**
     * 修改用户昵称
     * @param name         用户昵称
     * @param callback     回调
     */
    public void updateUserName(String name, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(updateUserName(name), callback, BaseCodeEntity.class);
    }

    /**
     * 获取未读通知
     */
    public void getUnReadMsgNum() {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUnReadMsg(SharedPreUtil.getUid()), new GetUnReadMsgCallback(), BaseCodeEntity.class);
    }

    public void getCancelDay(CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        // Sent with the stored token, not with a token passed in by the caller.
        request.loadGraphql(getCancelDayMsg(SharedPreUtil.getToken()), callback, BaseCodeEntity.class);
    }

    /**
     * 转义 graphql 字符串中的特殊字符，null 原样返回
     */
    private static String escape(String value) {
        // A null value returns null; concatenated into a query it becomes the four letters null
        // inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. Done after the quote step, the backslashes added there
        // would be doubled again. For example a"b\ becomes a\"b\\. Only backslash, double quote
        // and \n are escaped.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private String getCancelDayMsg(String token) {
        String schema =  "{\n" +
                "  iscancellation(token: \"" + token + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    islogout\n" +
                "    expireDay\n" +
                "  }\n" +
                "}";
        return schema;
    }

    private String getUnReadMsg(String userId) {
        String schema =  "{\n" +
                "  unreadNoticeNumber(toUser: \"" + userId + "\") {\n" +
                "    number\n" +
                "  }\n" +
                "}";
        return schema;
    }


    private String updateUserName(String name) {
        String schema =  "mutation {\n" +
                "  updateUserName(token: \"" + SharedPreUtil.getToken() + "\", name: \"" + escape(name) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
        return schema;
    }

    /**
     * Reuses the updateUserInfo mutation with only the location fields. Doubles go in through
     * Java's string form, so 116.4 stays 116.4 and 0.0001 becomes 1.0E-4, which GraphQL still
     * reads as a float.
     */
    private String updateUserLocation(String city,double longitude,double latitude) {
        String schema =  "mutation {\n" +
                "  updateUserInfo(token: \"" + SharedPreUtil.getToken() + "\", longitude: " + longitude + ", latitude: " + latitude + ", cityIn: \""+ escape(city) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
        return schema;
    }


    /**
     * 获取新闻资讯收藏列表
     * @param uid            用户id
     * @param type           类型
     * @param limit          每页显示条数
     * @param offset         分页起始页
     * @param callback       回调
     */
    public void getNewsCollectList(String uid, int type, int limit, int offset, CommonCallback callback) {
        // Arguments are limit then offset, the reverse of UserMessageManager. The reply is parsed
        // as CollectList.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.loadGraphql(getNewsCollectList(uid, type, limit, offset), callback, CollectList.class);
    }

    /**
     * 删除收藏
     * @param uid            用户id
     * @param favouriteId    收藏id
     * @param callback       回调
     */
    public void deleteCollect(String uid, String favouriteId,CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(deleteCollect(uid, favouriteId), callback, BaseCodeEntity.class);
    }

    private String deleteCollect(String uid, String favouriteId) {
        String schema =  "mutation {\n" +
                "  removeFavourite(uid: \"" + uid + "\", favouriteId: \"" + favouriteId + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
        return schema;
    }

    /**
     * 获取新闻资讯收藏列表
     * @param uid    用户id
     * @param type    类型
     * @param limit      每页显示条数
     * @param offset     分页起始页
     */
    private String getNewsCollectList(String uid, int type, int limit, int offset) {
        // Every list entry asks for both favouriteNews and favouritePost, plus its own type and
        // createTime.
        String str = "{\n" +
                "  favouriteList(uid: \"" + uid + "\", limit: " + limit +", offset: " + offset + ", type: " + type + ") {\n" +
                "    id\n" +
                "    favouriteNews {\n" +
                "      id\n" +
                "      title\n" +
                "      thumbnail4Rec\n" +
                "      newsType\n" +
                "      keyWords\n" +
                "      isAwesome\n" +
                "      isFixedAtTop\n" +
                "      text4video\n" +
                "      thumbnailDisplayMode\n" +
                "      videoUrl\n" +
                "      pageUrl\n" +
                "      likes\n" +
                "      imageInContent\n" +
                "      commentCount\n" +
                "      writer {\n" +
                "        id\n" +
                "        name\n" +
                "      }\n" +
                "      createTime\n" +
                "    }\n" +
                "  favouritePost{\n" +
                "      id\n" +
                "      title\n" +
                "      contentType\n" +
                "      author{\n" +
                "        id\n" +
                "        name\n" +
                "        avatar\n" +
                "      }\n" +
                "      isOffical\n" +
                "      imagesWith\n" +
                "      voiceWith\n" +
                "      isAwesome\n" +
                "      content\n" +
                "      isFixedAtTop\n" +
                "      postType\n" +
                "      createTime\n" +
                "      replyCount\n" +
                "      videoWith\n" +
                "    }\n" +
                "    type\n" +
                "    createTime\n" +
                "  }\n" +
                "}";

        return str;
    }

    /**
     * 编辑用户数据
     * @param avatar       头像
     * @param birthday     生日
     * @param signature    qq或个人签名
     * @param sex          性别
     * @param cityIn       当前用户所在城市
     * @param latitude     纬度
     * @param longitude    经度
     */
    private String updateUserInfo(String avatar, long birthday,String signature,int sex,String cityIn ,double latitude,double longitude) {
        // Arguments are separated by line breaks, not commas. GraphQL ignores commas, so either
        // works. sex and birthday go in unquoted as integers; a null avatar, signature or city is
        // sent as the text null.
        String result="mutation{\n" +
                "  updateUserInfo(\n" +
                "    token:\""+ SharedPreUtil.getToken() +"\"\n" +
                "    sex: "+sex+"\n" +
                "    avatar: \""+ escape(avatar) +"\"\n" +
                "    signature: \""+ escape(signature) +"\"\n" +
                "    birthday: "+ birthday+"\n" +
                "    longitude: "+longitude+"\n" +
                "    latitude: "+latitude+"\n" +
                "    cityIn:\""+ escape(cityIn)+"\"\n" +
                "  ){\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
        return result;
    }

    private String getCode(String phone, int useType) {
        String schema =  "mutation {\n" +
                "  getCaptcha(phone: \"" + escape(phone) + "\", useType: " + useType + ") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
        return schema;
    }

    private String logout(String token, int type, String phone, String code) {
        String schema =  "mutation {\n" +
                "  cancellation(token: \"" + escape(token) + "\", type: " + type + ",phone: \"" + escape(phone) + "\",code: \"" + escape(code) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
        return schema;
    }

    private String checkCode(String phone, String code, int useType) {
        String schema = "mutation {\n" +
                "  validateCaptcha(phone: \"" + escape(phone) + "\", code: \"" + escape(code) + "\", useType: " + useType + ") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
        return schema;
    }

    /**
     * The three signin builders differ only in their arguments: phone and password, token, or
     * phone and code. All select token plus the shared userInfo fields.
     */
    private String loginByAccount(String phone, String password) {
        String schema =
                "mutation {\n" +
                "    signin(phone: \"" + escape(phone) + "\", password: \"" + escape(password) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
        return schema;
    }

    private String loginByToken(String token){
        String schema =
                "mutation {\n" +
                "  signin(token: \"" + escape(token) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
        return schema;
    }

    private String loginByCode(String phone, String code){
        String schema =
                "mutation {\n" +
                "  signin(phone: \"" + escape(phone) + "\",code: \"" + escape(code) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
        return schema;
    }

    /**
     * Only type 2 resets the password, and that reply holds just status and msg. Every other value
     * registers, and the reply also carries the new user with token, like a login.
     */
    private String registOrReset(int type, String phone, String password, String code){
        String schema;
        if (type == 2) {
            schema = "mutation {\n" +
                    "  resetPwdByPhone(phone: \"" + escape(phone) + "\", password: \"" + escape(password) + "\", code: \"" + escape(code) + "\") {\n" +
                    "    status\n" +
                    "    msg\n" +
                    "  }\n" +
                    "}";
        } else {
            schema = "mutation {\n" +
                    "  register(phone: \"" + escape(phone) + "\", password: \"" + escape(password) + "\", code: \"" + escape(code) + "\") {\n" +
                    "    status\n" +
                    "    msg\n" +
                    "    user {\n" +
                    loginOfuserInfo() +
                    "}\n" +
                    "  }\n" +
                    "}";
        }
        return schema;
    }

    private String resetPwd(String token, String oldPassword, String newPassword){
        String schema =
                "mutation {\n" +
                "  resetPsdByOldPwd(token: \"" + escape(token) + "\", oldPassword: \"" + escape(oldPassword) + "\", newPassword: \"" + escape(newPassword) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
        return schema;
    }

    /**
     * Profile basics plus gameRole and gameRoleList for the user with that id, sent with the
     * stored token.
     */
    private String getUserRoleInfo(String userId) {
        String str = "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                getUserRoleInfo() + " }}\n";
        return str;
    }

    private String getUserRoleInfo() {
        String str =
                " id,name,signature,birthday,avatar\n\n" +
                getGameRole() + "\n\n" +
                getGameRoleList() + "\n";

        return str;
    }

    /**
     * Prepends token to the userInfo selection, so signin and register replies include the session
     * token.
     */
    private String loginOfuserInfo(){
        String str =
                " token,"+userInfo();
        return str;
    }

    /**
     * Shared by login, register and getUserInfo; a field added or removed here changes all of
     * those replies.
     */
    private String userInfo(){
        String str =
                " id,name,phone,soulTicket,soulGold,signature,birthday,email,avatar,cityIn,isAdmin,manageNews,latestLoginTime,registerTime,editNameTimes,sex,longitude,latitude\n\n" +
                getActivityData() + "\n\n" +
                getGameRole() + "\n";

        return str;
    }

    private String getUserActivity( String userId) {
        // Selects only activityJoined for the given user.
        String str = "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                getActivityData() + " }}\n";
        return str;
    }

    private String getActivityData() {
        String str = "activityJoined {\n " +
                "title,status,jumpUrl,banner,startTime,endTime}\n";
        return str;
    }

    /**
     * gameRole and gameRoleList expand the same field list from gameRole(), so the two stay in
     * step.
     */
    private String getGameRole() {
        String str =
                "gameRole {\n " +
                gameRole() +
                "}\n";

        return str;
    }

    private String getGameRoleList() {
        String str =
                "gameRoleList {\n " +
                gameRole() +
                "}\n";
        return str;
    }

    /**
     * The fields are comma-separated on one line; GraphQL treats the commas as whitespace.
     */
    private String gameRole(){
        String str =
                "nickName,roleId,isAuth,openId,channelId,headImage,areaId,isDefaultAccount,area,score,level";
        return str;
    }

    private String getUserInfo( String userId) {
        String str = "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                userInfo() + " }}\n";
        return str;
    }

    private String getUserMoney( String userId) {
        // Asks only for the two balances, soulGold and soulTicket.
        String str = "{\n" +
                "  user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                "    soulGold\n" +
                "    soulTicket\n" +
                "  }\n" +
                "}";
        return str;
    }

}
