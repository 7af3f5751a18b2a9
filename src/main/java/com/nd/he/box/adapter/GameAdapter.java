/*
 * Lists matches as full-width logo banners with a state badge; tapping a row opens the match
 * schedule for that title and id.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.GameEntry;
import com.nd.he.box.presenter.activity.GameScheduleActivity;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.DisplayUtil;
import com.nd.he.box.utils.ResConverUtil;

public class GameAdapter extends CommonAdapter<GameEntry> {


    public GameAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final GameEntry entry, int position) {
        ImageView ivLogo = holder.getView(R.id.iv_logo);
        holder.setImageUrl(ivLogo,entry.getLogoUrl());
        ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
        // The image itself is not clickable, so taps reach the row listener set below.
        ivLogo.setClickable(false);
        // 16:9 banner height for the screen width minus 24dp
        params.height = (DisplayUtil.getScreenWidth(context) - ConvertUtils.dp2px(24))/16*9;
        // Integer division truncates before the scaling. A 1080 px screen with 72 px for 24dp
        // gives 1008/16 = 63, and 63 times 9 = 567 px.
        ivLogo.setLayoutParams(params);
        holder.setImageResource(R.id.iv_state, ResConverUtil.getMatchStatusIcon(entry.getState()));
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameScheduleActivity.startActivty(context, entry.getTitle(),entry.getId());
            }
        },holder.getConvertView());

    }
}
