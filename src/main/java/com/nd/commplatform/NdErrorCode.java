/*
 * Defines the integer result codes shared across the platform as public static final int constants
 * on one class, with 0 meaning success and every other value negative. Related codes share a
 * numeric band, such as -25001 to -25013 or the -19000s, but members of a band are often declared
 * far apart and out of numeric order, so search by value as well as by name before adding a code.
 * These are compile-time constants, so Java inlines them into every class that reads them, and
 * changing a number means recompiling all of those classes.
 */
package com.nd.commplatform;

/**
 * Holds only constants, with no state or behaviour, so every member is read statically, as in
 * NdErrorCode.ND_COM_PLATFORM_ERROR_CANCEL.
 */
public class NdErrorCode {
    /**
     * The codes from -1 to -17 form the general band for local and session failures. They are not
     * declared in numeric order: -14 comes before -6, -4 and -5. No constant in the class uses
     * -15.
     */
    public static final int ND_COM_PLATFORM_ERROR_UNKNOWN = -1;
    public static final int ND_COM_PLATFORM_ERROR_NETWORK_FAIL = -2;
    /**
     * Unlike its neighbours, this name has no ND_ prefix, and its value lies outside the -1 to -17
     * band. It is a different code from ND_COM_PLATFORM_ERROR_TIME_OUT (-23002), so a check for
     * one does not match the other.
     */
    public static final int COM_PLATFORM_ERROR_REQUEST_TIME_OUT = -408;
    public static final int ND_COM_PLATFORM_ERROR_PACKAGE_INVALID = -3;
    public static final int ND_COM_PLATFORM_ERROR_SDK_VALID = -14;
    public static final int ND_COM_PLATFORM_ERROR_CLIENT_APP_ID_INVALID = -6;
    public static final int ND_COM_PLATFORM_ERROR_SESSIONID_INVALID = -4;
    public static final int ND_COM_PLATFORM_ERROR_PARAM = -5;
    public static final int ND_COM_PLATFORM_ERROR_APP_KEY_INVALID = -8;
    public static final int ND_COM_PLATFORM_ERROR_GAME_SIGN_INVALID = -17;
    public static final int ND_COM_PLATFORM_ERROR_TERMINATE = -16;
    public static final int ND_COM_PLATFORM_ERROR_NETWORK_ERROR = -7;
    public static final int ND_COM_PLATFORM_ERROR_SERVER_RETURN_ERROR = -10;
    public static final int ND_COM_PLATFORM_ERROR_NO_SIM = -9;
    /**
     * This general cancel is distinct from ND_COM_PLATFORM_ERROR_PAY_CANCEL (-18004), so code that
     * treats every cancellation alike must test both values.
     */
    public static final int ND_COM_PLATFORM_ERROR_CANCEL = -12;
    public static final int ND_COM_PLATFORM_ERROR_UNCHECK = -13;
    /**
     * Not logged in (-11) and an invalid session (-4) are different values, so a handler for one
     * does not cover the other.
     */
    public static final int ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN = -11;
    /**
     * 发送过短信验证码
     */
    public static final int ND_COM_PLATFORM_ERROR_SEND_VERIFY_CODE = -70001;
    /**
     * 游戏无法使用该类型验证码
     */
    public static final int ND_COM_PLATFORM_ERROR_NO_SUPPORT_SEND_CODE = -70002;
    /**
     * User and friend lookup use -10011 and -10012, while the friend-list codes on the next lines
     * move to the -11002 to -11004 band.
     */
    public static final int ND_COM_PLATFORM_ERROR_USER_NOT_EXIST = -10011;
    public static final int ND_COM_PLATFORM_ERROR_FRIEND_NOT_EXIST = -10012;
    public static final int ND_COM_PLATFORM_ERROR_ALREADY_BE_YOUR_FRIEND = -11002;
    public static final int ND_COM_PLATFORM_ERROR_NOTE_LENGTH_INVALID = -11003;
    public static final int ND_COM_PLATFORM_ERROR_ARRIVE_MAX_FRIEND_NUM = -11004;
    /**
     * The -301 to -303 band covers a password change. It is separate from
     * ND_COM_PLATFORM_ERROR_PASSWORD_INVALID (-101) in the login band and from the
     * payment-password codes -3001 and -3003.
     */
    public static final int ND_COM_PLATFORM_ERROR_NEW_PASSWORD_INVALID = -301;
    public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_INVALID = -302;
    public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR = -303;
    /**
     * Belongs to the -70001 to -70006 band, whose other members are declared both above and below
     * this line.
     */
    public static final int ND_COM_PLATFORM_ERROR_GET_ACCOUNT_SERVER_ROLE = -70006;
    //已绑定过该手机
    public static final int ND_COM_PLATFORM_ERROR_PHONE_HAS_REGISTED = -402;

