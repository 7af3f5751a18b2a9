/*
 * Builds the main screen: five tab fragments and a side drawer with the user menu. A click on a
 * drawer item only records the view id and closes the drawer, and onDrawerClosed then runs the
 * action for that id and clears it. EventBus events received on the main thread keep the drawer's
 * user info, currency, role, message count and activity tip up to date. Results from the scan
 * activity and from third-party real-name authorization come back through onActivityResult. On
 * start, the fragment fetches the user's joined activities and posts the result back to itself as
 * a NotifyUserActivity event.
 */
package com.nd.he.box.presenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nd.he.box.R;
import com.nd.he.box.base.AppConfig;
import com.nd.he.box.callback.ChangeTabBack;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.ActivityEntity;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.activity.AboutActivity;
import com.nd.he.box.presenter.activity.PersonQRActivity;
import com.nd.he.box.presenter.activity.RechargeActivity;
import com.nd.he.box.presenter.activity.RoleManageActivity;
import com.nd.he.box.presenter.activity.ScanActivity;
import com.nd.he.box.presenter.activity.SettingActivity;
import com.nd.he.box.presenter.activity.UpdateInfoActitity;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.utils.CommonUI;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.utils.RouterUtil;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.MainFrgDelegate;
import com.nd.he.box.widget.dialog.VisitorDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BusiMainFragment extends BaseFragment<MainFrgDelegate> {
    /**
     * Request code for the ScanActivity launch. onActivityResult compares against it to route the
     * scan result.
     */
    private static final int SCAN_REQUEST_CODE = 2;//扫描
    /**
     * Id of the last accepted drawer click. Resource ids are non-zero, so the reset to 0 makes a
     * drawer closed without a click match no case.
     */
    private int curId;
    /**
     * The last clicked view, which the feedback case checks with CommonUI.canClick.
     */
    private View view;
    /**
     * Kept as a field so the tab callback can refresh it with the current game role.
     */
    private PersonalFragment personalFragment;// 个人信息

    public static BusiMainFragment newInstance() {
        return new BusiMainFragment();
    }

    @Override
    protected Class<MainFrgDelegate> getDelegateClass() {
        return  MainFrgDelegate.class;
    }

    @Override
    protected void initValue() {
        super.initValue();
        IndexFragment indexFragment = new IndexFragment();// 首页
        MainTVFragment mainTVFragment = new MainTVFragment();// 电视
        MatchFragment matchFragment = new MatchFragment();//   赛事竞猜
        CommunityFragment communityFragment = new CommunityFragment();//  社区
        personalFragment = new PersonalFragment();// 个人信息

        viewDelegate.showFragment(indexFragment, null);
        viewDelegate.showFragment(mainTVFragment, null);
        viewDelegate.showFragment(matchFragment, null);
        viewDelegate.showFragment(communityFragment, null);
        viewDelegate.showFragment(personalFragment, null);
        // When logged in, every tab change also fetches the unread message count. Index 3 and any
        // other unlisted index do nothing more.
        viewDelegate.setTabChangeCallback(new ChangeTabBack() {
            @Override
            public void changeTab(int index, boolean isLogin) {
                //判断是否登录，如果登录才可获取未读消息数
                if (isLogin) {
                    UserManager.getInstance().getUnReadMsgNum();
                }
                switch (index) {
                    // 首页
                    case 0:
                        MobclickAgent.onEvent(activity, "news");
                        break;
                    // 电视
                    case 1:
                        MobclickAgent.onEvent(activity, "tv");
                        break;
                    // 赛事竞猜
                    case 2:
                        MobclickAgent.onEvent(activity, "match");
                        break;
                    // 个人
                    case 4:
                        MobclickAgent.onEvent(activity, "mine");
                        // A visitor who opens the personal tab gets the visitor dialog instead of
                        // a data refresh.
                        if (!isLogin) {
                            VisitorDialog visitorDialog = new VisitorDialog(activity);
                            visitorDialog.setContent(activity.getResources().getString(R.string.common_visitor_tip2));
                            visitorDialog.show();
                        } else {
                            UserEntity userEntity = SharedPreUtil.getUser();
                            if (userEntity != null && personalFragment != null) {
                                GameRoleEntity gameRoleEntity = userEntity.getGameRole();
                                personalFragment.refreshData(gameRoleEntity);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs after all five showFragment calls, passing the child fragment manager that is to
        // host them.
        viewDelegate.addWorkFragment(getChildFragmentManager());
        // Starts the asynchronous activity check. Its result reaches this fragment later as a
        // NotifyUserActivity event.
        getUserActivity();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        // Every id listed here goes to onClick. A new drawer item needs both an id here and a case
        // in onDrawerClosed.
        viewDelegate.setOnClickListener(this, R.id.iv_setting, R.id.tv_collect, R.id.tv_certif,
                R.id.iv_user_head, R.id.tv_fk, R.id.tv_message, R.id.tv_activity, R.id.tv_manager, R.id.tv_banding_other,
                R.id.tv_scan, R.id.tv_mp, R.id.tv_pay, R.id.iv_about, R.id.tv_expense, R.id.tv_baoshi);
        viewDelegate.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //登陆用户，刷新一次钱包信息
                UserManager.getInstance().getUserMoney();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                switch (curId) {
                    // 设置
                    case R.id.iv_setting:
                        MobclickAgent.onEvent(activity, "user_setting");
                        IntentUtils.startActivity(activity, SettingActivity.class);
                        break;
                    // 小程序码
                    case R.id.tv_mp:
                        MobclickAgent.onEvent(activity, "user_mp");
                        IntentUtils.startActivity(activity, PersonQRActivity.class);
                        break;
                    //头像部分
                    case R.id.iv_user_head:
                        MobclickAgent.onEvent(activity, "user_info");
                        IntentUtils.startActivity(activity, UpdateInfoActitity.class);
                        break;
                    // 管理角色
                    case R.id.tv_manager:
                        // There is no break here, so tv_manager logs its analytics event and then
                        // shares tv_banding_other's launch of RoleManageActivity.
                        MobclickAgent.onEvent(activity, "user_role_manage");
                    case R.id.tv_banding_other:
                        IntentUtils.startActivity(activity, RoleManageActivity.class);
                        break;
                    // 游戏币充值
                    case R.id.tv_pay:
                        // When charging is not visible, the click is consumed silently.
                        if (AppConfig.chargeVisible) {
                            IntentUtils.startActivity(activity, RechargeActivity.class);
                        }
                        break;
                    // 扫一扫
                    case R.id.tv_scan:
                        // Without camera permission only a toast is shown. The result of the scan
                        // comes back in onActivityResult under SCAN_REQUEST_CODE.
                        if (!PerssionUtil.hasCameraPermission(activity)) {
                            ToastUtil.show(R.string.camera_error_tip);
                            break;
                        } else {
                            MobclickAgent.onEvent(activity, "user_scan");
                            Intent intent = new Intent(activity, ScanActivity.class);
                            startActivityForResult(intent, SCAN_REQUEST_CODE);
                        }
                        break;
                    // 我的收藏
                    case R.id.tv_collect:
                        MobclickAgent.onEvent(activity, "user_collect");
                        BaseFragmentActivity.startActivity(activity, MyCollectFragment.class, null);
                        break;
                    // 我的消息
                    case R.id.tv_message:
                        BaseFragmentActivity.startActivity(activity, MessageFragment.class, null);
                        // Posts messageCount 0, which the NotifyUserHead handler below passes to
                        // setMessageCount when headUrl is empty.
                        EventBusManager.NotifyUserHead userHead = new EventBusManager.NotifyUserHead();
                        userHead.messageCount = 0;
                        userHead.changed = false;
                        EventBus.getDefault().post(userHead);
                        break;
                    // 活动中心
                    case R.id.tv_activity:
                        MobclickAgent.onEvent(activity, "user_activity");
                        BaseFragmentActivity.startActivity(activity, UserActivityFragment.class, null);
                        break;
                    // 消费记录
                    case R.id.tv_expense:
                        BaseFragmentActivity.startActivity(activity, ExpenseFragment.class, null);
                        break;
                    case R.id.tv_baoshi:
                        IntentUtils.openUrl(activity, AppConfig.BAOSHI_URL);
                        break;
                    // 实名认证
                    case R.id.tv_certif:
                        // The progress dialog shown here is dismissed in onActivityResult, when
                        // the REQUEST_AUTHORIZE result arrives.
                        showDialog();
                        GameRoleEntity gameRole = viewDelegate.getGameRole();
                        if (gameRole != null) {
                            IntentUtils.startAuthorize(BusiMainFragment.this, gameRole.getChannelId(), progressDialog);
                        }
                        break;
                    // 意见反馈
                    case R.id.tv_fk:
                        // Both branches leave the switch; the only difference is that feedback
                        // opens when canClick allows it.
                        if (CommonUI.canClick(view)) {
                            FeedbackAPI.openFeedbackActivity();
                        } else {
                            break;
                        }
                        break;
                    // 关于
                    case R.id.iv_about:
                        IntentUtils.startActivity(activity, AboutActivity.class);
                        break;
                }
                // Cleared so that a later close of the drawer without a new click does not repeat
                // this action.
                curId = 0;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Fast repeated clicks are dropped without updating curId or closing the drawer.
        if(!CommonUI.isFastClick(activity)){
            curId = view.getId();
            this.view = view;
            // 关闭抽屉后在 onDrawerClosed 中处理点击
            viewDelegate.closeDrawer();
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE) {
            if (null != data) {
                // A null or empty SCAN_RESULT is ignored. Any other string is passed to the router
                // as a route.
                String scanResult = data.getStringExtra("SCAN_RESULT");
                if(!StringUtil.isEmpty(scanResult)){
                    RouterUtil.openRoute(activity,scanResult);
                }
            }
        } else {
            if (requestCode == IntentUtils.REQUEST_AUTHORIZE) {
                //第三方实名认证回来
                dismissDialog();
                // On success, the "id" extra is the sign id used to authorize the current game
                // role, and the callback marks certification done in the drawer. On any other
                // result, handleRoleAuth gets a null role, an empty id and no callback.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    final String signId = bundle.getString("id");
                    final GameRoleEntity gameRoleEntity = viewDelegate.getGameRole();
                    IntentUtils.handleRoleAuth(activity, gameRoleEntity, signId, new RefreshCallBack() {
                        @Override
                        public void refresh() {
                            //需要重新刷新列表
                            viewDelegate.setCertificationDone();
                        }
                    });
                } else {
                    IntentUtils.handleRoleAuth(activity, null, "", null);
                }
            }
        }
    }

    @Override
    public void registeredEventBus() {
        // Registering makes the onEventMainThread methods below receive posted events on the main
        // thread.
        EventBus.getDefault().register(this);
    }
    public void onEventMainThread(EventBusManager.NotifyMainDrawer drawer) {
        // A logged-in user gets the drawer. A visitor gets the same visitor dialog as the personal
        // tab.
        if (SharedPreUtil.getIslogin()) {
            viewDelegate.openDrawer();
        } else {
            VisitorDialog visitorDialog = new VisitorDialog(activity);
            visitorDialog.setContent(activity.getResources().getString(R.string.common_visitor_tip2));
            visitorDialog.show();
        }

    }

    /**
     * 用户信息变化通知
     *
     * @param event level 为 1 时更新货币信息，否则更新用户信息
     */
    public void onEventMainThread(EventBusManager.NotifyUser event) {
        UserEntity userEntity = SharedPreUtil.getUser();
        // Events with online false are ignored. A level of 1 updates only the currency, and any
        // other level updates the full user info.
        if (event.online) {
            if (event.level == 1) {
                viewDelegate.updateCurrency(userEntity);
            } else {
                viewDelegate.updateUserInfo(userEntity);
            }
        }
    }

    public void onEventMainThread(EventBusManager.NotifyGameRole event) {
        viewDelegate.updateGameRole(event.role);
    }

    public void onEventMainThread(EventBusManager.NotifyUserHead event) {
        // Only events without a head URL change the message count. The message item posts such an
        // event with a count of 0.
        if (StringUtil.isEmpty(event.headUrl)) {
            viewDelegate.setMessageCount(event.messageCount);
        }
    }

    public void onEventMainThread(EventBusManager.NotifyUserActivity event) {
        viewDelegate.setActivityTipVisible(event.active);
    }

    private void getUserActivity() {
        // Requests the joined activities for the stored uid. On error, nothing is posted, so the
        // activity tip keeps its current state.
        UserManager.getInstance().getUserActivity(SharedPreUtil.getUid(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                boolean hasActivity = false;
                List<ActivityEntity> activityEntityList = new ArrayList<>();
                UserEntity user = data.getData().getUser();
                // Activities count only when the user is present and the user's status is 0.
                // Otherwise the list stays empty and hasActivity stays false.
                if (user != null && user.getStatus() == 0) {
                    activityEntityList.addAll(user.getActivityJoined());
                }
                if (activityEntityList.size() != 0) {
                    for (ActivityEntity activityEntity : activityEntityList) {
                        // 存在状态为 1 的活动时提示
                        if (activityEntity.getStatus() == 1) {
                            hasActivity = true;
                            break;
                        }
                    }
                }
                // Posted even when hasActivity is false, so the tip is explicitly hidden. This
                // fragment's own NotifyUserActivity handler applies it.
                EventBusManager.NotifyUserActivity event = new EventBusManager.NotifyUserActivity();
                event.active = hasActivity;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
