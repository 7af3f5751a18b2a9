/*
 * Lists the user's game roles in one of two modes chosen at construction. TYPE_MANAGE shows the
 * authorization state with unbind, authorize and set-default actions; TYPE_BAND shows a single
 * button that binds or authorizes each role. Actions pass through confirmation dialogs and then
 * GameUserManager calls, whose callbacks call refreshCallBack, post an EventBus notice or show the
 * returned message in a toast. Authorization is started through the hosting fragment, and the role
 * is kept in pendingRole so it can be read back. The shared loadingDialog is shown and hidden
 * through guarded helpers.
 */
package com.nd.he.box.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.model.postparam.GameRoleParam;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.ResConverUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.dialog.CommonTipDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏角色的适配器
 */
public class RoleAdapter extends CommonAdapter<GameRoleEntity> {

    /**
     * Starts as TYPE_MANAGE, but the constructor always overwrites it with the caller's mode. Any
     * value other than the two constants binds only the common fields and the default badge.
     */
    private int mode = TYPE_MANAGE;
    private GameRoleEntity selectedRole;
    /**
     * Fragment passed to IntentUtils.startAuthorize when authorization begins.
     */
    private Fragment fragment;
    /**
     * Called after a successful set-default or unbind so the owner can reload; it may be null, and
     * then nothing is refreshed.
     */
    private RefreshCallBack refreshCallBack;
    /**
     * Set in startAuthorize before the authorization is launched, and exposed through
     * getPendingRole.
     */
    private GameRoleEntity pendingRole;// 待授权的游戏角色
    /**
     * Progress dialog supplied by the caller; it may be null, which showLoading and hideLoading
     * both tolerate.
     */
    private com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog loadingDialog;
    private boolean pendingChange;

    public static final int TYPE_MANAGE = 0;// 游戏角色管理界面
    public static final int TYPE_BAND = 1;// 游戏角色绑定界面

