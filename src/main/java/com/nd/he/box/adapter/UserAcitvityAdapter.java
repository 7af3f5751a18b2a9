/*
 * Shows the user's activities as banner images; tapping one opens its jump URL.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.ActivityEntity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.StringUtil;

/**
 * 用户相关活动 adapter
 */
public class UserAcitvityAdapter extends CommonAdapter<ActivityEntity> {

    public UserAcitvityAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final ActivityEntity entry, int position) {

        holder.setImageUrl(R.id.iv_activity, entry.getBanner());

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A jump URL that StringUtil.isEmpty reports as empty leaves the tap with no
                // effect.
                if(!StringUtil.isEmpty(entry.getJumpUrl())) IntentUtils.openUrl(context, entry.getJumpUrl());
            }
        }, holder.getConvertView());
    }
}
