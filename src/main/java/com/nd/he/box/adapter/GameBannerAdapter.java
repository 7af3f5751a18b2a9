/*
 * Fills a strip of match items, each either a match logo with a state badge, which opens that
 * match's schedule, or a "more" tile, which records an analytics event and opens the full match
 * list. A null entry leaves the row as it was last bound.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.GameEntry;
import com.nd.he.box.presenter.activity.GameScheduleActivity;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.GameListFragment;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.ResConverUtil;
import com.umeng.analytics.MobclickAgent;

public class GameBannerAdapter extends CommonAdapter<GameEntry> {

    public GameBannerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(CommonViewHolder holder, final GameEntry entry, int position) {
        if(entry!=null){
            ImageView ivLogo = holder.getView(R.id.iv_logo);
            ImageView ivMore = holder.getView(R.id.tv_more);
            ImageView ivState =holder.getView(R.id.iv_state);
            // A show-more entry displays only the more tile and hides the logo and the badge.
            if(entry.isShowMore()){
                ivMore.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);
                ivState.setVisibility(View.GONE);
            }else{
                ivMore.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                ivState.setVisibility(View.VISIBLE);
                // The status icon is set on iv_state both as its background and as its image.
                ivState.setBackgroundResource(ResConverUtil.getMatchStatusIcon(entry.getState()));
                ImageUtil.loadImage(context, entry.getLogoUrl(),ivLogo);
                holder.setImageResource(R.id.iv_state, ResConverUtil.getMatchStatusIcon(entry.getState()));
            }

            // Both listeners are attached whatever the item kind, but only the visible view can be
            // tapped.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context,"match_more");
                    // The match list screen is opened with no arguments.
                    BaseFragmentActivity.startActivity(context, GameListFragment.class,null);
                }
            });
            ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GameScheduleActivity.startActivty(context, entry.getTitle(),entry.getId());
                }
            });
        }

    }



}
