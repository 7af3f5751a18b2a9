/*
 * Wraps the user-account GraphQL API: login by token, captcha or password; captcha request and
 * check; registration and password reset; account cancellation; profile reads and edits; unread
 * notice count; and favourites. Each public method builds a query string with a private builder of
 * the same or a similar name and passes it, a callback and a result class to a new HttpRequest
 * through loadGraphql. Builders share field fragments (userInfo, gameRole, activityJoined), so
 * login, registration and profile reads request the same user fields. Most builders read the
 * session token and uid from SharedPreUtil at build time rather than taking them as arguments.
 */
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
     * Eagerly created single instance. The class holds no other state, so each request is
     * independent of earlier ones.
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
        // All three login paths wrap the caller's OnLoginCallBack in LoginGetUserCallback and
        // parse into BaseCodeEntity. They differ only in the arguments their builder passes to
        // signin.
        HttpRequest httpRequest = new HttpRequest();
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
        // The useType sent here is an unquoted integer, as it is in checkCode's validateCaptcha
        // call.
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
        // Unlike the profile calls, cancellation takes the token as an argument instead of reading
        // it from SharedPreUtil.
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
        // The type decides which mutation registOrReset builds, so one callback type serves both
        // the register and the reset responses.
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
        // Changes the password by proving the old one under the given token, with no captcha,
        // unlike the phone-based reset in registOrReset.
        request.loadGraphql(resetPwd(token, oldPassword, newPassword), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(boolean isShowNotify) {
        // The flag is stored on the callback before the request is started, so it is in place when
        // the response arrives. The uid comes from SharedPreUtil, not from the caller.
        GetUserInfoCallback callback = new GetUserInfoCallback();
        callback.setNotify(isShowNotify);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserInfo(SharedPreUtil.getUid()), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户余额
     */
    public void getUserMoney() {
        // Reuses GetUserInfoCallback with notify always on and source set to 1, while the query
        // asks only for soulGold and soulTicket rather than the full profile.
        GetUserInfoCallback callback = new GetUserInfoCallback();
        callback.setNotify(true);
        callback.setSource(1);
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getUserMoney(SharedPreUtil.getUid()), callback, BaseCodeEntity.class);
    }

    /**
     * 获取用户角色信息
     */
    public void getUserRoleInfo(String uid, CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        // Both getUserRoleInfo overloads send the same query. This one delivers the result to the
        // caller's callback, and the boolean overload delivers it to an internal
        // GetGmaeRoleCallback.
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
        // Every field is always included in the mutation. A null avatar, signature or cityIn
        // passes through escape unchanged, and string concatenation then writes it as the text
        // null between the quotes.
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
        // Argument order differs from updateUserInfo: here longitude comes before latitude, while
        // updateUserInfo takes latitude first.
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
        // The result goes only to an internal GetUnReadMsgCallback; the caller gets no callback.
        request.loadGraphql(getUnReadMsg(SharedPreUtil.getUid()), new GetUnReadMsgCallback(), BaseCodeEntity.class);
    }

    /**
     * Queries iscancellation with the stored token and returns status, msg, islogout and expireDay
     * to the caller's callback.
     */
    public void getCancelDay(CommonCallback<CommonEntity<BaseCodeEntity>> callback) {
        HttpRequest request = new HttpRequest();
        request.loadGraphql(getCancelDayMsg(SharedPreUtil.getToken()), callback, BaseCodeEntity.class);
    }

    /**
     * 转义 graphql 字符串中的特殊字符，null 原样返回
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first, or the backslashes added for quotes would be doubled
        // again. For example, x\y" becomes x\\y\" in this order, but in the reverse order it would
        // become x\\y\\", which ends the literal early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private String getCancelDayMsg(String token) {
        return "{\n" +
                "  iscancellation(token: \"" + token + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    islogout\n" +
                "    expireDay\n" +
                "  }\n" +
                "}";
    }

    /**
     * Selects only the count field number for notices addressed to the given user id.
     */
    private String getUnReadMsg(String userId) {
        return "{\n" +
                "  unreadNoticeNumber(toUser: \"" + userId + "\") {\n" +
                "    number\n" +
                "  }\n" +
                "}";
    }


    /**
     * The name passes through escape, so a nickname containing a quote, backslash or newline stays
     * inside one string literal.
     */
    private String updateUserName(String name) {
        return "mutation {\n" +
                "  updateUserName(token: \"" + SharedPreUtil.getToken() + "\", name: \"" + escape(name) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    private String updateUserLocation(String city,double longitude,double latitude) {
        // Doubles are concatenated with Java's default formatting, so 116.4 is sent as 116.4, but
        // a magnitude below 0.001 such as 0.0001 appears in exponent form as 1.0E-4.
        return "mutation {\n" +
                "  updateUserInfo(token: \"" + SharedPreUtil.getToken() + "\", longitude: " + longitude + ", latitude: " + latitude + ", cityIn: \""+ escape(city) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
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
        HttpRequest httpRequest = new HttpRequest();
        // The result class here is CollectList rather than BaseCodeEntity, because favouriteList
        // returns a list of entries. Note that limit comes before offset in this signature.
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
        // Removes one favourite by its id for the given uid; only status and msg come back.
        return "mutation {\n" +
                "  removeFavourite(uid: \"" + uid + "\", favouriteId: \"" + favouriteId + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    /**
     * 获取新闻资讯收藏列表
     * @param uid    用户id
     * @param type    类型
     * @param limit      每页显示条数
     * @param offset     分页起始页
     */
    private String getNewsCollectList(String uid, int type, int limit, int offset) {
        // Each entry selects both a favouriteNews and a favouritePost object plus its type, so one
        // query covers news and forum-post favourites. limit, offset and type are written unquoted
        // as integers.
        return "{\n" +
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
        // Arguments are separated by newlines rather than commas, which GraphQL accepts because
        // commas are optional. birthday is a long written as a bare number.
        return "mutation{\n" +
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
    }

    private String getCode(String phone, int useType) {
        return "mutation {\n" +
                "  getCaptcha(phone: \"" + escape(phone) + "\", useType: " + useType + ") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    private String logout(String token, int type, String phone, String code) {
        return "mutation {\n" +
                "  cancellation(token: \"" + escape(token) + "\", type: " + type + ",phone: \"" + escape(phone) + "\",code: \"" + escape(code) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    private String checkCode(String phone, String code, int useType) {
        return "mutation {\n" +
                "  validateCaptcha(phone: \"" + escape(phone) + "\", code: \"" + escape(code) + "\", useType: " + useType + ") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}";
    }

    /**
     * Each signin builder nests loginOfuserInfo inside user { }, so the response carries the token
     * along with the full user fields. The three closing braces after it close user, signin and
     * the mutation in that order.
     */
    private String loginByAccount(String phone, String password) {
        return 
                "mutation {\n" +
                "    signin(phone: \"" + escape(phone) + "\", password: \"" + escape(password) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
    }

    private String loginByToken(String token){
        return 
                "mutation {\n" +
                "  signin(token: \"" + escape(token) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
    }

    private String loginByCode(String phone, String code){
        return 
                "mutation {\n" +
                "  signin(phone: \"" + escape(phone) + "\",code: \"" + escape(code) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "    user {\n" +
                loginOfuserInfo() +
                "}\n" +
                "  }\n" +
                "}";
    }

    private String registOrReset(int type, String phone, String password, String code){
        String schema;
        // Only exactly 2 selects resetPwdByPhone, which returns just status and msg. Any other
        // value, such as 0 or 1, builds register, which requests token and user fields in the same
        // shape as signin.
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
        return 
                "mutation {\n" +
                "  resetPsdByOldPwd(token: \"" + escape(token) + "\", oldPassword: \"" + escape(oldPassword) + "\", newPassword: \"" + escape(newPassword) + "\") {\n" +
                "    status\n" +
                "    msg\n" +
                "  }\n" +
                "}\n";
    }

    private String getUserRoleInfo(String userId) {
        // The closing " }}" ends both the user selection and the query's outer brace.
        return "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                getUserRoleInfo() + " }}\n";
    }

    /**
     * Role data appears twice, as a single gameRole and as gameRoleList. Both use gameRole(), so
     * they always request identical fields.
     */
    private String getUserRoleInfo() {
        return 
                " id,name,signature,birthday,avatar\n\n" +
                getGameRole() + "\n\n" +
                getGameRoleList() + "\n";
    }

    /**
     * Prefixes token to userInfo. It is used only by the three signin builders and the register
     * branch, where the response must also carry the session token.
     */
    private String loginOfuserInfo(){
        return 
                " token,"+userInfo();
    }

    /**
     * Scalar fields sit comma-separated on one line, followed by the activityJoined and gameRole
     * blocks. Login, registration and getUserInfo all use this selection, so a field added here
     * appears in all of them.
     */
    private String userInfo(){
        return 
                " id,name,phone,soulTicket,soulGold,signature,birthday,email,avatar,cityIn,isAdmin,manageNews,latestLoginTime,registerTime,editNameTimes,sex,longitude,latitude\n\n" +
                getActivityData() + "\n\n" +
                getGameRole() + "\n";
    }

    /**
     * Selects only activityJoined for the given user.
     */
    private String getUserActivity( String userId) {
        return "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                getActivityData() + " }}\n";
    }

    private String getActivityData() {
        return "activityJoined {\n " +
                "title,status,jumpUrl,banner,startTime,endTime}\n";
    }

    private String getGameRole() {
        return 
                "gameRole {\n " +
                gameRole() +
                "}\n";
    }

    private String getGameRoleList() {
        return 
                "gameRoleList {\n " +
                gameRole() +
                "}\n";
    }

    private String gameRole(){
        return 
                "nickName,roleId,isAuth,openId,channelId,headImage,areaId,isDefaultAccount,area,score,level";
    }

    /**
     * Uses the full userInfo selection without token, unlike the login builders, which prepend it.
     */
    private String getUserInfo( String userId) {
        return "{\n   user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                userInfo() + " }}\n";
    }

    /**
     * Selects just the two balance fields, with none of the profile or role data.
     */
    private String getUserMoney( String userId) {
        return "{\n" +
                "  user(token: \"" + SharedPreUtil.getToken() + "\", id: \"" + userId + "\") {\n" +
                "    soulGold\n" +
                "    soulTicket\n" +
                "  }\n" +
                "}";
    }

}
