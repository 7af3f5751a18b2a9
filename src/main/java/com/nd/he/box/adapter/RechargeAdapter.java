/*
 * Binds each recharge option row with its RMB price and the ticket amount from
 * getSoulTicketAmount.
 */
package com.nd.he.box.adapter;

import android.content.Context;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.RechargeEntity;

/**
 * 充值界面适配器
 */
public class RechargeAdapter extends CommonAdapter<RechargeEntity> {

    public RechargeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder holder, RechargeEntity entity, int position) {
        // Prefixes the RMB amount with the full-width currency sign U+FFE5.
        holder.setText(R.id.tv_money, "\uffe5" + entity.getRmbAmount());
        holder.setText(R.id.tv_name, String.valueOf(entity.getSoulTicketAmount()));
    }
}
