/*
 * Shows a game player's profile, either the signed-in user's own or another user's, and loads it
 * through chains of network callbacks. getData picks the path: for another user, getUserRoleId
 * first resolves the role id; for the own profile, the role list is refreshed alongside
 * getGameData. In PvP mode the chain runs getGameUserInfo, getCommonHeros, getPvpData(true) and
 * getRecentMatch, and ends in this class's onSuccess. In PvE mode it runs getPveUserData and then
 * getAdventureData. The fields gameRoleId, tempRoleId, isFirst and the two isFirstRequest flags
 * are shared across these callbacks, and they decide whether a chain runs again, whether a role
 * switch is accepted and which role id is restored after a rejection.
 */
package com.nd.he.box.presenter.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.BattleAdapter;
import com.nd.he.box.adapter.CommonHeroAdapter;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.ChangeRoleCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.AdventureEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.BattleEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameModeEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.GameUserEntity;
import com.nd.he.box.model.entity.HeroEntity;
import com.nd.he.box.model.entity.TypeEntity;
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
import com.nd.he.box.view.delegate.PersonalFragDelegate;
import com.nd.he.box.widget.dialog.RolePickPop;
import com.nd.he.box.widget.pickerview.OptionsPickerDialog;
import com.nd.he.box.widget.pickerview.listener.OnOptionsSetListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pulled list shows BattleEntity rows (recent battles); PersonalFragDelegate owns every view
 * this class updates.
 */
public class PersonalFragment extends PullRefreshFragment<BattleEntity, PersonalFragDelegate> {
    /**
     * Replaced by the response list in onSuccess and cleared at the start of each PvP chain;
     * handed to showPvpMode and to the more-battles page.
     */
    private List<BattleEntity> curBattleList = new ArrayList<>();
    /**
     * Filled by getCommonHeros, cleared on its failure, and reused by showPvpMode when switching
     * back to PvP.
     */
    private List<HeroEntity> heroList = new ArrayList<>();
    /**
     * Filled only by getAdventureData and passed to AdventureFragment from the tv_mx_all click.
     */
    private List<AdventureEntity> adventureList=new ArrayList<>();
    /**
     * Set only when getGameUserInfo receives a non-empty list; the share button fills share
     * content only while it is non-null.
     */
    private GameUserEntity gameUser;

    /**
     * True when the arguments carried a non-empty "roleid"; that role is then used instead of the
     * user's default bound role.
     */
    private boolean isIntentOfOut;
    private boolean isMine = true;
    /**
     * True whenever arguments exist, that is, the page was opened as a separate screen rather than
     * as the own tab.
     */
    private boolean showBack;
    private boolean isExpand;
    /**
     * Stays true until a first load ends with data or finds no role; refreshData ignores role
     * switches while it is true.
     */
    private boolean isFirst = true;
    private boolean isPvpMode=true;//用于判断是否是combat mode 还是 pve mode

    private UserEntity loginUser;
    private String userId;//游戏角色所属的登录用户id
    private String gameRoleId;//游戏角色id
    /**
     * Role id in effect before the last switch; copied back into gameRoleId when the server
     * answers the new role with a non-zero status.
     */
    private String tempRoleId;

    /**
     * Both adapters are assigned only in getAdapter, so heroAdapter stays null until the base
     * class has called it.
     */
    private CommonAdapter adapter;
    private CommonAdapter heroAdapter;
    private List<GameRoleEntity> roleList = new ArrayList<>();//绑定的游戏角色列表
    private RolePickPop pickPop;//游戏角色切换选择

    /**
     * Options for the match type picker; after getDefaultMode it holds one "all seasons" entry,
     * otherwise the seasons from the game mode response.
     */
    private List<TypeEntity> seasonList = new ArrayList<>();
    /**
     * Sent with every getPvpData call; reset to 0 whenever seasons are reloaded.
     */
    private int curSeasonType = 0;
    /**
     * Picker position preselected on the next open; changes only together with curSeasonType.
     */
    private int curIndex;


