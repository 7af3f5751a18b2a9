/*
 * Lets the user search game roles by name and bind them, marking which results are already bound
 * to the account. RoleManageFragment posts the account's current roles as a NotifyRoleBanding
 * event; onEventMainThread stores them in oldRoleList and picks the empty-state text. A search
 * from the keyboard calls getData, which trims the typed name, queries the server, merges the
 * result with oldRoleList through getNewList and hands the list to the adapter. After an
 * authorisation screen returns, onActivityResult passes the adapter's pending role and sign id on,
 * with a callback that repeats the search.
 */
package com.nd.he.box.presenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.RoleAdapter;
import com.nd.he.box.callback.RefreshCallBack;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.BaseCodeEntity;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.model.manager.GameUserManager;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.KeyboardUtils;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.view.delegate.RoleBandingDelegate;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * desc ：游戏绑定界面
 */

public class RoleBandingFragment extends BaseFragment<RoleBandingDelegate> {

    /**
     * Latest search results, reused across searches; cleared only when the server returns a
     * record.
     */
    private List<GameRoleEntity> roleList = new ArrayList<>();
    /**
     * Roles already on the account, as last received from the NotifyRoleBanding event; empty until
     * that event arrives.
     */
    private List<GameRoleEntity> oldRoleList = new ArrayList<>();

    private RoleAdapter adapter;

    private RefreshCallBack back;


    @Override
    protected Class<RoleBandingDelegate> getDelegateClass() {
        return RoleBandingDelegate.class;
    }

    @Override
    public void registeredEventBus() {
        super.registeredEventBus();
        // Registering lets onEventMainThread receive NotifyRoleBanding events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initValue() {
        super.initValue();
        back = new RefreshCallBack() {
            @Override
            public void refresh() {
                getData();
            }
        };
        // back repeats the current search.
        adapter = new RoleAdapter(activity,R.layout.item_role_banding,RoleAdapter.TYPE_BAND,progressDialog,this,back);
        viewDelegate.setAdapter(adapter);
        viewDelegate.showEmpty(R.string.role_band_nodata);
        // The list starts in the empty state (1) until a search returns at least one role; 0 shows
        // the list.
        viewDelegate.switchEmptyState(1);

    }

    private void getData(){
        String gameUid = viewDelegate.getName();
        // The name is trimmed here, while the blank check in the editor listener runs on the raw
        // text.
        gameUid = StringUtil.trim(gameUid);

        GameUserManager.getInstance().searchByName(gameUid, new CommonCallback<CommonEntity<BaseCodeEntity>>() {
            @Override
            public void onSuccess(CommonEntity<BaseCodeEntity> data) {
                BaseCodeEntity baseCode = data.getData().getGetGameUidListByName();
                // A null record leaves roleList unchanged, so the previous results are shown
                // again; a non-zero status empties it and shows the server message.
                if(baseCode != null){
                    roleList.clear();
                    if(baseCode.getStatus() == 0){
                        roleList.addAll(getNewList(oldRoleList,baseCode.getData()));
                    } else{
                        ToastUtil.show(baseCode.getMsg());
                    }
                }
                // The adapter is cleared and refilled from roleList so old and new results are not
                // mixed.
                if(roleList != null && roleList.size() != 0){
                    viewDelegate.switchEmptyState(0);
                    if(adapter != null){
                        adapter.clear();
                        adapter.addAll(roleList);
                    }
                } else{
                    viewDelegate.switchEmptyState(1);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show(msg);
            }
        });

    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();

        viewDelegate.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideKeyboard(activity);
                    // A blank name shows a hint and returns false so the action is not consumed; a
                    // non-blank one logs the search event before querying.
                    if(StringUtil.isBlank(viewDelegate.getName())){
                        ToastUtil.show(R.string.role_band_hint);
                        return false;
                    } else{
                        MobclickAgent.onEvent(activity,"user_role_search");
                        getData();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void onEventMainThread(EventBusManager.NotifyRoleBanding event){
        oldRoleList.clear();
        oldRoleList.addAll(event.roles);
        // With bound roles present, the empty state uses a second message instead of the default
        // one.
        if(oldRoleList.size() > 0 ){
            viewDelegate.showEmpty(R.string.role_band_nodata2);
        } else {
            viewDelegate.showEmpty(R.string.role_band_nodata);
        }

    }

    /**
     * Marks each search result whose role id matches a bound role: state 2 when that bound role is
     * authorised, 1 otherwise; unmatched results keep their state. The results are changed in
     * place and the same list is returned. For example, if bound role A is authorised and bound
     * role B is not, results A, B and C end with states 2, 1 and unchanged.
     */
    private List<GameRoleEntity> getNewList(List<GameRoleEntity> oldList,List<GameRoleEntity> newList) {
        for (GameRoleEntity role : oldList) {
            for (GameRoleEntity role1 : newList) {
                if(role.getRoleId().equals(role1.getRoleId())){
                    if(role.getIsAuth() ){
                        role1.setAccountState(2);
                    }else{
                        role1.setAccountState(1);
                    }

                }
            }
        }
        return newList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case IntentUtils.REQUEST_AUTHORIZE:
                dismissDialog();
                // Only an OK result with data carries the sign id; any other outcome passes a null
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
