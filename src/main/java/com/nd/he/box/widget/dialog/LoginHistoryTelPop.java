/*
 * Shows a drop-down popup listing up to three stored login phone numbers, read from the local
 * database by a descending query on loginTime. initData loads the rows into the users list, and
 * the adapter shares that list, so removing a row from the list and from the database keeps the
 * popup and the store in step. Tapping a number passes it to the callback and closes the popup.
 * Clearing the last number reports a cancel instead. show opens the popup only when at least one
 * stored user exists.
 */
package com.nd.he.box.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.box.games.adapter.base.BaseListAdapter;
import com.box.games.adapter.holder.ListViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.callback.OnChooseTelCallBack;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.model.entity.UserEntity;
import com.nd.he.box.widget.dialog.base.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryTelPop extends BasePopWindow {


    private List<UserEntity> users;
    private ListView listView;
    private BaseListAdapter<UserEntity> adapter;
    private OnChooseTelCallBack callBack;
    private View anchorView;
    
    public LoginHistoryTelPop(Context context, OnChooseTelCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_historytel;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.lv_phone);
    }

    @Override
    public void initData() {
        // initData reads listView, so initViews must have run first. A null query result becomes
        // an empty list, so the adapter and the size checks never see null.
        users = InsideDatabaseManager.getInstance().queryOrderedDesc(UserEntity.class, "loginTime");
        if (users == null) {
            users = new ArrayList<>();
        }
        adapter = new BaseListAdapter<UserEntity>(context,R.layout.item_pop_historytel,users) {

            @Override
            public void bindItem(ListViewHolder holder, UserEntity user) {
                holder.setText(R.id.tv_phone,user.getPhone());
                // One listener serves both the clear icon and the phone text, so the view id
                // decides which action runs.
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.iv_clear) {
                            users.remove(user);
                            InsideDatabaseManager.getInstance().delete(user);
                            notifyDataSetChanged();
                            // Once the last entry is cleared there is nothing left to pick, so the
                            // caller gets onTelCancel and the popup closes.
                            if (users.size() == 0) {
                                if (callBack != null) {
                                    callBack.onTelCancel();
                                }
                                dismiss();
                            }
                        }else {
                            if (callBack != null) {
                                callBack.onTelChosen(user.getPhone());
                            }
                            dismiss();
                        }
                    }
                }, R.id.iv_clear,R.id.tv_phone);
            }

            @Override
            public int getCount() {

                // Caps the rows at three. With five stored users only the first three in query
                // order show; with two users the adapter's own count is used.
                return users.size() <= 3 ? super.getCount() : 3;
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void setListeners() {

    }

    @SuppressLint("NewApi")
    public void show(View v) {
        // users stays null until initData runs, so this guard also keeps an empty popup from
        // opening.
        if (users != null && users.size() > 0) {
            showAsDropDown(v);
        }
    }

    public boolean hasHistory() {
        // Returns false for both a null list and an empty one.
        return users == null || users.size() == 0 ? false : true;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }
}
