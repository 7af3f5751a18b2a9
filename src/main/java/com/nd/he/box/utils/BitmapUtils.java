/*
 * Writes bitmaps to files. compressImage downsamples a picture file to fit within 1280 pixels on
 * its longest side and saves it as JPEG. saveViewToFile renders a view group's children into one
 * tall image and saves it as PNG. Both go through save, which creates parent folders and closes
 * the stream, and both recycle their bitmap after saving and report failure as false or null.
 */
package com.nd.he.box.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与截图
 */
public class BitmapUtils {

    /**
     * 压缩后图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 把 src 缩到最长边不超过 1280 像素，以 JPEG（质量 80）写到 dst
     */
    public static boolean compressImage(String src, String dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles because inSampleSize is meant as a power of two. For a 4000 px
        // longest side, 4000 / 2 = 2000 is too large and 4000 / 4 = 1000 fits, so the image
        // decodes at about 1000 px. If the bounds pass fails, the dimensions are -1, the sample
        // stays 1 and the second decode returns null.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        boolean saved = save(bitmap, new File(dst), Bitmap.CompressFormat.JPEG, 80);
        bitmap.recycle();
        return saved;
    }

    /**
     * 把整个滚动视图的内容画成一张图，存到外部存储 /HeBox/Image/ 下，失败时返回 null
     */
    public static File saveViewToFile(ViewGroup view) {
        int height = 0;
        // Height is the sum of the children's heights, so a scroll container's content below the
        // visible area is included; width is the view's own.
        for (int i = 0; i < view.getChildCount(); i++) {
            height += view.getChildAt(i).getHeight();
        }
        // A view that is not laid out yet has zero size, and Bitmap.createBitmap rejects zero
        // dimensions.
        if (view.getWidth() <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first so transparent parts of the view do not stay
        // transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        // The millisecond timestamp in the name keeps successive screenshots from overwriting each
        // other.
        File file = new File(SDCardUtils.getDirPath("/HeBox/Image/"), "share_" + System.currentTimeMillis() + ".png");
        boolean saved = save(bitmap, file, Bitmap.CompressFormat.PNG, 100);
        bitmap.recycle();
        return saved ? file : null;
    }

    static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports encoding failure as false; in every case the stream is closed in
            // finally.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
