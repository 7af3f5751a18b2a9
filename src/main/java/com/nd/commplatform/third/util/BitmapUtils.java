/*
 * Bitmap helpers for sharing. They save a bitmap and return its file path, turn a Uri into a file
 * path, and shrink images by sampling. getThumb and getBitmapFormUri first decode only the bounds,
 * then pick an integer sample size from the longer side and decode again. For thumbnails the
 * result then goes through compressImage, which lowers JPEG quality until the output is near 100
 * KB. saveBitmap recycles the bitmap it is given.
 */
package com.nd.commplatform.third.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * First asks MediaStore to insert the image under a title made from the current time in
     * milliseconds. An exception is swallowed and treated like an empty result. When the insert
     * succeeds, the returned content Uri is turned into a file path. The input bitmap is recycled
     * on every path, including a failed write.
     */
    public static String saveBitmap(Context mActivity, Bitmap shareImage) {
        String saveShareImagePath = null;
        String imagePathUrl = null;
        try {
            imagePathUrl = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), shareImage, String.valueOf(System.currentTimeMillis()), "share thumb");
        } catch (Exception e) {

        }
        // Fallback path: writes a quality-100 JPEG named <millis>.jpg into a "share" folder under
        // the app's external files directory, then broadcasts a media-scanner request for the
        // file. An IOException returns null.
        if (TextUtils.isEmpty(imagePathUrl)) {
            File myCaptureFileDirectory = new File(mActivity.getExternalFilesDir(""), "share");
            if (!myCaptureFileDirectory.exists()) {
                myCaptureFileDirectory.mkdirs();
            }
            String targetFileName = System.currentTimeMillis() + ".jpg";
            File myCaptureFile = new File(myCaptureFileDirectory, targetFileName);
            try {
                FileOutputStream osw = new FileOutputStream(myCaptureFile);
                shareImage.compress(Bitmap.CompressFormat.JPEG, 100, osw);
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                shareImage.recycle();
            }
            saveShareImagePath = myCaptureFile.getAbsolutePath();
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(myCaptureFile)));
        } else {
            // The result can still be null when the content row has no DATA path.
            saveShareImagePath = getRealFilePath(mActivity, Uri.parse(imagePathUrl));
            shareImage.recycle();
        }

        return saveShareImagePath;
    }

    /**
     * A null or file scheme returns the Uri path directly. A content scheme reads the DATA column
     * of the first row. Any other scheme, an empty cursor or a missing column returns null.
     */
    public static String getRealFilePath(Context context, Uri contentUri) {
        if (null == contentUri)
            return null;
        String scheme = contentUri.getScheme();
        String data = null;
        if (scheme == null)
            data = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = contentUri.getPath();

        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver()
                    .query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Re-encodes the bitmap as a quality-75 JPEG to read its bounds, then decodes it again with a
     * sample size taken from the longer side against 150, and finally compresses it. The caller's
     * bitmap is not recycled. Returns null when the bounds or the decode fail.
     */
    public static Bitmap getThumb(Bitmap shareImage) throws IOException {
        byte[] bytes = getBytesByBitmap(shareImage);
        InputStream is = new ByteArrayInputStream(bytes);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        if (bitmapWidth == -1 || bitmapHeight == -1) {
            is.close();
            return null;
        }
        float maxWidth = 150.0F;
        float maxHeight = 150.0F;

        int idx = 1;
        // A 1000x600 image gives idx = (int)(1000/150) = 6. Square images use the width branch.
        if (bitmapWidth >= bitmapHeight && bitmapWidth > maxWidth) {
            idx = (int) (bitmapWidth / maxWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > maxHeight) {
            idx = (int) (bitmapHeight / maxHeight);
        }
        idx = idx <= 0 ? 1 : idx;
        BitmapFactory.Options realBitmapOpts = new BitmapFactory.Options();
        realBitmapOpts.inSampleSize = idx;
        realBitmapOpts.inDither = true;
        realBitmapOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Rewinds the byte stream to its start, because the bounds-only decode consumed it and the
        // second decode must read the whole image.
        is.reset();
        Bitmap tempBitmap = BitmapFactory.decodeStream(is, null, realBitmapOpts);
        is.close();
        if (tempBitmap != null) {
            Bitmap tempThumbBitmap = compressImage(tempBitmap);
            tempBitmap.recycle();
            return tempThumbBitmap;
        }
        return null;
    }

    /**
     * Opens the Uri twice, once for bounds and once for the real decode, because the first stream
     * is closed. Thumbnails go through compressImage, and full images are returned as decoded.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri, boolean isThumb)
            throws IOException {
        if (uri == null) {
            return null;
        }
        InputStream is = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, options);
        is.close();
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        if (bitmapWidth == -1 || bitmapHeight == -1) {
            return null;
        }
        // For example, a 600x1600 full image takes the height branch, (int)(1600/800) = 2, so it
        // is decoded at half size. As a thumbnail the same image gives (int)(1600/150) = 10.
        float maxWidth = isThumb ? 150.0F : 480.0F;
        float maxHeight = isThumb ? 150.0F : 800.0F;

        int idx = 1;
        if (bitmapWidth >= bitmapHeight && bitmapWidth > maxWidth) {
            idx = (int) (bitmapWidth / maxWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > maxHeight) {
            idx = (int) (bitmapHeight / maxHeight);
        }
        idx = idx <= 0 ? 1 : idx;
        // The bounds options object is reused here, so inJustDecodeBounds must be turned off or no
        // bitmap would come back.
        options.inJustDecodeBounds = false;
        options.inSampleSize = idx;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        is = context.getContentResolver().openInputStream(uri);
        Bitmap tempBitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        if (tempBitmap != null) {
            if (isThumb) {
                Bitmap tempThumbBitmap = compressImage(tempBitmap);
                tempBitmap.recycle();
                return tempThumbBitmap;
            } else {
                return tempBitmap;
            }
        }
        return null;
    }

    /**
     * Tries JPEG quality 100, then 100 again, then 90 down to 0 in steps of 10, while the output
     * is over 100 whole KB. Integer division means a 103,000-byte output counts as 100 and stops
     * the loop. If quality 0 is still larger, that output is kept. The input bitmap is not
     * recycled.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 把Bitmap对象转换成byte数组
     */
    public static byte[] getBytesByBitmap(Bitmap bmp) {
        // Encodes as a quality-75 JPEG. Any exception is printed and returns null.
        byte[] result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