    /**
     * 账号已经绑定
     */
    public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_HAS_BIND = -70003;


    /**
     * 该手机号码不是游客获得的
     */
    public static final int ND_COM_PLATFORM_ERROR_GUEST_NOT_BIND_PHONE = -54005;
    /**
     * Together with -54005 just above, this band uses -54002, -54003 and -54005. No constant here
     * uses -54001 or -54004.
     */
    public static final int ND_COM_PLATFORM_ERROR_UN_BIND_PHONE_ERROR = -54002;
    public static final int ND_COM_PLATFORM_ERROR_THIRD_LOGIN_FAILD = -54003;

    /**
     * -13001 and -13002 form their own band. The similar
     * ND_COM_PLATFORM_ERROR_CLIENT_APP_ID_INVALID is -6 and ND_COM_PLATFORM_ERROR_APP_NOT_EXIST is
     * -2001, so these three values must not be confused.
     */
    public static final int ND_COM_PLATFORM_ERROR_APP_ID_INVALID = -13001;
    public static final int ND_COM_PLATFORM_ERROR_ACTIVITY_TYPE_INVALID = -13002;

    /**
     * gameid无效,或该游戏不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_APP_NOT_EXIST = -2001;

    /**
     * -51 pairs with ND_COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT (-50) near the end of the class.
     * These two are the flag values documented for NdMiscCallbackListener.OnSwitchAccountListener.
     */
    public static final int ND_COM_PLATFORM_ERROR_USER_RESTART = -51;

    // 短信接口的错误码
    /**
     * 可以重发
     */
    public static final int ND_COM_PLATFORM_ERROR_RESEND = -23001;
    /**
     * 超时
     */
    public static final int ND_COM_PLATFORM_ERROR_TIME_OUT = -23002;
    /**
     * 接口的使用条件不满足
     */
    public static final int ND_COM_PLATFORM_ERROR_USE_INVIALD = -23003;
    /**
     * 指定的商品不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_GOODS_ID_INVALID = -23004;
    /**
     * Its value falls between -25011 and -25013 in the ND_COM_ band below, so that band runs
     * unbroken from -25001 to -25013 only when this constant is counted.
     */
    public static final int ND_COM_VIP_CANT_FIND = -25012;

    /**
     * The ND_COM_ constants from here down to -26003 use the modifier order final static, which
     * Java treats exactly like static final. -25001 to -25013 form one band and -26001 to -26003
     * another.
     */
    public final static int ND_COM_PHONENO_INVALID = -25001;
    public final static int ND_COM_REBIND = -25002;

    public final static int ND_COM_HAS_BIND = -25003;

    public final static int ND_COM_UNBIND_PHONE = -25004;

    public final static int ND_COM_PHONENO_INCONSISTENT = -25005;

    public final static int ND_COM_SMSCODE_ERROR = -25006;

    public final static int ND_COM_SMSCODE_EXPIRED = -25007;

    public final static int ND_COM_NOT_VERIFIED = -25008;

    public final static int ND_COM_UN_CONDITION = -25009;

    public final static int ND_COM_LOTTREYED = -25010;

    public final static int ND_COM_SEND_TOO_MORE = -25011;

    public final static int ND_COM_INCONSISTENT_BRFORE = -25013;

    /**
     * The -26001 to -26003 band starts here, even though -25005 and -25013 also have INCONSISTENT
     * in their names, so group these codes by value rather than by name.
     */
    public final static int ND_COM_INCONSISTENT_CONTLOGINBYGUEST = -26001;

