package com.nd.he.box.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.box.games.common.util.DensityUtil;
import com.box.games.richview.util.DisplayUtil2;
import com.box.selectimage.loader.LoadCallback;
import com.box.selectimage.loader.MediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nd.he.box.R;

public class BoxingGlideLoader implements MediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String path, int width, int height) {

        String realPath;
        if (!path.startsWith("http")) {
            realPath = "file://" + path;
        } else {
            realPath = path;
        }
        try {
            // RGB_565 decodes at 2 bytes per pixel instead of 4, and RESOURCE caching stores only
            // the resized, decoded result. ic_boxing_default_image is shown when a load fails.
            RequestOptions options = new RequestOptions().centerCrop().override(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE).format(DecodeFormat.PREFER_RGB_565).dontAnimate().error(R.drawable.ic_boxing_default_image);
            Glide.with(imageView.getContext()).load(realPath).apply(options).transition(new DrawableTransitionOptions().crossFade(500)).into(imageView);
        } catch (IllegalArgumentException e) {
            // the load could not be started; ignored
        }
    }

    @Override
    public void displayImage(@NonNull final ImageView imageView, @NonNull String path, int width, int height, final LoadCallback callback) {
        String realPath;
        if (!path.startsWith("http")) {
            realPath = "file://" + path;
        } else {
            realPath = path;
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(realPath)
                .into(new SimpleTarget<Bitmap>(DisplayUtil2.getScreenWidth(imageView.getContext()), DisplayUtil2.getScreenHeight(imageView.getContext()) - DensityUtil.dip2px(imageView.getContext(), 100.0F)) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is applied only when a callback is also present. With a null
                        // callback the loaded bitmap is not shown.
                        if (resource != null && callback != null) {
                            imageView.setImageBitmap(resource);
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // onFailure receives the placeholder drawable Glide supplies, which may be
                        // null.
                        super.onLoadFailed(placeholder);
                        if (callback != null) {
                            callback.onFailure(placeholder);
                        }
                    }
                });
    }
}
