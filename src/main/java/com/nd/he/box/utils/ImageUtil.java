/*
 * Loads images with Glide and offers two image actions. Every load overload ends in the
 * RequestOptions version, which drops the request when the context or view is null or the Activity
 * is finishing. previewImages opens one picture URL in the in-app web page, and selectImage starts
 * the Boxing picker with the given crop flag and request code.
 */
package com.nd.he.box.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.box.selectimage.Boxing;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 图片加载（Glide）
 */
public class ImageUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, new RequestOptions());
    }

    /**
     * placeholder 为加载中和失败时显示的图片资源，0 表示没有
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions();
        // The same resource serves for both the loading and the error state; 0 sets neither.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        loadImage(context, url, imageView, options);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide rejects loads for a destroyed Activity, so a finishing one is skipped up front.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 圆角图片，radius 单位 dp
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        // The radius goes through dp2px; 8 dp on a density-2 screen gives 8 × 2 + 0.5 = 16.5,
        // truncated to 16 px.
        loadImage(context, url, imageView, RequestOptions.bitmapTransform(new RoundedCorners(ConvertUtils.dp2px(radius))));
    }

    /**
     * 查看大图：在应用内网页打开第 index 张
     */
    public static void previewImages(Activity activity, ArrayList<String> images, int index) {
        // A null list or an out-of-range index does nothing.
        if (images == null || index < 0 || index >= images.size()) {
            return;
        }
        IntentUtils.openUrl(activity, images.get(index));
    }

    /**
     * 选一张图，结果在 activity 的 onActivityResult(requestCode) 里用 Boxing.getResult 取出。
     * crop 为 true 时选后裁剪；showCamera 是否提供拍照，选图界面没有拍照入口时不起作用
     */
    public static void selectImage(Activity activity, boolean crop, boolean showCamera, int requestCode) {
        Boxing.start(activity, 1, crop, requestCode);
    }
}
