/*
 * Process-wide singleton holding the app's CropHandler; BoxingFragment checks canCrop before
 * starting a crop and reads the output after.
 */
package com.box.selectimage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.box.selectimage.loader.CropHandler;
import com.box.selectimage.model.config.BoxingCropOption;

/**
 * 选图后的裁剪，由应用用 init 设置裁剪方式
 */
public class BoxingCrop {

    private static final BoxingCrop INSTANCE = new BoxingCrop();

    private CropHandler cropHandler;

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(CropHandler cropHandler) {
        this.cropHandler = cropHandler;
    }

    public boolean canCrop() {
        return cropHandler != null;
    }

    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption option, String path, int requestCode) {
        // With no handler set this throws, so canCrop must be checked first.
        cropHandler.startCrop(context, fragment, option, path, requestCode);
    }

    public Uri onCropFinish(int resultCode, Intent data) {
        return cropHandler.getCropResult(resultCode, data);
    }
}