    public final static int ND_COM_INCONSISTENT_UNNEET_OFFICIAL = -26002;

    public final static int ND_COM_INCONSISTENT_UIN_UNVALID = -26003;
    /**
     * 第三方账号登陆时，验证的token无效
     */
    public static final int ND_COM_PLATFORM_ERROR_PARAMETER_TOKEN_INVALID = -114;

    /**
     * 参数无效.包括账号,密码等
     */
    public static final int ND_COM_PLATFORM_ERROR_PARAMETER_INVALID = -109;

    /**
     * 客户端可忽略返回码
     */
    public static final int ND_COM_PLATFORM_ERROR_IGNORE_UPLOAD = -110;

    /**
     * 图片验证码错误
     */
    public static final int ND_COM_PLATFORM_ERROR_IMAGE_VERIFYCODE_ERROR = -115;

    /**
     * 注册账号已经存在
     */
    public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_HAS_EXIST = -107;

    /**
     * 该游客账号已经绑定
     */
    public static final int ND_COM_PLATFORM_ERROR_GUEST_HAS_BIND = -70004;

    /**
     * 游客账号不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_GUEST_UIN_INVALID = -70005;
    /**
     * 验证唯一账号失败
     */
    public static final int ND_COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL = -108;

    // 账号相关,即Login错误代码
    // 账号无效
    public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_INVALID = -100;
    // 密码无效
    public static final int ND_COM_PLATFORM_ERROR_PASSWORD_INVALID = -101;
    // 登陆失败
    public static final int ND_COM_PLATFORM_ERROR_LOGIN_FAIL = -102;
    // 账号不存在
    public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST = -103;
    // 账号密码错误
    public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR = -104;
    // 注册个数太多
    public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_REGISTED = -105;
    // 注册失败
    public static final int ND_COM_PLATFORM_ERROR_REGIST_FAIL = -106;

    // 照片相关,资料设置返回错误
    // 没有自定义照片
    public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_PHOTO = -1002;
    // 所选照片和当前使用相同,未改变
    public static final int ND_COM_PLATFORM_ERROR_PHOTO_NOT_CHANGED = -1001;

    // 昵称相关
    // 昵称无效
    public static final int ND_COM_PLATFORM_ERROR_NICKNAME_INVALID = -201;

    // 真实姓名无效
    public static final int ND_COM_PLATFORM_ERROR_TRUE_NAME_INVALID = -501;

    // 余额
    public static final int ND_COM_PLATFORM_ERROR_BALANCE_NOT_ENOUGH = -4002;

    // 图像
    public static final int ND_COM_PLATFORM_ERROR_IMAGE_SIZE_TOO_LARGE = -801;
    /**
     * -801 and -802 form the image band, apart from the icon band -2002 to -2004 and the photo
     * codes -1001 and -1002.
     */
    public static final int ND_COM_PLATFORM_ERROR_IMAGE_DATA_INVALID = -802;

    // 没有自定义头像
    public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_APP_ICON = -2003;
    /**
     * The -2001 to -2004 band is split across the class: -2001 and -2003 appear above, and -2004
     * appears below.
     */
    public static final int ND_COM_PLATFORM_ERROR_ICON_NOT_CHANGED = -2002;

    // 充值错误码
    /**
     * 手机未设置默认号码
     */
    public static final int ND_COM_PLATFORM_ERROR_NO_PHONE_NUM = -6003;

    /**
     * 充值金额无效
     */
    public static final int ND_COM_PLATFORM_ERROR_RECHARGE_MONEY_INVALID = -6001;

    /**
     * 短信充值账号无效
     */
    public static final int ND_COM_PLATFORM_ERROR_SMS_RECHARGE_ACCOUNT_INVALID = -6002;

    /**
     * 会话号无效
     */
    public static final int ND_COM_PLATFORM_ERROR_INVALID_THIRDSESSIONID = -20001;

