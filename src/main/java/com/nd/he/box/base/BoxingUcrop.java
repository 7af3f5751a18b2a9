/*
 * Adapts the image picker's CropHandler to uCrop. startCrop turns the source path into a file URI,
 * configures PNG output with the maximum size and aspect ratio from BoxingCropOption, and launches
 * the crop for a result under requestCode. getCropResult later reads the returned Intent and
 * yields the output URI, or null.
 */
package com.nd.he.box.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.box.selectimage.loader.CropHandler;
import com.box.selectimage.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

public class BoxingUcrop implements CropHandler {

    @Override
    public void startCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String srcPath, int requestCode) {
        final Uri uri = new Uri.Builder()
                .scheme("file")
                .appendPath(srcPath)
                .build();

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        options.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());

        UCrop.of(uri, option.getDestination()).withOptions(options).start(context, fragment, requestCode);
    }

    @Override
    public Uri getCropResult(int resultCode, Intent data) {
        // Returns null when there is no Intent or when uCrop recorded an error in it. Otherwise it
        // returns the output URI uCrop placed in the Intent.
        if (data != null) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                return null;
            } else {
                return UCrop.getOutput(data);
            }
        }
        return null;
    }

}
