/*
 * Names the numeric error codes a server response can carry and turns them into localized
 * messages. getError finds a code in a switch and returns the matching string resource, read
 * through the given Context.
 */
package com.lh.cn.net;

import android.content.Context;

import com.lh.cn.r.SdkR;

public class ConstantErrorCode {
    /**
     * 返回的错误码
     */
    public static final int INNER_CODE_10001 = 10001;// 设备标识无效
    public static final int INNER_CODE_10003 = 10003;// 设备正在短时间内反复提交注册作冷却处理

    public static final int INNER_CODE_11007 = 11007;// 服务器接口升级
    public static final int INNER_CODE_11009 = 11009;// 应用未设置https访问
    public static final int INNER_CODE_11010 = 11010;// 应用未添加IP

    public static final int INNER_CODE_20004 = 20004;// 用户被封号
    public static final int INNER_CODE_20005 = 20005;// 用户名密码不匹配
    public static final int INNER_CODE_20006 = 20006;// 用户名失效
    public static final int INNER_CODE_20007 = 20007;// 密码修改次数错

    public static final int INNER_CODE_20051 = 20051;// 验证码发送失败
    public static final int INNER_CODE_20052 = 20052;// 错误的手机号码
    public static final int INNER_CODE_20053 = 20053;// 需要1小时后再申请获取提现验证码
    public static final int INNER_CODE_20054 = 20054;// 验证码校验失败

    public static final int INNER_CODE_20080 = 20080;// 普通注册能成功，手机号已存在
    public static final int INNER_CODE_20082 = 20082;// 区服角色未选

    public static final int INNER_CODE_20089 = 20089;// 接入网络中断，联网后将自动登录
    public static final int INNER_CODE_20090 = 20090;// 接入第三方中断，切换其他登录方式
    public static final int INNER_CODE_20091 = 20091;// 接入第三方中断，切换其他登录方式
    public static final int INNER_CODE_20092 = 20092;// 接入未能识别网络，或是网络异常
    public static final int INNER_CODE_20093 = 20093;// IDC接口维护
    public static final int INNER_CODE_20095 = 20095;// 平台渠道号未设置
    public static final int INNER_CODE_20096 = 20096;// App参数未设置
    public static final int INNER_CODE_20097 = 20097;// App版本未设置攻略渠道，在官网配置
    public static final int INNER_CODE_20098 = 20098;// 游戏角色信息未ball.sdk.setRoleInfo,在牧马人设置
    public static final int INNER_CODE_20099 = 20099;// 第三方充值接口配置错误，请检查牧马人配置
    public static final int INNER_CODE_20101 = 20101;// 微信未安装,登录失败
    public static final int INNER_CODE_20102 = 20102;// 微信分享失败
    public static final int INNER_CODE_20103 = 20103;// 微信分享取消
    public static final int INNER_CODE_20104 = 20104;// 微信登录取消
    public static final int INNER_CODE_20105 = 20105;// 授权登录后，再点击退出功能未生效

    public static final int INNER_CODE_20182 = 20182; // 32位导入第三方插件错误
    public static final int INNER_CODE_20183 = 20183; // 未经给游戏配置

    public static final int INNER_CODE_20184 = 20184; // 工单未关闭
    public static final int INNER_CODE_20185 = 20185; // 未执行游戏账号绑定手机号

    public static final int INNER_CODE_20240 = 20240; // 网络异常错误（用于登录环节中的服务端接口调用错误）
    public static final int INNER_CODE_20241 = 20241; // 游戏数据错误（用于登录环节中的服务端数据校验错误）

    public static final int RESPONSE_CODE_0 = 0;

    /**
     * Each matched code returns the resource whose name ends in the same number, e.g.
     * getError(ctx, 20005) returns the text of nd_my_str_inner_req_error_20005. context is read
     * only for matched codes, so it must not be null when the code has a case; getError(ctx,
     * 20080) returns an empty string without touching ctx.
     */
    public static String getError(Context context, int code) {
        switch (code) {
            case INNER_CODE_10001:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_10001);
            case INNER_CODE_10003:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_10003);
            case INNER_CODE_11007:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_11007);
            case INNER_CODE_11009:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_11009);
            case INNER_CODE_11010:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_11010);
            case INNER_CODE_20004:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20004);
            case INNER_CODE_20005:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20005);
            case INNER_CODE_20006:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20006);
            case INNER_CODE_20007:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20007);

            case INNER_CODE_20051:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20051);
            case INNER_CODE_20052:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20052);
            case INNER_CODE_20053:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20053);
            case INNER_CODE_20054:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20054);

            // The cases jump from 20054 to 20082, so 20080 has no message.
            case INNER_CODE_20082:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20082);
            case INNER_CODE_20089:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20089);
            case INNER_CODE_20090:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20090);
            case INNER_CODE_20091:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20091);
            case INNER_CODE_20092:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20092);
            case INNER_CODE_20093:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20093);
            case INNER_CODE_20095:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20095);
            case INNER_CODE_20096:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20096);
            case INNER_CODE_20097:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20097);
            case INNER_CODE_20098:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20098);
            case INNER_CODE_20099:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20099);
            case INNER_CODE_20101:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20101);
            case INNER_CODE_20102:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20102);
            case INNER_CODE_20103:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20103);
            case INNER_CODE_20104:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20104);
            case INNER_CODE_20105:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20105);

            // Of the 2018x codes only 20183 and 20185 have cases; 20182 and 20184 fall through to
            // the empty string.
            case INNER_CODE_20183:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20183);
            case INNER_CODE_20185:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20185);
            case INNER_CODE_20240:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20240);
            case INNER_CODE_20241:
                return context.getString(SdkR.string.nd_my_str_inner_req_error_20241);
        }
        // Reached for every code without a case, including RESPONSE_CODE_0 and the defined codes
        // skipped above, so callers can test isEmpty() to see that no message exists.
        return "";
    }
}
