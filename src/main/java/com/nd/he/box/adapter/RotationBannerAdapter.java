/*
 * Supplies the image view for each banner page and sets what a tap on it opens. createView must
 * run before UpdateUI, because UpdateUI loads into and wires the view that createView stored in
 * imageView.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nd.he.box.R;
import com.nd.he.box.model.entity.BannerEntity;
import com.nd.he.box.utils.ImageUtil;
import com.nd.he.box.utils.IntentUtils;
import com.nd.he.box.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * banner 轮播图适配器
 */
public class RotationBannerAdapter implements Holder<BannerEntity> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, int position,final BannerEntity entity) {
        ImageUtil.loadImage(context, entity.getImageUrl(), imageView, R.drawable.default_bg);

        // 给轮播图设置点击事件，界面跳转
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 1 opens the jump URL when it is not empty, type 2 opens the linked news
                // item, and other types navigate nowhere. The analytics event is logged for every
                // tap either way.
                int type=entity.getType();
                if (type==1) {
                    if(!StringUtil.isEmpty(entity.getJumpUrl())) IntentUtils.openUrl(context, entity.getJumpUrl());
                }else if (type==2){
                    IntentUtils.openNewsDetail(context, entity.getNews());
                }
                MobclickAgent.onEvent(context,"news_banner");
            }
        });
    }
}