    /**
     * 计费短信已异步发送
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_ASYN_SMS_SENT = -6004;

    /**
     * 排行榜无效，不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_LEADER_BOARD_NO_EXIST = -19001;
    /**
     * Part of the -4001 to -4004 band, whose other members are declared elsewhere in the class;
     * -4003 is on the last line.
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_REQUEST_SUBMITTED = -4004;


    /**
     * 成就不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_ACHIEVEMENT_NO_EXIST = -19004;

    /**
     * Completes the -2001 to -2004 band begun by the app and icon codes above.
     */
    public static final int ND_COM_PLATFORM_ERROR_ICON_NO_EXIST = -2004;

    // 页面请求控制
    /**
     * 页面号无效
     */
    public static final int ND_COM_PLATFORM_ERROR_PAGE_REQUIRED_NOT_VALID = -5001;

    /**
     * 支付密码未设置
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_SET = -3003;

    /**
     * 支付密码未验证
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_VERIFY = -4001;

    /**
     * 获取身份证信息失败
     */
    public static final int ND_COM_PLATFORM_ERROR_GET_IDCARD_FAILED = -49001;

    /**
     * 密码错误
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_ERROR = -3001;

    /**
     * 权限不足
     */
    public static final int ND_COM_PLATFORM_ERROR_PERMISSION_NOT_ENOUGH = -701;

    /**
     * 已经绑定过该号
     */
    public static final int ND_COM_PLATFORM_ERROR_HAS_SET_PHONE_NUM = -401;

    /**
     * 重复发送
     */
    public static final int ND_COM_PLATFORM_ERROR_PHONE_SEND_REPEATED = -403;

    /**
     * 验证码无效
     */
    public static final int ND_COM_PLATFORM_ERROR_PHONE_VERIFY_CODE_INVALID = -404;


    /**
     * Distinct from ND_COM_PLATFORM_ERROR_IMAGE_VERIFYCODE_ERROR (-115), so a check for -115 does
     * not match -74011.
     */
    public final static int ND_COM_IMG_VERIFY_INVALID = -74011;

    /**
     * 账号参数无效
     */
    public static final int ND_COM_PLATFORM_ERROR_PARAMETER_INVALID_ACCOUNT = -113;

    /**
     * 商品不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_INVALID_PRODUCT_CATE = -21001;
    /**
     * 计费方式不支持
     */
    public static final int ND_COM_PLATFORM_ERROR_INVALID_FEE_TYPE = -21002;
    /**
     * 没有需要查询的确认信息
     */
    public static final int ND_COM_PLATFORM_ERROR_INFO_UNEXISTS = -22001;
    /**
     * 账号不匹配
     */
    public static final int ND_COM_PLATFORM_ERROR_NOT_MATCH_ACCOUNT = -22003;

    /**
     * 没有正在玩的好友
     */
    public static final int ND_COM_PLATFORM_ERROR_NO_PLAYING_FRIEND = -19003;

    /**
     * 用户排行榜不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_USER_LEADER_BOARD_NO_EXIST = -19002;

    /**
     * 用户没有绑定第三方账号
     */
    public static final int ND_COM_PLATFORM_ERROR_USER_NO_BIND_3RD_ACCOUNT = -19030;
    /**
     * 用户已经绑定第三方账号
     */
    public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_3RD_ACCOUNT = -19041;
    /**
     * 第三方账号已绑定91账号
     */
    public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_HAS_BIND_91ACCOUNT = -19042;
    /**
     * 91账号已被绑定到第三方账号
     */
    public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_91ACCOUNT = -19043;
    /**
     * 分享内容重复
     */
    public static final int ND_COM_PLATFORM_ERROR_CONTENT_SHARE_REPEATED = -19031;
    /**
     * 支付的时候传递过来的orderSerial 有误
     */
    public static final int ND_COM_PLATFORM_ERROR_UNEXIST_ORDER = -19032;
    /**
     * 用户帮别人支付时的联系人信息 与真正的userId不匹配
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_FOR_ANOTHER_NOT_CURRENT_USER = -19033;
    /**
     * 联系人必须是好友
     */
    public static final int ND_COM_PLATFORM_ERROR_NOT_FRIEND = -19034;
    /**
     * 第三方账号中找不到好友联系人信息
     */
    public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_NO_FRIEND = -19040;
    /**
     * 用户没有登陆第三方账号的所有登陆信息，需要重登录第三方账号
     */
    public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED = -19044;
    /**
     * 第三方账号绑定91账号异常
     */
    public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_BIND_91ACCOUNT_EXECEPTION = -19046;