    public RoleAdapter(Context context, int layoutResId, int mode, com.jgg.rxretrofitlibrary.view.dialog.CustomProgressDialog loadingDialog, Fragment fragment, RefreshCallBack refreshCallBack) {
        super(context, layoutResId);
        this.fragment = fragment;
        this.refreshCallBack = refreshCallBack;
        this.mode = mode;
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void convert(CommonViewHolder holder, final GameRoleEntity entry, int position) {

        holder.setImageUrl(R.id.iv_game_head, entry.getHeadImage(), R.drawable.default_head);
        holder.setText(R.id.tv_game_name, entry.getNickName());
        holder.setText(R.id.tv_area, entry.getArea());

        TextView mTvDW = holder.getView(R.id.tv_dw);
        ResConverUtil.setDanView(context, entry.getScore(), mTvDW, null);

        holder.setText(R.id.tv_level, context.getResources().getString(R.string.role_level, entry.getLevel()));

        final TextView mTvBig = holder.getView(R.id.tv_big);
        final TextView bandingView = holder.getView(R.id.tv_banding);

        // In manage mode the certificate button is disabled once the role is authorized. The state
        // button is disabled for the current default role, so that role cannot be made default
        // again.
        if (mode == TYPE_MANAGE) {
            TextView stateView = holder.getView(R.id.tv_game_state);
            final TextView certificateView = holder.getView(R.id.tv_certificate);
            certificateView.setEnabled(!entry.getIsAuth());

            if (entry.getIsAuth()) {
                certificateView.setText(context.getResources().getString(R.string.role_certification_ed));
            } else {
                certificateView.setText(context.getResources().getString(R.string.role_certification));
            }

            // Both branches set the enabled state because the holder's views may have been bound
            // to another role before.
            if (entry.getIsDefaultAccount() == 1)
                stateView.setEnabled(false);
            else
                stateView.setEnabled(true);
            bandingView.setVisibility(View.GONE);

            holder.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             // CommonUI.isFastClick drops rapid repeat taps before any action
                             // runs.
                             if (!CommonUI.isFastClick(context)) {
                                 switch (view.getId()) {
                                     case R.id.tv_unband:
                                         MobclickAgent.onEvent(context, "user_role_unband");
                                         showUnbindDialog(entry);
                                         break;
                                     case R.id.tv_certificate:
                                         // Casts the adapter's context, so this adapter must be
                                         // created with an Activity context.
                                         startAuthorize((Activity) context, entry);
                                         break;
                                     case R.id.tv_game_state:
                                         // Set-default must also pass CommonUI.canClick for the
                                         // tapped view.
                                         if(CommonUI.canClick(view)) {
                                             MobclickAgent.onEvent(context, "user_role_change");
                                             showChangeDialog(entry);
                                         }
                                         break;
                                 }
                             }
                         }
                     }
                    , R.id.tv_unband, R.id.tv_certificate, R.id.tv_game_state);
        } else if (mode == TYPE_BAND) {
            bandingView.setVisibility(View.VISIBLE);
            int accountState = entry.getAccountState();// (0：可绑定，1：未授权，其他：已认证)
            // Enabled is reset on every bind so that a recycled view which showed an authorized
            // role does not stay disabled.
            bandingView.setEnabled(true);
            if (accountState==0)
                bandingView.setText(context.getResources().getString(R.string.role_band));
            else if (accountState==1)
                bandingView.setText(context.getResources().getString(R.string.role_certification));
            else {// 已认证的角色不可点击
                bandingView.setText(context.getResources().getString(R.string.role_certification_ed));
                bandingView.setEnabled(false);
            }

            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonUI.isFastClick(context) && CommonUI.canClick(view)) {
                        switch (view.getId()) {
                            case R.id.tv_banding:
                                // The action is chosen from the label set above. The bind label
                                // binds the role, and any other enabled label, the authorize one,
                                // starts authorization. A successful bind changes the label to
                                // role_banded and disables the button.
                                if(bandingView.getText().toString().equals(context.getResources().getString(R.string.role_band))) {
                                    MobclickAgent.onEvent(context, "user_role_band");
                                    bindRole(entry,bandingView);
                                } else {
                                    startAuthorize((Activity)context, entry);
                                }
                                break;
                        }
                    }
                }
            }, R.id.tv_banding);
        }

        // The default-role badge is set in every mode and shows only when getIsDefaultAccount is
        // 1.
        if (entry.getIsDefaultAccount() == 1) {
            mTvBig.setVisibility(View.VISIBLE);
        } else {
            mTvBig.setVisibility(View.GONE);
        }
    }

    /**
     * 开始授权
     */
    private void startAuthorize(Activity activity, final GameRoleEntity role) {
        // Shows the loading dialog on the UI thread through runOnUiThread, then remembers the role
        // before the launch, so getPendingRole already returns it when IntentUtils.startAuthorize
        // runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
        pendingRole = role;
        IntentUtils.startAuthorize(fragment, pendingRole.getChannelId(), loadingDialog);
    }

    /**
     * 弹出修改游戏dialog
     */
    private void showChangeDialog(final GameRoleEntity role) {
        // Asks for confirmation with the role's nickname in the tip; only Confirm calls
        // setDefaultRole.
        CommonTipDialog dialog = new CommonTipDialog(context);
        dialog.setContent(context.getResources().getString(R.string.role_change_dialog_title), context.getResources().getString(R.string.role_change_tip, role.getNickName()));
        dialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onConfirm() {
                setDefaultRole(role);
            }
        });
        dialog.show();
    }

    /**
     * 设置默认角色
     */
    private void setDefaultRole(final GameRoleEntity entity) {
        // A status of 0 in the setDefaultGameRole result triggers refreshCallBack. Any other
        // status shows the server message, and a null result shows nothing.
        GameUserManager.getInstance().setDefaultRole(entity.getRoleId(), new CommonCallback() {

            @Override
            public void onSuccess(Object object) {
                handleResponse((CommonEntity<BaseCodeEntity>) object);
            }

            public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                BaseCodeEntity data = response.getData().getSetDefaultGameRole();
                if (data != null) {
                    if (data.getStatus() == 0) {
                        if (refreshCallBack != null) {
                            refreshCallBack.refresh();
                        }
                    } else {
                        ToastUtil.show(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Asks for confirmation with the role's nickname; only Confirm calls unbindRole.
     */
    private void showUnbindDialog(final GameRoleEntity role) {
        CommonTipDialog dialog = new CommonTipDialog(context);
        dialog.setContent(context.getResources().getString(R.string.role_unband_dialog_title), context.getResources().getString(R.string.role_unband_tip, role.getNickName()));
        dialog.setDialogCallBack(new DialogCallBack() {
            @Override
            public void onConfirm() {
                unbindRole(role);
            }
        });
        dialog.show();
    }

    /**
     * 解绑游戏角色
     */
    private void unbindRole(final GameRoleEntity entity) {
        // A second fast-click check guards the request itself, so the request is sent only when
        // CommonUI.isFastClick lets it through.
        if (!CommonUI.isFastClick(context)) {
            GameUserManager.getInstance().unbindGameRole(entity.getRoleId(), new CommonCallback() {

                @Override
                public void onSuccess(Object object) {
                    handleResponse((CommonEntity<BaseCodeEntity>) object);
                }

                public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                    BaseCodeEntity data = response.getData().getUnbindGameRole();
                    if (data != null) {
                        if (data.getStatus() == 0) {
                            if (refreshCallBack != null) {
                                refreshCallBack.refresh();
                            }
                            // On success the owner refreshes and an EventBus NotifyRoleList event
                            // is posted for any subscribers to the role list.
                            EventBus.getDefault().post(new EventBusManager.NotifyRoleList());
                        } else {
                            ToastUtil.show(data.getMsg());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.show(msg);
                }
            });
        }
    }

    /**
     * 绑定游戏角色
     */
    private void bindRole(final GameRoleEntity entity, final TextView textView) {

        // Called from the click listener, so the dialog is shown directly without runOnUiThread.
        showLoading();

        // The request carries a one-item role list and the saved login token.
        List<GameRoleEntity> list = new ArrayList<>();
        list.add(entity);
        GameRoleParam gameRoleParam = new GameRoleParam();
        gameRoleParam.setToken(SharedPreUtil.getToken());
        gameRoleParam.setGameRoleList(list);

        GameUserManager.getInstance().addGameRoles(gameRoleParam, new CommonCallback() {

            @Override
            public void onSuccess(Object object) {
                handleResponse((CommonEntity<BaseCodeEntity>) object);
            }

            // Here the status is read from getData() itself, not from a named field as in the
            // other two requests.
            public void handleResponse(CommonEntity<BaseCodeEntity> response) {
                BaseCodeEntity data = response.getData();
                // The dialog is hidden before the result is checked, so it closes even when data
                // is null.
                hideLoading();

                if (null != data) {
                    // Status 0 marks the row as bound, disables its button at once and posts an
                    // EventBus NotifyRoleManage event.
                    if (data.getStatus()==0) {
                        textView.setText(context.getResources().getString(R.string.role_banded));
                        textView.setEnabled(false);
                        EventBus.getDefault().post(new EventBusManager.NotifyRoleManage());
                    }
                    // The server message is shown for success and failure alike, and the status is
                    // passed to ToastUtil with it.
                    ToastUtil.show(data.getMsg(),data.getStatus());
                }
            }

            @Override
            public void onError(String msg) {
                // Errors also close the dialog before the message is shown.
                hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    public void setSelectedRole(GameRoleEntity selectedRole) {
        this.selectedRole = selectedRole;
    }

    /**
     * 显示加载进度条
     */
    private void showLoading() {
        // Shows the dialog only when it exists and is not already showing, so repeated calls do
        // nothing extra.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载进度条
     */
    private void hideLoading() {
        // Dismisses the dialog only when it exists and is showing, so this can run after an error
        // without a prior show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the role last passed to startAuthorize, or null if none has been passed yet.
     */
    public GameRoleEntity getPendingRole() {
        return pendingRole;
    }


}
