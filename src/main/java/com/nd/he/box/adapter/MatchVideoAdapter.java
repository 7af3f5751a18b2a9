/*
 * Binds each VideoEntry to a full-width 16:9 card with a title, a live badge and a thumbnail taken
 * from the video URL. Tapping a card that has a URL opens the video screen with that title and
 * URL.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.box.games.common.image.ImageLoadUtil;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.presenter.base.BaseFragmentActivity;
import com.nd.he.box.presenter.fragment.VideoFragment;
import com.nd.he.box.utils.DisplayUtil;
import com.nd.he.box.utils.StringUtil;

public class MatchVideoAdapter extends CommonAdapter<VideoEntry> {

    public MatchVideoAdapter(Context context, int item_layout_id) {
        super(context, item_layout_id);
    }

    @Override
    protected void convert(CommonViewHolder holder, final VideoEntry video, int position) {
        if (video != null) {
            RelativeLayout rlVideo = (RelativeLayout) holder.getView(R.id.rl_video);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlVideo.getLayoutParams();
            lp.width = DisplayUtil.getScreenWidth(context);
            // Height comes from the width at 16:9 using integer division: a 1080 px width gives
            // 1080 × 9 / 16 = 607 px.
            lp.height = (lp.width * 9) / 16;
            rlVideo.setLayoutParams(lp);

            ImageView ivVideoState = (ImageView) holder.getView(R.id.iv_video_state);
            ImageView ivVideo = (ImageView) holder.getView(R.id.iv_video);
            // The badge shows only for entries marked as live, such as the live stream that
            // MatchAdapter adds to the front of the list.
            if (video.isLiving()) {
                ivVideoState.setVisibility(View.VISIBLE);
            } else {
                ivVideoState.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_video_title, video.getVideoTitle());
            final String videoUrl = video.getVideoUrl();
            // Without a URL, the thumbnail and the click listener are cleared.
            if (!StringUtil.isEmpty(videoUrl)) {
                // load a preview frame of the video into the thumbnail view
                ImageLoadUtil.loadImage(context, videoUrl, ivVideo);
                // The title and URL are passed to the video screen under the keys "title" and
                // "videoUrl".
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title",video.getVideoTitle());
                        bundle.putString("videoUrl", videoUrl);
                        BaseFragmentActivity.startActivity(context, VideoFragment.class, bundle);
                    }
                }, holder.getConvertView());
            } else {
                ImageLoadUtil.loadImage(context, null, ivVideo);
                holder.getConvertView().setOnClickListener(null);
            }
        }
    }
}
