/*
 * Shows the game roles bound to the signed-in user as a pull-to-refresh list and keeps other
 * screens in step with them. getData asks for the user's role info, marks the selected role in the
 * adapter, fills the list, then posts the list as NotifyRoleBanding and the selected role as
 * NotifyGameRole, also saving that role to shared preferences. A NotifyRoleManage event re-posts a
 * NotifyRoleList and reloads. onActivityResult hands authorisation results to IntentUtils with a
 * callback that reloads.
 */
package com.nd.he.box.presenter.fragment;

import android.app.Activity;
import android.content.Intent;

import com.box.games.adapter.base.BaseRecyclerAdapter;
import com.nd.he.box.R;
import com.nd.he.box.adapter.RoleAdapter;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.model.manager.UserManager;
import com.nd.he.box.presenter.base.PullRefreshFragment;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.SharedPreUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.RoleManageDelegate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：角色管理
 */

public class RoleManageFragment extends PullRefreshFragment<GameRoleEntity,RoleManageDelegate> {

    private List<GameRoleEntity> roleList = new ArrayList<>();
    private RoleAdapter adapter;
    private RefreshCallBack back;

    @Override
    protected Class<RoleManageDelegate> getDelegateClass() {
        return RoleManageDelegate.class;
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.showEmpty(R.string.role_band_nodata);
    }

    @Override
    protected BaseRecyclerAdapter getAdapter() {
        // adapter and back are created here, and getData uses adapter, so getAdapter has to have
        // run before the first load.
        back = new RefreshCallBack() {
            @Override
            public void refresh() {
                reset();
            }
        };
        // back is passed in so the adapter can trigger reset after its own changes.
        adapter = new RoleAdapter(activity,R.layout.item_role_manage,RoleAdapter.TYPE_MANAGE,progressDialog,this,back);
        return adapter;
    }

    @Override
    protected void getData() {
        UserManager.getInstance().getUserRoleInfo(SharedPreUtil.getUid(), new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                UserEntity user = data.getData().getUser();
                GameRoleEntity gameRole = null;
                if(user != null){
                    if(user.getStatus() == 0){
                        gameRole = user.getGameRole();
                        // The selected role is marked on the adapter before setList hands it the
                        // rows.
                        adapter.setSelectedRole(gameRole);
                        // roleList is replaced by the server's list; when user is null or the
                        // status is non-zero it keeps its previous contents.
                        roleList = user.getGameRoleList();
                    } else{
                        ToastUtil.show(user.getMsg());
                    }
                }
                setList(roleList);

                EventBusManager.NotifyRoleBanding roleBandingEvent = new EventBusManager.NotifyRoleBanding();
                // mList is the base class's list after setList, so RoleBandingFragment receives
                // the rows shown here.
                roleBandingEvent.roles = mList;
                EventBus.getDefault().post(roleBandingEvent);

                EventBusManager.NotifyGameRole gameRoleEvent = new EventBusManager.NotifyGameRole();
                gameRoleEvent.role = gameRole;
                // gameRole stays null when the request failed or no role is selected, and that
                // null is still saved and posted with bound set to true.
                gameRoleEvent.bound = true;
                SharedPreUtil.saveGameRole(gameRole);
                EventBus.getDefault().post(gameRoleEvent);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });

    }


    public void onEventMainThread(EventBusManager.NotifyRoleManage event){
        // Other screens are told to reload their role lists before this one resets.
        EventBus.getDefault().post(new EventBusManager.NotifyRoleList());
        reset();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case IntentUtils.REQUEST_AUTHORIZE:
                dismissDialog();
                // Only an OK result with data carries a sign id; any other outcome passes a null
                // role, an empty id and no callback.
                if(resultCode == Activity.RESULT_OK && data != null){
                    String signId = data.getExtras().getString("id");
                    GameRoleEntity pendingRole = adapter.getPendingRole();
                    IntentUtils.handleRoleAuth(activity,pendingRole,signId,back);
                } else{
                    IntentUtils.handleRoleAuth(activity,null,"",null);
                }
                break;
        }
    }

}
