/*
 * Lists past search queries. Tapping a query opens the keyword news screen and posts an EventBus
 * event with that query. Tapping the delete icon removes the entry from the list and from the
 * local database. The showDelete flag, set from outside, decides whether delete icons appear at
 * the next bind.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.database.InsideDatabaseManager;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.model.entity.SearchRecordEntry;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.KeyWordNewsFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 历史搜索记录适配器
 */
public class HistoryRecordAdapter extends CommonAdapter<SearchRecordEntry> {

    private boolean showDelete;

    public HistoryRecordAdapter(Context context, List<SearchRecordEntry> list, int resId) {
        super(context, list, resId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final SearchRecordEntry entry, final int position) {
        if (entry != null) {
            if (showDelete) {
                holder.setVisible(R.id.iv_del, true);
            } else {
                holder.setVisible(R.id.iv_del, false);
            }
            holder.setText(R.id.tv_word, entry.getQuery());
            // Opens KeyWordNewsFragment with the query and type 1, then tells the search view to
            // show with the same keyword.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyWord", entry.getQuery());
                    bundle.putInt("type", 1);
                    BaseFragmentActivity.startActivity(v.getContext(), KeyWordNewsFragment.class, bundle);

                    EventBusManager.NotifySearchView event = new EventBusManager.NotifySearchView();
                    event.show = true;
                    event.keyword = entry.getQuery();
                    EventBus.getDefault().post(event);
                }
            }, new int[]{R.id.tv_word});

            // Removes by the position captured at bind time, refreshes the list, and only then
            // deletes the entry from the database.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataList.remove(position);
                    // When the list is now empty, a NotifySearchView event is posted with its
                    // default fields, unlike the query tap, which sets show and keyword.
                    if (dataList == null || dataList.size() == 0) {
                        EventBus.getDefault().post(new EventBusManager.NotifySearchView());
                    }
                    notifyDataChanged();
                    InsideDatabaseManager.getInstance().delete(entry);
                }
            }, new int[]{R.id.iv_del});


        }

    }

    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * Only stores the flag; the list must be refreshed before icons change.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }
}
