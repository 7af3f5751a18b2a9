/*
 * Shows a player's personal page: a header with game-user info and a pull-to-refresh list of
 * battle records for one game role. getIntentData settles three things from the arguments and the
 * stored login user: whose page it is (isMine), which user id to use and which role id to use.
 * getData then either looks up another user's role through getUserRoleId, or loads the own role
 * list and data directly, and both paths end in getGameData. getGameData requests the battle list
 * with this fragment as callback, and on a refresh it also reloads the header. Picking a role in
 * the popup, or an event-bus notice, goes through refreshData, which changes gameRoleId and calls
 * reset.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.BattleAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.ChangeRoleCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.GameUserEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.activity.RoleManageActivity;
import com.nd.he.box.presenter.activity.UserHeroActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.base.PullRefreshDelegate;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.PersonalFragDelegateOld;
import com.nd.he.box.widget.dialog.RolePickPop;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页
 */
public class PersonalFragmentOld extends PullRefreshFragment<BattleEntity, PersonalFragDelegateOld> {

    /**
     * Created in getAdapter; getGameData clears it when there is no role id.
     */
    private CommonAdapter adapter;

    /**
     * Set from the first element of the getGameUser result; the share button needs it to be
     * non-null before it fills in share content.
     */
    private GameUserEntity gameUser;

    private UserEntity loginUser;

    /**
     * Emptied at the start of every refresh, then replaced by the list in a successful response.
     */
    private List<BattleEntity> curBattleList = new ArrayList<>();
    private String userId;
    private String gameRoleId;
    /**
     * Own page when there are no arguments, or when the "id" argument equals the login user's id;
     * otherwise false.
     */
    private boolean isMine = true;
    private boolean showBack;
    /**
     * True when a role id came in the arguments, so that role is kept instead of the login user's
     * role, and fetched user data does not replace it.
     */
    private boolean isIntentOfOut;

    private RolePickPop pickPop;

    /**
     * Filled by getRoleList and handed to the role picker when it opens.
     */
    private List<GameRoleEntity> roleList = new ArrayList<>();

    /**
     * Cleared after the first battle response; until then refreshData ignores role changes.
     */
    private boolean isFirst = true;


    @Override
    protected Class<PersonalFragDelegateOld> getDelegateClass() {
        return PersonalFragDelegateOld.class;
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Lets the onEventMainThread methods below receive role, role-list and avatar events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getIntentData() {
        // Example: "id" equals the login id and there is no "roleid", so isMine is true,
        // isIntentOfOut is false and showBack is true; the block at the end then takes the role id
        // from the login user. With no arguments at all, isMine is true and showBack is false.
        loginUser = SharedPreUtil.getUser();
        if (getArguments() != null) {
            userId = getArguments().getString("id");
            gameRoleId = getArguments().getString("roleid");
            if (!StringUtil.isEmpty(gameRoleId)) {
                isIntentOfOut = true;
            }
            showBack = true;
            // A missing id or a logged-out viewer is treated as someone else's page.
            if (StringUtil.isEmpty(userId) || loginUser == null) {
                isMine = false;
            } else {
                if (loginUser.getId().equals(userId)) {
                    isMine = true;
                } else {
                    isMine = false;
                }
            }
        } else {
            isMine = true;
            showBack = false;
        }

        // 自己的页面且没有从外部传入角色id时,取登录用户的角色id和用户id
        if (isMine && loginUser != null && !isIntentOfOut) {
            // The login user may have no role yet, and then gameRoleId stays unset and getGameData
            // shows the empty state.
            GameRoleEntity gameRole = loginUser.getGameRole();
            if (gameRole != null) {
                gameRoleId = gameRole.getRoleId();
            }
            userId = loginUser.getId();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        viewDelegate.setRefreshState(PullRefreshDelegate.STATE_NORMAL);
        // The avatar and the scroll listener are set up only on the own page.
        if (isMine) {
            viewDelegate.avatarView.setVisibility(View.VISIBLE);
            viewDelegate.setScrollListener();
        }
        viewDelegate.setContentVisible(showBack, isMine);
    }

    @Override
    protected void initValue() {
        super.initValue();

        if (isMine) {
            // The popup exists only on the own page; onClick checks for null before showing it.
            pickPop = new RolePickPop(activity, new ChangeRoleCallBack() {
                @Override
                public void changeRole(GameRoleEntity roleTemp) {
                    refreshData(roleTemp);
                }
            });
        }
    }

    /**
     * 获取用户信息及其游戏角色id,再拿游戏数据
     */
    private void getUserRoleId() {
        // The lookup is skipped only when a role id came from outside and no user id did; then the
        // passed role id goes straight to getGameData.
        if (!isIntentOfOut || !StringUtil.isEmpty(userId)) {
            UserManager.getInstance().getUserRoleInfo(userId, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                @Override
                public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                    UserEntity curUser = data.getData().getUser();
                    if (curUser != null) {
                        // Status 0 means the user is usable; any other status ends loading and
                        // shows the message the server returned.
                        if (curUser.getStatus() == 0) {
                            viewDelegate.bindUser(curUser, true);
                            // A role id passed from outside takes priority; the fetched user's own
                            // role is used only when none was passed.
                            if (isIntentOfOut) {
                                getGameData();
                            } else {
                                // 拿到游戏角色后,再去拿游戏用户内容
                                GameRoleEntity roleEntity = curUser.getGameRole();
                                if (roleEntity != null) {
                                    gameRoleId = roleEntity.getRoleId();
                                    getGameData();
                                } else {
                                    // The user has no game role, so the empty state shows and
                                    // loadComplete ends the refresh without a battle request.
                                    viewDelegate.setEmptyState(true, isMine);
                                    loadComplete();
                                }
                            }
                        } else {
                            loadComplete();
                            ToastUtil.show(curUser.getMsg());
                        }
                    } else {
                        loadComplete();
                        viewDelegate.setTitleLayoutVisible(false);
                        viewDelegate.setEmptyState(true, isMine);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // The callback can arrive after the activity has started finishing or the
                    // delegate is gone, so the UI is touched only when both are still live.
                    if (!activity.isFinishing() && viewDelegate != null) {
                        loadComplete();
                        viewDelegate.setEmptyState(true, isMine);
                    }
                }
            });
        } else {
            getGameData();
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.iv_set, R.id.iv_web_back
                , R.id.ly_hero, R.id.ly_skin, R.id.iv_right, R.id.tv_banding_other, R.id.iv_game_head, R.id.ly_title});
    }


