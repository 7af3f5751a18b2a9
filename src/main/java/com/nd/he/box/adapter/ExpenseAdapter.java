/*
 * Lists currency records, showing the creation time split into date and time, the behaviour text,
 * a signed amount coloured by its sign and an icon for the currency type. Rows that carry a bet id
 * open the matching guess detail screen when tapped.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.ExpenseEntity;
import com.nd.he.box.presenter.activity.GuessDetailActivity;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.TimeUtil;

public class ExpenseAdapter extends CommonAdapter<ExpenseEntity> {
    public ExpenseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final ExpenseEntity entity, int position) {

        holder.setText(R.id.tv_time, TimeUtil.formatTime(entity.getCreateTime(),"yyyy-MM-dd"));
        holder.setText(R.id.tv_time_second, TimeUtil.formatTime(entity.getCreateTime(),"HH:mm"));

        holder.setText(R.id.tv_type,entity.getBehavior());

        TextView tvMoney = holder.getView(R.id.tv_money);

        int cashdifferent = entity.getCashDiff();

        // Negative amounts are drawn green, and zero or positive ones in the dark colour. The
        // number is shown as-is, so a spend of 30 reads "-30".
        if(cashdifferent<0){
            tvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_tv_green_5a));

        }else{
            tvMoney.setTextColor(ContextCompat.getColor(context, R.color.color_black_c33));
        }


        tvMoney.setText(String.valueOf(cashdifferent));

        int type = entity.getCashType();

        ImageView ivType = holder.getView(R.id.iv_type);

        // Types 1 and 2 each have their own icon; other types set no image here.
        if(type == 1){
            ivType.setImageResource(R.drawable.per_diamond);
        }else if (type == 2){
            ivType.setImageResource(R.drawable.per_soulbean);
        }

        final ImageView ivMore =  holder.getView(R.id.iv_more);

        final String bet = entity.getBet();

        // Without a bet id, the arrow is hidden and the row's click listener is cleared, so a
        // recycled row does not keep the previous entry's navigation.
        if(StringUtil.isEmpty(bet)){
            ivMore.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(null);
        }else{
            ivMore.setVisibility(View.VISIBLE);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuessDetailActivity.startActivity(context, bet);
                }
            },holder.getConvertView());
        }

    }


}
