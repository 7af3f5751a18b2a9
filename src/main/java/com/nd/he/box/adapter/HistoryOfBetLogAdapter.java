/*
 * Binds one row of a user's bet order history: the order date and time in two fields, the chosen
 * team's name, and the amount staked.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.HistoryOrderEntity;
import com.nd.he.box.utils.TimeUtil;

public class HistoryOfBetLogAdapter extends CommonAdapter<HistoryOrderEntity> {

    public HistoryOfBetLogAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void convert(CommonViewHolder holder, HistoryOrderEntity item, int position) {
        if (item != null) {
            // The same timestamp is formatted twice so that date (yyyy-MM-dd) and clock time
            // (HH:mm) sit in separate views.
            holder.setText(R.id.tv_time_date, TimeUtil.formatTime(item.getOrderTimeStamp(), "yyyy-MM-dd"));
            holder.setText(R.id.tv_time_second, TimeUtil.formatTime(item.getOrderTimeStamp(), "HH:mm"));
            // The bet option and its team may each be absent; the name is then cleared rather than
            // left over from a reused row.
            if (item.getBetOption() != null && item.getBetOption().getTeam() != null) {
                holder.setText(R.id.tv_name, item.getBetOption().getTeam().getName());
            } else {
                holder.setText(R.id.tv_name, "");
            }
            holder.setText(R.id.tv_cost_amount, item.getCostAmount());
        }

    }
}
