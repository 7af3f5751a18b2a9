/*
 * Binds one row of a bet earnings ranking. It uses the same layout ids as the cost ranking but
 * puts the total earnings in the amount field.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.HistoryOfBetEntity;
import com.nd.he.box.model.entity.UserEntity;

public class HistoryOfBetEarnAdapter extends CommonAdapter<HistoryOfBetEntity> {

    public HistoryOfBetEarnAdapter(Context context, int resId) {
        super(context, resId);
    }

    @Override
    protected void convert(CommonViewHolder holder, HistoryOfBetEntity item, int position) {
        if (item != null) {
            TextView tvNum = (TextView) holder.getView(R.id.tv_cost_num);
            // Reset for reused rows; the first three ranks show only a badge with no text.
            tvNum.setText("");
            // Medal drawables for the top three. After that the badge is cleared and the number is
            // position plus one, so position 5 reads 6.
            if (position == 0) {
                tvNum.setBackgroundResource(R.drawable.icon_rich_list_1);
            } else if (position == 1) {
                tvNum.setBackgroundResource(R.drawable.icon_rich_list_2);
            } else if (position == 2) {
                tvNum.setBackgroundResource(R.drawable.icon_rich_list_3);
            } else {
                tvNum.setBackgroundResource(0);
                tvNum.setText((position + 1) + "");
            }
            UserEntity user = item.getUser();
            if (user != null) {
                holder.setImageUrl(R.id.iv_cost_icon, user.getAvatar());
                holder.setText(R.id.tv_cost_name, user.getName());
            } else {
                holder.setImageUrl(R.id.iv_cost_icon, null);
                holder.setText(R.id.tv_cost_name, "");
            }
            // The only line that differs from the cost ranking: earnings instead of cost.
            holder.setText(R.id.tv_cost_soul, item.getTotalEarn());
        }

    }
}
