/*
 * Crop step supplied by the app: startCrop opens a crop screen for srcPath, and getCropResult
 * turns its activity result into the output Uri.
 */
package com.box.selectimage.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.box.selectimage.model.config.BoxingCropOption;

/**
 * 由应用提供的裁剪方式：startCrop 打开裁剪界面，结果回到 fragment 的 onActivityResult，
 * 再由 getCropResult 取出裁剪后的图片
 */
public interface CropHandler {

    void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String srcPath, int requestCode);

    /**
     * BoxingFragment only calls this for RESULT_OK and treats a null Uri as no result.
     */
    Uri getCropResult(int resultCode, Intent data);
}