    @Override
    protected CommonAdapter getAdapter() {
        adapter = new BattleAdapter(activity, R.layout.item_battle);
        return adapter;
    }

    /**
     * 拿游戏数据
     */
    @Override
    protected void getData() {
        // Another user's page must first resolve the role id from the server; on the own page the
        // id is already known, so the role list for the picker loads alongside the data.
        if (!isMine) {
            getUserRoleId();   // 此方法内部调用 getGameData();拿游戏数据
        } else {
            getRoleList();
            getGameData();
        }
    }

    private void getGameData() {
        // 没有角色id时显示空数据
        if (StringUtil.isEmpty(gameRoleId)) {
            viewDelegate.setUserInfo(null, isMine);
            loadErrorResult();

            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataChanged();
            }
        } else {
            // The header is reloaded only on a refresh, not when the next page of battles loads.
            if (curIsRefresh) {
                curBattleList.clear();
                getGameUserInfo();   // 游戏内部用户的基本信息
            }
            // Passing this routes the response to onSuccess below.
            GameUserManager.getInstance().getUserBattle(gameRoleId, this);
        }

    }

    @Override
    public void onSuccess(CommonEntity<BattleEntity> data) {
        // On a non-zero status the list keeps what it held; after a refresh that is empty, and
        // setList still runs so loading ends.
        if (data.getStatus() == 0) {
            try {
                // The payload is used as a raw list; if the cast fails, the list is emptied
                // instead.
                curBattleList = (List) data.getData();
            } catch (Exception e) {
                // 有异常,手动清除
                curBattleList.clear();
            }
        }
        setList(curBattleList);
        // From here on refreshData may act on role changes.
        isFirst = false;
    }

    /**
     * 在刷新数据后动作
     */
    @Override
    protected void doAfterDataSet() {
        if (curIsRefresh) {// 下拉刷新 或者刷新操作后要滑到顶部
            viewDelegate.scrollToTop();
        }
    }

    /**
     * 拿游戏基本信息, 顶部内容
     */
    private void getGameUserInfo() {
        GameUserManager.getInstance().getGameUser(gameRoleId, new CommonCallback<CommonEntity<GameUserEntity>>() {
            @Override
            public void onSuccess(CommonEntity<GameUserEntity> data) {
                if (data.getStatus() == 0) {
                    // The payload is treated as a list and only its first entry is shown; an empty
                    // list shows the empty state.
                    List modelList = (List) data.getData();
                    if (modelList != null && modelList.size() > 0) {
                        gameUser = (GameUserEntity) modelList.get(0);
                        viewDelegate.setUserInfo(gameUser, isMine);
                    } else {
                        viewDelegate.setEmptyState(true, isMine);
                    }
                } else {
                    // 状态异常时显示空的游戏用户信息
                    viewDelegate.setUserInfo(null, isMine);
                }
            }

            @Override
            public void onError(String errMsg) {
                if (!activity.isFinishing() && viewDelegate != null) {
                    viewDelegate.setEmptyState(true, isMine);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_game_head:
            case R.id.ly_title:
                // The picker marks the current gameRoleId among the roles loaded by getRoleList.
                if (isMine && pickPop != null) {
                    pickPop.setRoles(roleList, gameRoleId);
                    pickPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_banding_other:
                // 绑定账号
                IntentUtils.startActivity(activity, RoleManageActivity.class);
                break;
            case R.id.iv_set:
                // 友盟
                MobclickAgent.onEvent(activity, "slip");
                viewDelegate.postNotifyDrawer();
                break;
            case R.id.iv_right:
                // Visitors get no reaction; share content is set only once both the game user and
                // a role id exist.
                if (!CommonUI.isVisitor(activity)) {  // 游客模式点击没事,登陆后才能使用
                    if (gameUser != null && !StringUtil.isEmpty(gameRoleId)) {
                        setShareContent();
                    }
                    // 友盟
                    MobclickAgent.onEvent(activity, "mine_share");
                    shareDialog.show();
                }
                break;
            case R.id.iv_web_back:
                activity.finish();
                break;
            case R.id.ly_hero:
                // 我的英雄
                IntentUtils.startActivity(activity, UserHeroActivity.class, "roleId", gameRoleId);
                break;
            case R.id.ly_skin:  // 皮肤
                Bundle bundle = new Bundle();
                bundle.putString("roleid", gameRoleId);
                BaseFragmentActivity.startActivity(activity, UserSkinFragment.class, bundle);
                break;
        }
    }

    private void getRoleList() {
        // 获取角色列表
        UserManager.getInstance().getUserRoleInfo(SharedPreUtil.getUid(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                UserEntity curUser = data.getData().getUser();
                if (curUser != null && curUser.getStatus() == 0) {
                    roleList.clear();
                    roleList.addAll(curUser.getGameRoleList());
                }
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(errMsg);
            }
        });

    }


    /**
     * 切换新的角色id后刷新,,,本页面自身个人页切换角色使用的方法
     */
    public void refreshData(GameRoleEntity roleTemp) {
        // Example: current id "A" and new id "B" set gameRoleId to "B" and reset; new id "A", or a
        // role with an empty id, does nothing; a null role sets gameRoleId to "" and resets, which
        // makes getGameData show the empty state.
        if (isMine && !isFirst) {
            boolean needRefresh = true;
            if (roleTemp != null) {
                String roleIdTemp = roleTemp.getRoleId();
                // 判断是否需要刷新  roleid不为空&&切换的roleid不和当前的一样
                if (!StringUtil.isEmpty(roleIdTemp)) {
                    if (!StringUtil.isEmpty(gameRoleId) && !gameRoleId.equals(roleIdTemp)) {
                        gameRoleId = roleIdTemp;
                    } else if (StringUtil.isEmpty(gameRoleId)) {
                        gameRoleId = roleIdTemp;
                    } else {
                        needRefresh = false;
                    }
                } else {
                    needRefresh = false;
                }
            } else {
                gameRoleId = "";
            }
            if (needRefresh) {
                reset();
            }
        }
    }

    public void onEventMainThread(EventBusManager.NotifyGameRole notifyRole) {
        // A role change made on another screen refreshes this page the same way as the picker.
        refreshData(notifyRole.role);
    }


    public void onEventMainThread(EventBusManager.NotifyRoleList notifyRoleList) {
        // Reloads the picker's roles after the role list changes elsewhere.
        getRoleList();
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead notifyUserHead) {
        // An empty URL means only the message indicator changes, set from the changed flag;
        // otherwise the new avatar is loaded.
        if (StringUtil.isEmpty(notifyUserHead.headUrl)) {
            viewDelegate.setMsgVisible(notifyUserHead.changed);
        } else {
            viewDelegate.loadAvatar(notifyUserHead.headUrl);
        }
    }

    public void setShareContent() {
        // Each '#' becomes '_' in the URL path; for example role "12#3" and user "u1" give
        // USER_SHARE_URL + "12_3/u1".
        String shareUrlRoleId = gameRoleId.replace("#", "_");
        shareDialog.setShareContent(getString(R.string.user_of_share_title),
                getString(R.string.user_of_share_content),
                AppConfig.USER_SHARE_URL + shareUrlRoleId + "/" + userId);
    }
}
