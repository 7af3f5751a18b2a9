package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;

import com.box.games.adapter.base.BaseItemAdapter;
import com.box.games.adapter.holder.ItemViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.ActivityEntity;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.StringUtil;

/**
 * 用户相关活动 adapter
 */
public class UserAcitvityAdapter extends BaseItemAdapter<ActivityEntity> {

    public UserAcitvityAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ItemViewHolder holder, final ActivityEntity entry, int position) {

        // The banner image is always loaded, even when it leads nowhere.
        holder.loadImage(R.id.iv_activity, entry.getBanner());

        holder.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty jump URL, a tap does nothing.
                if(!StringUtil.isEmpty(entry.getJumpUrl())) IntentUtils.openUrl(context, entry.getJumpUrl());
            }
        }, holder.getConvertView());
    }
}
