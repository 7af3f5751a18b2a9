/*
 * Banner page holder for adverts: createView builds one stretched ImageView, and UpdateUI loads
 * the advert's image URL into that same view. Because of this, createView must run before UpdateUI
 * on each holder instance.
 */
package com.nd.he.box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nd.he.box.model.entity.AdvertEntity;
import com.nd.he.box.utils.ImageUtil;

public class AdvertBannerAdapter implements Holder<AdvertEntity> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdvertEntity data) {
        ImageUtil.loadImage(context, data.getImageUrl(), imageView, 0);
    }
}