    /**
     * 用于判断combat Mode的数据是否需要重新请求 pve mode的数据是否需要重新请求
     */
    private boolean isFirstRequestPvp = true;
    /**
     * Set true by getData for the shown mode and by refreshData for both; each is set false only
     * by the last success callback of its chain.
     */
    private boolean isFirstRequestPve = true;

    @Override
    protected Class<PersonalFragDelegate> getDelegateClass() {
        return PersonalFragDelegate.class;
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Registration on the default bus is what lets the onEventMainThread methods below receive
        // role, role list, avatar and activity events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void getIntentData() {
        // May be null when no one is signed in, which forces isMine false whenever arguments are
        // present.
        loginUser = SharedPreUtil.getUser();

        if (getArguments() != null) {
            userId = getArguments().getString("id");
            gameRoleId = getArguments().getString("roleid");

            if (!StringUtil.isEmpty(gameRoleId)) {
                isIntentOfOut = true;
            }

            showBack = true;

            // Example: argument "id" equal to the signed-in id gives isMine true; an empty id, or
            // no signed-in user, gives false even for the same person.
            if (StringUtil.isEmpty(userId) || loginUser == null) {
                isMine = false;
            } else if (loginUser.getId().equals(userId)) {
                isMine = true;
            } else {
                isMine = false;
            }

        } else {
            // No arguments means the page is the signed-in user's own tab, shown without a back
            // button.
            isMine = true;
            showBack = false;
        }

        // A role id passed in from outside wins; only otherwise does the own profile take the
        // bound role of the stored user, which may leave gameRoleId null.
        if (isMine && loginUser != null && !isIntentOfOut) {
            GameRoleEntity gameRole = loginUser.getGameRole();
            if (gameRole != null)
                gameRoleId = gameRole.getRoleId();

            userId = loginUser.getId();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the own profile gets the normal refresh state and the scroll listener.
        if (isMine) {
            viewDelegate.setRefreshState(PullRefreshDelegate.STATE_NORMAL);
            viewDelegate.bindScrollListener();//添加scrollView滚动监听
        }
        viewDelegate.setAccountVisible(showBack);
    }

    @Override
    protected void initValue() {
        super.initValue();

        if (isMine) {
            // The picker exists only for the own profile; choosing a role goes through the same
            // refreshData used by the role event.
            pickPop = new RolePickPop(activity, new ChangeRoleCallBack() {
                @Override
                public void changeRole(GameRoleEntity role) {
                    refreshData(role);
                }
            });
        }

        // Runs with whatever role id getIntentData found; an empty one yields the single default
        // season entry.
        getGameMode();
    }

    /**
     * 获取用户的默认角色Id
     */
    private void getUserRoleId() {
        // A role id without a user id skips the user lookup and goes straight to game data.
        if (isIntentOfOut && StringUtil.isEmpty(userId)) {//外部传入了角色id 但没有用户id
            getGameData();
        } else {
            UserManager.getInstance().getUserRoleInfo(userId, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
                @Override
                public void onSuccess(CommonEntity<BaseCodeEntity> response) {
                    UserEntity user = response.getData().getUser();

                    // No user in the response: end loading, hide the title bar and show the empty
                    // state.
                    if (user == null) {
                        loadComplete();
                        viewDelegate.setTitleLayoutVisible(false);
                        viewDelegate.showEmptyState(isMine);
                        return;
                    }

                    int status = user.getStatus();
                    // Only status 0 binds the user and continues; any other status ends loading
                    // and shows the user's message.
                    if (status == 0) {
                        viewDelegate.bindUser(user, true);

                        // A role passed in from outside is loaded even if the user has a different
                        // default role.
                        if (isIntentOfOut) {//外部传入了角色id
                            getGameData();
                            return;
                        }

                        GameRoleEntity gameRole = user.getGameRole();

                        if (gameRole != null) {
                            gameRoleId = gameRole.getRoleId();
                            getGameData();
                        } else {
                            viewDelegate.showEmptyState(isMine);//未绑定马甲
                            loadComplete();
                        }
                    } else {
                        loadComplete();
                        ToastUtil.show(user.getMsg());
                    }
                }

                @Override
                public void onError(String error) {
                    loadComplete();
                    // The callback can arrive after the screen is closing, so views are touched
                    // only while the activity is alive.
                    if (!activity.isFinishing() && viewDelegate != null)
                        viewDelegate.showEmptyState(isMine);
                }

            });
        }

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_set, R.id.iv_web_back,
                R.id.ly_hero, R.id.ly_skin, R.id.iv_up,
                R.id.iv_right, R.id.iv_right2, R.id.tv_banding_other,
                R.id.iv_game_head, R.id.ly_title, R.id.tv_match_more,
                R.id.tv_hero_more, R.id.tv_match_type,R.id.tv_mx_all,R.id.tv_mx_all);
    }

    @Override
    protected CommonAdapter getAdapter() {
        // The hero adapter is created here as a side effect because the base class calls this
        // method once to obtain the list adapter.
        adapter = new BattleAdapter(activity, R.layout.item_battle);
        heroAdapter = new CommonHeroAdapter(activity, R.layout.item_common_hero);
        return adapter;
    }

    @Override
    protected void getData() {
        // Only the shown mode's flag is reset, so a pull refresh refetches what is visible while
        // the other mode keeps its loaded data.
        if (isPvpMode) {
            isFirstRequestPvp = true;
        } else {
            isFirstRequestPve = true;
        }

        // Another user's role id must first be looked up; the own profile already has it and also
        // refreshes the role list for the picker.
        if (!isMine) {//是他人
            getUserRoleId();
        } else {
            getRoleList();
            getGameData();
        }
    }


    private void getGameData() {
        // No role id means nothing is bound: show the empty state, end loading and clear isFirst
        // so a later role switch is accepted.
        if (StringUtil.isEmpty(gameRoleId)) {//没有用户角色id 代表没有绑定游戏马甲
            viewDelegate.showEmptyState(isMine);
            loadComplete();
            isFirst = false;
        } else {//加载pvp pve等数据
            if (isPvpMode) {

                getPvpAllData();//获取pvp模式下的数据

            } else {

                getPveUserData();//获取pve模式下的数据
            }
        }
    }

    private void getPvpAllData() {
        //当前如果已经请求过了pvp数据 中断数据的重复请求
        if (!isFirstRequestPvp) {
            loadComplete();
            return;
        }

        // Cleared first so a chain that fails partway leaves empty lists rather than entries from
        // a previous role.
        curBattleList.clear();
        heroList.clear();
        getGameUserInfo();
    }

    @Override
    public void onSuccess(CommonEntity<BattleEntity> response) {
        // A non-zero status keeps the list cleared at the start of the chain; a data object that
        // is not a list fails the cast and the list is cleared.
        if (response.getStatus() == 0) {
            try {
                curBattleList = (List<BattleEntity>) response.getData();
            } catch (Exception e) {
                curBattleList.clear();
            }
        }

        // The same list feeds the pulled list through setList and the recent matches section of
        // the header.
        setList(curBattleList);
        viewDelegate.bindRecentMatches(curBattleList);
        isFirst = false;
        // Set only here, at the end of the PvP chain. refreshData ignores role switches until the
        // first battle list has arrived, or the first load found no role.
        isFirstRequestPvp = false;//如果获取了数据 标识为false
    }

    @Override
    protected void doAfterDataSet() {
        // Scroll is reset only when this load came from a refresh.
        if (curIsRefresh) {
            viewDelegate.resetScroll();
        }
    }

    /**
     * 获取游戏玩家的基本信息
     */
    private void getGameUserInfo() {
        GameUserManager.getInstance().getGameUser(gameRoleId, new CommonCallback<CommonEntity<GameUserEntity>>() {

            @Override
            public void onSuccess(CommonEntity<GameUserEntity> response) {
                try {
                    GameUserEntity gameUser = null;
                    // data is declared as one entity but read as a list; when the server returns a
                    // single object the cast fails and the catch branch reads its status and
                    // message instead.
                    List<GameUserEntity> data = (List<GameUserEntity>) response.getData();
                    if (data != null && data.size() > 0) {
                        gameUser = data.get(0);
                        PersonalFragment.this.gameUser = gameUser;
                        viewDelegate.bindPvpInfo(gameUser, isMine);
                    } else {
                        viewDelegate.showEmptyState(isMine);
                        loadComplete();
                        isFirst = false;
                    }

                    // The chain continues to heroes only when a player was found; the empty branch
                    // has already ended loading.
                    if (gameUser != null)
                        getCommonHeros();
                } catch (Exception e) {
                    GameUserEntity gameUserEntity = response.getData();
                    if (gameUserEntity.getStatus() != 0) {
                        ToastUtil.show(gameUserEntity.getMsg());
                        // A non-zero status means the new role was refused, so the previous id
                        // saved by refreshData is restored.
                        gameRoleId = tempRoleId;
                        loadComplete();
                    } else {
                        viewDelegate.showEmptyState(isMine);
                        loadComplete();
                        isFirst = false;
                    }
                }
            }

            @Override
            public void onError(String error) {
                loadComplete();
                // Clearing isFirst here lets the user switch roles even after a failed first load.
                isFirst = false;
                if (!activity.isFinishing() && viewDelegate != null)
                    viewDelegate.showEmptyState(isMine);
            }

        });
    }

    /**
     * 获取游戏pvp模式数据
     *
     * @param isRequestRecent 是否请求最近对局
     */
    private void getPvpData(final boolean isRequestRecent) {
        // Stats are asked for the selected season; curSeasonType 0 is the value used after every
        // season reset.
        GameUserManager.getInstance().getPvpData(gameRoleId, curSeasonType, new CommonCallback<CommonEntity<GameUserEntity>>() {

            @Override
            public void onSuccess(CommonEntity<GameUserEntity> response) {
                GameUserEntity gameUser = null;

                // A non-zero status or a non-list payload leaves gameUser null, and both views are
                // bound with null.
                if (response.getStatus() == 0) {
                    try {
                        List<GameUserEntity> data = (List<GameUserEntity>) response.getData();
                        if (data != null && data.size() > 0)
                            gameUser = data.get(0);
                    } catch (Exception e) {
                        // 数据格式不是列表时按无数据处理
                    }

                }

                viewDelegate.bindCombatStats(gameUser);
                viewDelegate.bindRadar(gameUser);

                // True in the initial chain; the season picker passes false so only stats and
                // radar are refreshed.
                if (isRequestRecent) {
                    getRecentMatch();
                }

            }

            @Override
            public void onError(String error) {
                if (!activity.isFinishing() && viewDelegate != null) {
                    // On failure only the stats are cleared; the radar keeps its previous binding.
                    viewDelegate.bindCombatStats(null);

                    if (isRequestRecent)
                        getRecentMatch();
                }
            }

        });
    }


    /**
     * 获取最近遭遇
     */
    private void getRecentMatch() {
        // This fragment is the callback, so the battles arrive in its own onSuccess, which closes
        // the PvP chain.
        GameUserManager.getInstance().getUserBattle(gameRoleId, this);
    }

    /**
     * 获取玩家常用英雄数据
     */
    private void getCommonHeros() {
        GameUserManager.getInstance().getCommonHeros(gameRoleId, new CommonCallback<CommonEntity<HeroEntity>>() {

            @Override
            public void onSuccess(CommonEntity<HeroEntity> response) {
                try {
                    // A payload that is not a hero list fails the cast and leaves an empty list.
                    heroList = (List<HeroEntity>) response.getData();
                } catch (Exception e) {
                    heroList.clear();
                }

                viewDelegate.bindCommonHeroes(heroAdapter, heroList);
                // Stats are requested whether or not heroes came back, so one failing step does
                // not stop the rest of the PvP page.
                getPvpData(true);
            }

            @Override
            public void onError(String error) {
                heroList.clear();

                if (!activity.isFinishing() && viewDelegate != null) {
                    // Without hero data the "more heroes" entry is hidden; the chain goes on only
                    // while the activity is alive.
                    viewDelegate.setHeroMoreVisible(false);
                    viewDelegate.bindCommonHeroes(heroAdapter, heroList);
                    getPvpData(true);
                }
            }

        });
    }

    /**
     * 获取赛季信息
     */
    private void getGameMode() {
        // With no role there is nothing to ask for, so the single default entry is used.
        if (StringUtil.isEmpty(gameRoleId)) {
            getDefaultMode();
        } else {
            GameUserManager.getInstance().getGameMode(gameRoleId, new CommonCallback<CommonEntity<GameModeEntity>>() {

                @Override
                public void onSuccess(CommonEntity<GameModeEntity> response) {
                    // Only status 0 with non-null data replaces the seasons; other statuses leave
                    // the current list as it is.
                    if (response.getStatus() == 0) {
                        GameModeEntity modeEntity = response.getData();

                        if (modeEntity != null) {
                            seasonList.clear();

                            try {
                                // A failure here, such as a null season list, falls back to the
                                // default single entry in the catch branch.
                                seasonList.addAll(response.getData().getSeason());
                                // Each reload starts again from the first option, labeled as all
                                // seasons.
                                curSeasonType = 0;
                                curIndex = 0;
                                viewDelegate.setMatchType(getString(R.string.user_of_season_all));
                            } catch (Exception e) {
                                getDefaultMode();
                            }

                        }
                    }
                }

                @Override
                public void onError(String error) {
                    getDefaultMode();
                }

            });
        }
    }

    /**
     * Fallback list of one entry carrying only the "all seasons" name; the picker can still open
     * but offers no other choice.
     */
    private void getDefaultMode() {
        seasonList.clear();
        curSeasonType = 0;
        curIndex = 0;
        TypeEntity typeEntity = new TypeEntity();
        typeEntity.setName(getString(R.string.user_of_season_all));
        seasonList.add(typeEntity);
    }


    /**
     * 获取pve 玩家数据
     */
    private void getPveUserData() {
        if (!isFirstRequestPve) {//已经请求过pve的相关数据就不再请求 pve的相关数据包括游戏基本信息以及历险记录
            loadComplete();
            return;
        }
        GameUserManager.getInstance().getPveUserData(gameRoleId, new CommonCallback<CommonEntity<GameUserEntity>>() {

            @Override
            public void onSuccess(CommonEntity<GameUserEntity> response) {
                try {
                    // Same pattern as getGameUserInfo: a list is expected, and an empty one binds
                    // null.
                    List<GameUserEntity> data = (List<GameUserEntity>) response.getData();
                    GameUserEntity gameUserEntity = null;
                    if (data != null && data.size() > 0) {
                        gameUserEntity = data.get(0);
                    }
                    viewDelegate.bindPveInfo(gameUserEntity, isMine);

                    getAdventureData();
                } catch (Exception e) {
                    // A single-object payload is read for its status; a refusal restores the
                    // previous role and ends loading without fetching adventures.
                    GameUserEntity gameUserEntity = response.getData();
                    if (gameUserEntity != null) {
                        if (gameUserEntity.getStatus() != 0) {
                            ToastUtil.show(gameUserEntity.getMsg());
                            gameRoleId = tempRoleId;
                            loadComplete();
                        } else {
                            viewDelegate.showEmptyState(isMine);
                            getAdventureData();
                        }
                    } else {
                        viewDelegate.showEmptyState(isMine);
                        getAdventureData();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failed info request still goes on to the adventure records.
                viewDelegate.bindPveInfo(null, isMine);
                getAdventureData();
            }

        });
    }

    /**
     * 获取历险记录 pve
     */
    private void getAdventureData() {
        //如果没有角色id 就不要在请求了...
        if(StringUtil.isEmpty(gameRoleId)){
            // loadComplete is still called so the refresh indicator stops.
            loadComplete();
            return;
        }

        GameUserManager.getInstance().getAdventureData(gameRoleId, new CommonCallback<CommonEntity<AdventureEntity>>() {

            @Override
            public void onSuccess(CommonEntity<AdventureEntity> response) {
                try {
                    adventureList = (List<AdventureEntity>) response.getData();
                } catch (Exception e) {
                    adventureList.clear();
                }
                viewDelegate.bindAdventure(adventureList);
                // Only a success marks PvE as loaded; after an error the flag stays true and the
                // next switch to PvE fetches again.
                isFirstRequestPve=false;//成功获取到数据
                loadComplete();
            }

            @Override
            public void onError(String error) {
                adventureList.clear();

                if (!activity.isFinishing() && viewDelegate != null) {
                    viewDelegate.bindAdventure(adventureList);
                }
                loadComplete();
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Used as the loop index in the match type case.
        int i = 0;
        switch (v.getId()) {
            case R.id.iv_set:
                MobclickAgent.onEvent(activity, "slip");//左侧边缘菜单按钮
                viewDelegate.postNotifyDrawer();//打开菜单列表
                break;
            case R.id.iv_right:
                // Rapid repeated taps are ignored.
                if (!CommonUI.isFastClick(activity)) {
                    // Share content is set only when player data and a role exist; the dialog is
                    // shown either way.
                    if (gameUser != null && !StringUtil.isEmpty(gameRoleId)) {
                        setShareContent();
                    }
                    MobclickAgent.onEvent(activity, "mine_share");
                    shareDialog.show();//显示分享窗口
                }
                break;
            case R.id.iv_right2:
                // Toggles between PvP and PvE views. autoRefresh is called only when the mode
                // being shown has not been fetched since the last reset; a mode already loaded
                // keeps its data.
                if (isPvpMode) {
                    viewDelegate.showPveMode();

                    isPvpMode = false;

                    if (isFirstRequestPve)
                        viewDelegate.autoRefresh();

                    MobclickAgent.onEvent(activity, "user_pve");
                } else {
                    isPvpMode = true;

                    // The cached lists are shown again without a request unless PvP was reset
                    // since its last load.
                    viewDelegate.showPvpMode(curBattleList, heroList);

                    if (isFirstRequestPvp)
                        viewDelegate.autoRefresh();

                    MobclickAgent.onEvent(activity, "user_pvp");
                }
                break;
            case R.id.iv_web_back:
                activity.finish();
                break;
            case R.id.ly_hero:
                IntentUtils.startActivity(activity, UserHeroActivity.class, "roleId", gameRoleId);
                break;
            case R.id.ly_skin://皮肤
                Bundle skinBundle = new Bundle();
                skinBundle.putString("roleid", gameRoleId);
                BaseFragmentActivity.startActivity(activity, UserSkinFragment.class, skinBundle);
                break;
            case R.id.iv_game_head:
            case R.id.ly_title:
                // Role switching is only offered on the own profile, where the picker was created.
                if (isMine && pickPop != null) {
                    pickPop.setRoles(roleList, gameRoleId);
                    pickPop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.iv_up:
                if (isExpand) {
                    isExpand = false;
                    MobclickAgent.onEvent(activity, "user_data_down");
                } else {
                    isExpand = true;
                    MobclickAgent.onEvent(activity, "user_data_up");
                }
                //展开或收起游戏数据
                viewDelegate.setDataExpanded(this.isExpand);
                break;
            case R.id.tv_match_more:

                Bundle bundleMatch = new Bundle();
                bundleMatch.putSerializable("list", (Serializable) curBattleList);
                BaseFragmentActivity.startActivity(activity, MoreBattleFragment.class, bundleMatch);
                break;
            case R.id.tv_hero_more:
                Bundle herobundle = new Bundle();
                herobundle.putSerializable("list", (Serializable) heroList);
                BaseFragmentActivity.startActivity(activity, MoreHeroFragment.class, herobundle);
                break;
            case R.id.tv_banding_other:
                //游戏角色管理
                IntentUtils.startActivity(activity, RoleManageActivity.class);
                break;
            case R.id.tv_mx_all:
                Bundle adventureBundle = new Bundle();
                adventureBundle.putSerializable("list", (Serializable) adventureList);
                BaseFragmentActivity.startActivity(activity, AdventureFragment.class, adventureBundle);
                break;
            case R.id.tv_match_type:
                // No seasons means there is nothing to pick.
                if (seasonList.size() == 0)
                    return;

                String[] items = new String[seasonList.size()];

                for (; i < seasonList.size(); i++) {
                    items[i] = seasonList.get(i).getName();
                }

                CommonUI.createOptionsPicker(activity, items, curIndex, new OnOptionsSetListener() {

                    @Override
                    public void onOptionsSet(OptionsPickerDialog dialog, Object o, int position) {
                        // Example: picking an entry whose type equals curSeasonType changes
                        // nothing; a different type updates index, type and label, then reloads
                        // stats without recent matches.
                        TypeEntity entity = seasonList.get(position);
                        if (entity != null) {
                            int season = entity.getType();

                            if (season != curSeasonType) {
                                curIndex = position;
                                curSeasonType = season;

                                viewDelegate.setMatchType(entity.getName());

                                getPvpData(false);
                            }
                        }
                    }

                }).show(getChildFragmentManager(), "match");
                break;
        }
    }

    /**
     * 获取用户的游戏角色列表
     */
    private void getRoleList() {
        // Uses the stored uid rather than userId, so the list always belongs to the signed-in
        // user.
        UserManager.getInstance().getUserRoleInfo(SharedPreUtil.getUid(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {

            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> response) {
                UserEntity user = response.getData().getUser();
                // The picker's list is replaced only on status 0; a failure keeps the previous
                // roles.
                if (user != null && user.getStatus() == 0) {
                    roleList.clear();
                    roleList.addAll(user.getGameRoleList());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.show(error);
            }

        });
    }

    /**
     * 切换角色更新所有游戏数据
     *
     * @param role
     */
    public void refreshData(GameRoleEntity role) {
        // Set only when the role id actually changes or the role is removed.
        boolean needRequest = false;

        // Only the own profile can switch roles, and only after the first load has ended.
        // The current id is saved so a rejected role can revert.
        if (isMine && !isFirst) {
            tempRoleId = gameRoleId;

            // Example: current "r1" and picked "r2" reloads; picked "r1" or an empty id does
            // nothing; an empty current id takes any non-empty pick.
            if (role != null) {//切换了账号
                String id = role.getRoleId();

                if (!StringUtil.isEmpty(id)) {
                    if (!StringUtil.isEmpty(gameRoleId)) {
                        if (!gameRoleId.equals(id)) {
                            gameRoleId = id;
                            needRequest = true;
                        }
                    } else {
                        gameRoleId = id;
                        needRequest = true;
                    }
                }

            } else {
                // A null role means no bound role remains: clear the id, return to PvP, collapse
                // the data, reset the PvE icon and reload so the empty state shows.
                gameRoleId = "";
                isPvpMode = true;
                isExpand = false;
                viewDelegate.resetPveIcon();
                needRequest = true;
            }

            if (needRequest) {
                // Seasons are fetched for the new role, and both flags are reset so each mode
                // loads again; autoRefresh starts getData.
                getGameMode();//获取赛季信息

                isFirstRequestPvp = true;
                isFirstRequestPve = true;
                viewDelegate.autoRefresh();//获取所有数据
            }

        }
    }

    /**
     * Role changes made elsewhere take the same path as the picker, including the isMine and
     * isFirst checks.
     */
    public void onEventMainThread(EventBusManager.NotifyGameRole notifyGameRole) {
        refreshData(notifyGameRole.role);
    }

    public void onEventMainThread(EventBusManager.NotifyRoleList notifyRoleList) {
        // Keeps the picker's list in step when roles are added or removed elsewhere.
        getRoleList();
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead event) {
        // An empty avatar address means the event only carries the message marker state in
        // changed.
        if (StringUtil.isEmpty(event.headUrl)) {
            viewDelegate.setMsgVisible(event.changed);
        } else {
            viewDelegate.loadAvatar(event.headUrl);
        }
    }


    public void onEventMainThread(EventBusManager.NotifyUserActivity notifyUserActivity) {
        // Shows or hides the activity marker as the event says.
        viewDelegate.setActivityVisible(notifyUserActivity.active);
    }

    public void setShareContent() {
        // Every "#" in the role id becomes "_" before it goes into the link; for example "12#3"
        // becomes "12_3", followed by "/" and userId.
        String roleId = gameRoleId.replace("#", "_");
        shareDialog.setShareContent(getString(R.string.user_of_share_title),
                getString(R.string.user_of_share_content),
                AppConfig.USER_SHARE_URL + roleId + "/" + userId
        );
    }
}
