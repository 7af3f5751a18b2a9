/*
 * Drives an existing ListView that shows up to three stored login phone numbers, switching it
 * between VISIBLE and GONE rather than opening a popup window. loadHistory runs a descending query
 * on loginTime into the history list, and the adapter shares that list, so clearing an entry
 * updates the list, the database and the rows together. Picking a number passes it to the callback
 * and hides the list. Clearing the last number reports a cancel and hides the list too.
 */
package com.nd.he.box.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.box.games.adapter.base.BaseListAdapter;
import com.box.games.adapter.holder.ListViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.callback.OnChooseTelCallBack;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryView {

    private List<UserEntity> history;
    private ListView listView;
    private BaseListAdapter<UserEntity> adapter;
    private OnChooseTelCallBack callBack;
    private Context context;
    public LoginHistoryView(Context context,ListView listView, OnChooseTelCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.listView = listView;
        // History loads at once, so the ListView passed in must not be null.
        loadHistory();
    }

    public void loadHistory() {
        // A query failure is swallowed and leaves history unchanged. On the first call that means
        // null, which becomes an empty list below. Each call builds a new adapter that replaces
        // the old one.
        try {
            history = InsideDatabaseManager.getInstance().queryOrderedDesc(UserEntity.class, "loginTime");
        }catch (Exception e) {
        }
        if (history == null) {
            history = new ArrayList<>();
        }
        adapter = new BaseListAdapter<UserEntity>(context,R.layout.item_pop_historytel,history) {
            @Override
            public void bindItem(ListViewHolder holder, UserEntity user) {
                holder.setText(R.id.tv_phone,user.getPhone());
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.iv_clear) {
                            history.remove(user);
                            InsideDatabaseManager.getInstance().delete(user);
                            notifyDataSetChanged();
                            // An emptied list leaves nothing to pick, so the caller gets
                            // onTelCancel and the list is hidden.
                            if (history.size() == 0) {
                                if (callBack != null) {
                                    callBack.onTelCancel();
                                }
                                hide();
                            }
                        }else {
                            if (callBack != null) {
                                callBack.onTelChosen(user.getPhone());
                            }
                            hide();
                            }
                        }
                }, R.id.iv_clear,R.id.tv_phone);
                }
            @Override
                public int getCount() {
                // Shows at most three rows. For example, six stored users give three rows, while
                // one user gives the adapter's own count.
                return history.size() <= 3 ? super.getCount() : 3;
            }
        };
        listView.setAdapter(adapter);
    }


    public void showIfHasHistory() {
        if (history != null && history.size() > 0) {
            show();
        }
    }
    public boolean hasHistory() {
        return history == null || history.size() == 0 ? false : true;
    }

    public void hide() {
        // GONE also gives up the list's space in the layout, which INVISIBLE would keep.
        listView.setVisibility(View.GONE);
    }
    public void show() {
        listView.setVisibility(View.VISIBLE);
    }
    public boolean isVisible() {
        return listView.getVisibility() == View.VISIBLE;
    }
}
