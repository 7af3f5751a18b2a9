/*
 * Central navigation helpers. Most build an Intent, add NEW_TASK when the context is not an
 * Activity, and start the target page. Web pages go through WebviewActivity, and news detail
 * through BaseFragmentActivity hosting NewsDetailFragment. The file also runs the game-channel
 * role authorization: startAuthorize opens the channel app for a result with REQUEST_AUTHORIZE,
 * and handleRoleAuth sends the returned sign id to GameUserManager, opening CertiResultActivity on
 * success. goToLogin clears stored login parameters and restarts the task at the login page.
 */
package com.nd.he.box.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.he.box.R;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.database.table.ChannalTable;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.NewsEntry;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.presenter.activity.CertiResultActivity;
import com.nd.he.box.presenter.activity.LoginActitity;
import com.nd.he.box.presenter.activity.SendCodeActitity;
import com.nd.he.box.presenter.activity.WebviewActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.NewsDetailFragment;

/**
 * 页面跳转
 */
public class IntentUtils {

    /**
     * 渠道授权页返回的请求码，结果里的 "id" 是授权凭证
     */
    public static final int REQUEST_AUTHORIZE = 1;

    /**
     * Non-Activity contexts need NEW_TASK; an Activity context starts the page inside its current
     * task.
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityWithExtra(Context context, Class<?> cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 在应用内网页打开
     */
    public static void openUrl(Context context, String url) {
        openUrlWithFlag(context, url, false);
    }

    /**
     * 在应用内网页打开，fullType 为 true 时全屏
     */
    public static void openUrlWithFlag(Context context, String url, boolean fullType) {
        // A null or empty URL opens nothing.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(WebviewActivity.URL, url);
        intent.putExtra(WebviewActivity.FULL_TYPE, fullType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 新闻详情
     */
    public static void openNewsDetail(Context context, NewsEntry news) {
        // A null entry opens nothing; otherwise the NewsEntry travels as a Serializable in the
        // fragment arguments under NewsDetailFragment.NEWS.
        if (news == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(NewsDetailFragment.NEWS, news);
        BaseFragmentActivity.startActivity(context, NewsDetailFragment.class, bundle);
    }

    /**
     * 退出登录：清掉登录状态，回到登录页并关闭其他页面
     */
    public static void goToLogin(Context context) {
        // Stored parameters are cleared before navigating, so the login page starts in the
        // logged-out state.
        SharedPreUtil.clearParams();
        Intent intent = new Intent(context, LoginActitity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, leaving login as
        // the only page, and makes any Context usable here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 注册：手机验证码页，fromwhere 1
     */
    public static void toRegister(Context context) {
        startActivityWithExtra(context, SendCodeActitity.class, SendCodeActitity.FROM_WHERE, SendCodeActitity.INTENT_OF_REGIST);
    }

    /**
     * 打开游戏渠道的授权页（渠道表里的包名和地址），结果回到 fragment 的 onActivityResult，请求码 1。
     * 渠道应用没有安装时关掉 dialog 并提示。
     */
    public static void startAuthorize(Fragment fragment, String channelId, Dialog dialog) {
        ChannalTable channal = null;
        try {
            // A null or non-numeric channelId makes parseInt throw NumberFormatException, and it
            // is then handled like an unknown channel.
            channal = ChannalTable.getChannal(Integer.parseInt(channelId));
        } catch (NumberFormatException e) {
            channal = null;
        }
        Context context = fragment.getActivity();
        // Three cases share one outcome: an unknown channel, a fragment without an activity, or a
        // channel app that is not installed.
        if (channal == null || context == null || !AppUtils.isAppInstalled(context, channal.getPackageName())) {
            // Only a dialog that is showing is dismissed, so the caller's waiting dialog does not
            // stay up behind the toast.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.show(R.string.role_auth_app_missing);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Without a URL the intent carries no data and relies on the package alone; setPackage
        // limits resolution to the channel app.
        if (!StringUtil.isEmpty(channal.getUrl())) {
            intent.setData(Uri.parse(channal.getUrl()));
        }
        intent.setPackage(channal.getPackageName());
        // Started from the fragment, so the result arrives in the fragment's onActivityResult with
        // request code 1.
        fragment.startActivityForResult(intent, REQUEST_AUTHORIZE);
    }

    /**
     * 渠道授权返回后提交授权凭证：成功时回调刷新并显示认证结果，role 为 null（授权未完成）时显示认证失败
     */
    public static void handleRoleAuth(final Context context, final GameRoleEntity role, String signId, final RefreshCallBack callBack) {
        // A null role skips the server call entirely and shows the failure result page.
        if (role == null) {
            CertiResultActivity.startActivity(context, null, false);
            return;
        }
        GameUserManager.getInstance().authGameRole(signId, role.getRoleId(), role.getChannelId(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                // Any null along the chain (entity, data, auth result) makes result null, which
                // takes the failure branch.
                BaseCodeEntity result = data == null || data.getData() == null ? null : data.getData().getGameAccountAuth();
                // Status 0 means success; the caller's refresh runs before the result page opens.
                if (result != null && result.getStatus() == 0) {
                    if (callBack != null) {
                        callBack.refresh();
                    }
                    CertiResultActivity.startActivity(context, role, false);
                } else {
                    // On failure the server's message is shown, or null when there is no result
                    // object; no result page opens.
                    ToastUtil.show(result == null ? null : result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                // A request error only shows the message; neither the callback nor the result page
                // is triggered.
                ToastUtil.show(msg);
            }
        });
    }
}
