/*
 * Static helpers that save, locate and shrink bitmaps for sharing. saveBitmap tries a MediaStore
 * insert and, if that yields nothing, writes a JPEG under the app's external "share" folder; a
 * content URI result is turned into a file path through getRealFilePath. getThumb and
 * getBitmapFormUri both decode twice: first bounds only, then with an inSampleSize taken from the
 * longer side against a target box. Thumbnails then pass through compressImage. saveBitmap,
 * getThumb and getBitmapFormUri recycle bitmaps they own or receive as noted below, so those
 * bitmaps must not be used afterwards.
 */
package com.nd.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享bitmap相关工具
 */
public class BitmapUtils {
    /**
     * 将bitmap 保存到存储
     *
     * @param context
     * @param thumbBitmap
     * @return
     */
    public static String saveBitmap(Context context, Bitmap thumbBitmap) {
        // The result is an absolute file path, or null on a write failure or when the content URI
        // has no DATA row; thumbBitmap is recycled on every path.
        String imageLocalURL = null;
        try {
            // The current millisecond time serves as the image title; a thrown exception is
            // treated the same as a null URL.
            imageLocalURL = MediaStore.Images.Media.insertImage(context.getContentResolver(), thumbBitmap, String.valueOf(System.currentTimeMillis()), "share thumb");
        } catch (Exception e) {
            //some device maybe throws exception
        }

        if (TextUtils.isEmpty(imageLocalURL)) {
            File imageFileDir = new File(context.getExternalFilesDir(""), "share");
            if (!imageFileDir.exists()) {
                imageFileDir.mkdirs();
            }
            File imageFile = new File(imageFileDir, System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(imageFile);
                // Saved at full JPEG quality; no size reduction happens here.
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The finally block still runs, so the bitmap is recycled even on this null
                // return.
                return null;
            } finally {
                thumbBitmap.recycle();
            }
            //通知媒体数据库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            imageLocalURL = imageFile.getAbsolutePath();
        } else {
            // insertImage returns a content URI string, which is mapped to a filesystem path
            // through the DATA column.
            imageLocalURL = getRealFilePath(context, Uri.parse(imageLocalURL));
            thumbBitmap.recycle();
        }
        return imageLocalURL;
    }

    /**
     * 根据Uri得到文件名路径，兼容通过文件管理器选择的图片
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // A null scheme or the file scheme means the URI path is already the file path. Content
        // URIs read DATA from the first row. Any other scheme returns null.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor, an empty result or a missing column all leave data as null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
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
     * 生成指定大小缩略图
     *
     * @param bmp
     * @return
     * @throws IOException
     */
    public static Bitmap getThumb(Bitmap bmp) throws IOException {
        // The bitmap is re-encoded as a JPEG at quality 75 in memory so BitmapFactory can decode
        // it with sampling options.
        InputStream inputStreamWX = new ByteArrayInputStream(getBytesByBitmap(bmp));
        BitmapFactory.Options optionsWX = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels; -1 means
        // the bytes could not be decoded.
        optionsWX.inJustDecodeBounds = true;
        optionsWX.inDither = true;
        optionsWX.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(inputStreamWX, null, optionsWX);
        int shareWidth = optionsWX.outWidth;

        int shareHeight = optionsWX.outHeight;
        if (shareWidth == -1 || shareHeight == -1) {
            inputStreamWX.close();
            return null;
        }
        int dimenShare = 150;

        int shareScale = 1;
        // Example: 1000x600 gives scale (int)(1000/150) = 6. A square image uses the width branch.
        if (shareWidth >= shareHeight && shareWidth > dimenShare) {
            shareScale = (int) ((float) shareWidth / (float) dimenShare);
        } else if (shareWidth < shareHeight && shareHeight > dimenShare) {
            shareScale = (int) ((float) shareHeight / (float) dimenShare);
        }
        // The decoder rounds inSampleSize down to a power of two, so the 1000x600 example with
        // scale 6 decodes at 1/4, giving 250x150.
        if (shareScale <= 0) {
            shareScale = 1;
        }
        // Fresh options clear inJustDecodeBounds so the second pass returns real pixels.
        optionsWX = new BitmapFactory.Options();
        optionsWX.inSampleSize = shareScale;
        optionsWX.inDither = true;
        optionsWX.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // reset rewinds the byte stream to its start, letting the same bytes be decoded a second
        // time.
        inputStreamWX.reset();
        Bitmap shareBmp = BitmapFactory.decodeStream(inputStreamWX, null, optionsWX);
        inputStreamWX.close();
        if (shareBmp != null) {
            // The caller receives a new bitmap; the sampled one is recycled, but the passed-in bmp
            // is not.
            Bitmap newBmp = compressImage(shareBmp);
            shareBmp.recycle();
            return newBmp;
        }
        return null;
    }

    /**
     * 获取指定大小的bitmap图片
     * thumbNail 是否作为缩略图，缩略图长宽不能大于一定大小
     */
    public static Bitmap getBitmapFormUri(Context activity, Uri uri, boolean thumbNail) throws IOException {
        if (uri == null) {
            return null;
        }
        InputStream pictureInputStream = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(pictureInputStream, null, options);
        pictureInputStream.close();
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        if (picWidth == -1 || picHeight == -1) {
            return null;
        }
        // Thumbnails use a 150x150 box. Otherwise, wide or square images compare width with 480
        // and tall ones compare height with 800. Example: 1920x1080 gives 1920/480 = 4, which
        // decodes to 480x270.
        float dimenX = 150;
        float dimenY = 150;
        if (!thumbNail) {
            dimenX = 480;
            dimenY = 800;
        }

        int scale = 1;
        if (picWidth >= picHeight && picWidth > dimenX) {
            scale = (int) (picWidth / dimenX);
        } else if (picWidth < picHeight && picHeight > dimenY) {
            scale = (int) (picHeight / dimenY);
        }
        if (scale <= 0) {
            scale = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The stream is reopened rather than rewound, because the first stream was already read
        // and closed.
        pictureInputStream = activity.getContentResolver().openInputStream(uri);
        Bitmap bmp = BitmapFactory.decodeStream(pictureInputStream, null, options);
        pictureInputStream.close();
        if (bmp != null) {
            // Only thumbnails are shrunk further by compressImage; full images are returned as
            // sampled.
            if (thumbNail) {
                Bitmap newBmp = compressImage(bmp);
                bmp.recycle();
                return newBmp;
            }
            return bmp;
        } else
            return null;
    }

    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality is applied before it is lowered, so the first loop pass repeats quality 100,
        // then tries 90, 80 and so on.
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Loops until the JPEG is at most 100 KB by integer division, so up to 102399 bytes
        // passes, or until quality 0 has been tried; each pass lowers quality by 10.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // Decoding the final bytes gives a new bitmap of the same size carrying the JPEG loss; the
        // input image is not recycled.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Encodes as JPEG at quality 75. Returns null if encoding throws.
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            output = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, output);
            result = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