    // 第三方账号相关
    /**
     * 不能解绑
     */
    public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_UNBIND = -22002;
    /**
     * -19045 completes the -19040 to -19046 band, whose other members sit just above.
     */
    public static final int ND_COM_PLATFORM_ERROR_CANNOT_VERIFY_3RD_ACCOUNT_PASSWORD = -19045;

    // 支付相关
    public static final int ND_COM_PLATFORM_ERROR_PAY_ACCOUNT_NOT_ACTIVED = -3002;
    /**
     * The -18001 to -18004 band is split: -18003 and -18004 are here, and -18001 and -18002 follow
     * on the next lines.
     */
    public static final int ND_COM_PLATFORM_ERROR_PAY_FAILURE = -18003;
    public static final int ND_COM_PLATFORM_ERROR_PAY_CANCEL = -18004;

    public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_ID_INVALID = -18001;
    public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_PARAMLIST_ERROR = -18002;

    /**
     * -16001 to -16005 is one contiguous band declared in order.
     */
    public static final int ND_COM_PLATFORM_ERROR_CLIENT_TAG = -16001;
    public static final int ND_COM_PLATFORM_ERROR_INVALID_COMMAND_TAG = -16002;
    public static final int ND_COM_PLATFORM_ERROR_INVALID_CONTENT_TAG = -16003;
    public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_ENOUGH = -16004;
    public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_INVALID = -16005;

    // 客服相关
    public static final int ND_COM_PLATFORM_ERROR_FEEDBACK_ID_INVALID = -17001;
    /**
     * 同一帐号登录的个数过多
     */
    public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_LOGINED = -17002;

    // 与消息相关的错误代码
    /**
     * 指定的消息不存在
     */
    public static final int ND_COM_PLATFORM_ERROR_MSG_NOT_EXIST = -14001;

    // 与消息内容相关的错误代码
    /**
     * 信息内容超长
     */
    public static final int ND_COM_PLATFORM_ERROR_CONTENT_LENGTH_INVALID = -15001;
    /**
     * 您尚未被对方添加为好友
     */
    public static final int ND_COM_PLATFORM_ERROR_NOT_ALLOWED_TO_SEND_MSG = -15002;
    /**
     * 不能给自己发送消息
     */

    public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_SEND_MSG_TO_SELF = -15003;

    /**
     * 用户切换帐号
     */
    public static final int ND_COM_PLATFORM_ERROR_USER_SWITCH_ACCOUNT = -50;

    /**
     * Pairs with -60006 below. No other constant uses the -60000 range.
     */
    public static final int ND_COM_PLATFORM_ERROR_WX_FRIEND_PAY_SEND = -60005;

    /**
     * 需要修改密码
     */
    public static final int ND_COM_PLATFORM_ERROR_NEED_MODIFY_PASSWORD = -60006;

    /**
     * 内容过长
     */
    public static final int ND_COM_PLATFORM_ERROR_EMOTION_LENGTH_TOO_LONG = -601;

    /**
     * 标签内容包含非法内容
     */
    public static final int ND_COM_PLATFORM_ERROR_EMOTION_CONTENT_INVALID = -602;
    /**
     * This is the only non-negative value in the class, so among these codes a sign test (code <
     * 0) separates every failure from success.
     */
    public static final int ND_COM_PLATFORM_SUCCESS = 0;

    /**
     * The -7001 to -7003 band is separate from -6001 to -6004, which also concern recharge.
     */
    public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_NUMBER_ERROR = -7001;// 卡号错误
    public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_PASSWORD_ERROR = -7002;// 密码错误
    public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_TYPE_NOT_SUPPORT = -7003;// 卡种不存在
    /**
     * Belongs to the -4001 to -4004 band declared elsewhere, not to the -7000 band it follows.
     */
    public static final int ND_COM_PLATFORM_ERROR_ORDER_SERIAL_DUPLICATE = -4003;// 订单号重复
}
