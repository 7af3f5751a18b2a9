/*
 * Full-screen popup for picking one game role from a vertical RecyclerView, with confirm, cancel
 * and blank views that all close it. setRoles passes the role list and the last played role to
 * RolePickAdapter, which tracks the selection. On confirm the popup reports
 * adapter.getSelectedRole() through changeRole. Cancel and blank taps close the popup without a
 * callback. The adapter exists only after initData, so setRoles must come after it.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.adapter.RolePickAdapter;
import com.nd.he.box.callback.ChangeRoleCallBack;
import com.nd.he.box.model.entity.GameRoleEntity;
import com.nd.he.box.widget.dialog.base.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class RolePickPop extends BasePopWindow {

    private RecyclerView roleList;
    private TextView cancelView;
    private TextView confirmView;
    private View blankView;


    private RolePickAdapter adapter;

    private List<GameRoleEntity> roles = new ArrayList<>();

    private ChangeRoleCallBack callBack;


    public RolePickPop(Context context, ChangeRoleCallBack callBack) {
        super(context);
        this.callBack = callBack;
        // MATCH_PARENT in both directions makes the popup cover the whole window area.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_joins;
    }

    @Override
    public void initViews() {
        roleList = (RecyclerView) findView(R.id.rv_role);
        cancelView = (TextView) findView(R.id.tv_cancel);
        confirmView = (TextView) findView(R.id.tv_sure);
        blankView = findView(R.id.view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout shows adapter items in reverse order along the vertical axis, and
        // stackFromEnd sets the edge the list fills from.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        roleList.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        adapter = new RolePickAdapter(context, R.layout.item_role_banding);
        roleList.setAdapter(adapter);
    }


    @Override
    public void setListeners() {
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        blankView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the popup closes, and only after that does the callback
        // get the selection.
        super.onClick(v);
        dismiss();
        if (v == confirmView) {
            if (callBack != null) {
                callBack.changeRole(adapter.getSelectedRole());
            }
        }
    }

    public void setRoles(List<GameRoleEntity> roles, String lastPlayedRole) {
        this.roles = roles;
        // The selection is set before the data, so the adapter already knows the chosen role when
        // it receives the list.
        adapter.selectRole(roles, lastPlayedRole);
        adapter.setData(roles);
    }


}
