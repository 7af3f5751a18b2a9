/*
 * Shows live stream rooms with the cover, anchor name and avatar, online count, room name and a
 * platform icon, and opens the room's URL on tap.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.box.games.base.adapter.CommonAdapter;
import com.box.games.recycler.holder.CommonViewHolder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.VideoEntry;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.ResConverUtil;

/**
 * 直播界面的适配器
 */
public class TvVideoAdapter extends CommonAdapter<VideoEntry> {

    public TvVideoAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    protected void convert(CommonViewHolder holder, final VideoEntry entry, int position) {

        ImageView logoView = holder.getView(R.id.iv_logo);
        ImageUtil.loadRoundedImage(context, entry.getCover(), logoView, 4);
        holder.setText(R.id.tv_name, entry.getAnchor());
        holder.setText(R.id.tv_member_num, entry.getOnline());
        holder.setText(R.id.tv_content, entry.getRoomname());

        final ImageView typeView = holder.getView(R.id.iv_type);
        final String platform = entry.getPlatform();
        // ResConverUtil picks the icon from the platform string, which is also kept for the click
        // check below.
        typeView.setImageResource(ResConverUtil.getPlatformIcon(platform));
        holder.setImageUrl(R.id.iv_auther, entry.getAvatar());

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rooms whose platform is exactly chushou open through openUrlWithFlag with the
                // flag set to true; every other platform opens through plain openUrl.
                if(platform.equals("chushou")) {
                    IntentUtils.openUrlWithFlag(context, entry.getUrl(), true);
                } else {
                    IntentUtils.openUrl(context, entry.getUrl());
                }
            }
        }, holder.getConvertView());
    }
}
