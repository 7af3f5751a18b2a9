/*
 * Shows a pager of hero skins, one card per page with the skin icon and name. The constructor
 * builds one Glide RequestOptions that every page reuses: 3dp rounded corners, RGB_565 decoding,
 * and the same drawable as both placeholder and error image. instantiateItem adds the inflated
 * view to the container and returns that same view as the page key. That is why isViewFromObject
 * compares by identity and destroyItem removes the object after casting it back to a View. When
 * clickable is set, tapping an icon opens the skin download screen with the icon URL.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.box.games.common.util.DensityUtil;
import com.nd.he.box.R;
import com.nd.he.box.database.table.HeroSkinTable;
import com.nd.he.box.presenter.activity.DownLoadSkinActivity;
import com.nd.he.box.utils.ConvertUtils;
import com.nd.he.box.utils.DisplayUtil;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.IntentUtils;

import java.util.List;

public class HeroSkinAdapter extends PagerAdapter {
    private Context context;
    /**
     * 是否允许点击
     */
    private boolean clickable;
    private List<HeroSkinTable> skins;
    private RequestOptions imageOptions;
    public HeroSkinAdapter(Context context, List<HeroSkinTable> skins, boolean clickable) {
        this.context = context;
        this.skins = skins;
        this.clickable = clickable;
        // Built once and shared by all pages, so instantiateItem doesn't rebuild the options each
        // time. RGB_565 uses 2 bytes per pixel instead of 4.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.default_bg_round)
                .format(DecodeFormat.PREFER_RGB_565)//默认使用16位
                .error(R.drawable.default_bg_round)
                .dontAnimate()
                .transforms(new Transformation[]{new MultiTransformation(new RoundedCorners(DensityUtil.dip2px(context, 3f)))});

    }
    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of throwing.
        return skins == null? 0 : skins.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the next step attaches it to the container.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_hero_skin, null);
        final ViewHolder holder = new ViewHolder(itemView);

        container.addView(itemView);

        // A null entry still produces an empty page rather than being skipped, because getCount
        // counts it.
        final HeroSkinTable skin = skins.get(position);
        if (skin != null) {
            ImageUtil.loadImage(context, skin.getIcon(), holder.logoView, imageOptions);
            holder.nameView.setText(skin.getName());
            ViewGroup.LayoutParams imageParams = holder.logoView.getLayoutParams();
            // Width is screen width minus 160dp and height is twice that. For example, on a 1080px
            // screen at 3x density, 160dp is 480px, which gives a 600x1200 image.
            imageParams.width = DisplayUtil.getScreenWidth(context) - ConvertUtils.dp2px(160f);
            imageParams.height = imageParams.width * 2;

            holder.logoView.setLayoutParams(imageParams);
            // The listener is attached only when clickable, so in read-only mode this adapter
            // leaves the icon without a click handler.
            if (this.clickable) {
                holder.logoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击缩略图转到皮肤下载页
                        IntentUtils.startActivity(context, DownLoadSkinActivity.class, "skin_icon", skin.getIcon());
                    }
                });
            }
        }

        // Returning the view itself is what lets isViewFromObject and destroyItem treat the page
        // key as the page view.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * Looks up the icon and name views of one inflated page; it is used only inside
     * instantiateItem and never stored as a tag.
     */
    class ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        ViewHolder(View convertView) {
            logoView = (ImageView)convertView.findViewById(R.id.civ_skin_logo);
            nameView = (TextView)convertView.findViewById(R.id.tv_skin_name);
        }
    }
}
