/*
 * Image helpers: grayscale and rounded-corner conversions drawn through Canvas, a blocking HTTP
 * download, and two asynchronous wrappers. The wrappers run the download on a new thread and post
 * the result to a caller-supplied Handler. toGrayscale(Bitmap, int) chains the two conversions.
 * Both asyDownloadImage overloads call downloadImage and touch the ImageView only inside the
 * posted Runnable, so the view is updated on the handler's thread. No state is kept between calls.
 */
package com.nd.commplatform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NdImageTools {
    
    /**
     * Draws the source through a zero-saturation color matrix onto a new ARGB_8888 bitmap of the
     * same size. The source bitmap is only read.
     */
    public static Bitmap toGrayscale(Bitmap b) {
        int height = b.getHeight();
        int width = b.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(b, 0, 0, paint);
        return bmpGrayscale;
    }
    
    /**
     * Returns null for null input. Otherwise it filters the given drawable in place and returns
     * that same object.
     */
    public static Drawable toGrayscale(Drawable d) {
        if (d == null) {
            return null;
        }
        // mutate() gives this drawable its own state, so the color filter does not spread to other
        // drawables that share the same constant state.
        d.mutate();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        d.setColorFilter(f);
        return d;
    }
    
    /**
     * Produces a new bitmap. The intermediate gray bitmap only feeds the corner step.
     */
    public static Bitmap toGrayscale(Bitmap b, int radius) {
        Bitmap bitmap = toGrayscale(b);
        return toRoundCorner(bitmap, radius);
    }
    
    /**
     * Paints an opaque rounded rectangle as a mask, then draws the bitmap with SRC_IN so only
     * pixels inside the mask survive. For example, a 100x100 bitmap with radius 10 keeps its
     * interior, but the 10-pixel curves at each corner become transparent.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
        Bitmap roundCornor = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        
        Canvas canvas = new Canvas(roundCornor);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = radius;

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so areas outside the mask end with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // For SRC_IN only this color's alpha matters; the gray value never appears in the output.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundCornor;
    }
    
    /**
     * Wraps the rounded copy in a new BitmapDrawable; the input drawable's bitmap is only read.
     */
    public static BitmapDrawable toRoundCorner(BitmapDrawable drawable, int radius) {
        Bitmap bitmap = drawable.getBitmap();
        Bitmap roundBitmap = toRoundCorner(bitmap, radius);
        return new BitmapDrawable(roundBitmap);
    }
    
    /**
     * 下载图片
     * @param imageUrl
     * @return
     */
	public static Bitmap downloadImage(String imageUrl) {
	    // Uses the same request flow as NdImageDownload.download, but without the file cache. It
	    // returns null for an empty URL, a non-200 status, or any exception.
	    if (TextUtils.isEmpty(imageUrl)) {
	        return null;
	    }
	    Log.d(NdImageTools.class.getSimpleName(), "downloadImage->" + imageUrl);
        Bitmap b = null;
        
        HttpGet getRequest = new HttpGet(imageUrl.trim());
        HttpClient httpClient = new DefaultHttpClient();
        InputStream is = null;
        try {
            HttpResponse response = httpClient.execute(getRequest);
            Log.d(NdImageTools.class.getSimpleName(), "status:" + 
                    response.getStatusLine().getStatusCode());
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                b = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shuts down the per-call client in finally, whatever the outcome.
            httpClient.getConnectionManager().shutdown();
        }
        return b;
    }
	
	
	   /**
     * 异步图片下载
     * @param ctx
     * @param handler
     * @param imageUrl
     * @param icon
     * @param showFailedToast 图片获取失败，是否显示Toast
     */
    public static void asyDownloadImage(final Context ctx,
			final Handler handler, final String imageUrl,
			final ImageView icon, final boolean showFailedToast,
			final int failedToastRestId) {
		// Starts a new thread for each call, keeping the network work off the handler's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadImage(imageUrl);
				// Posting moves setImageBitmap onto the handler's thread, which has to be the one
				// that owns the view.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							icon.setImageBitmap(bitmap);
						} else {
							if (showFailedToast) {
								// The toast appears only when the download returned null and the
								// caller asked for it. The resource id is passed through
								// unchanged.
								HttpToast.showToast(ctx, failedToastRestId);
							}
						}
					}
				});
			}
		}).start();
	}
	
	/**
     * 异步图片下载
     * @param context
     * @param handler
     * @param imageUrl
     * @param icon
     * @param listener 图片是否获取成功的监听
     */
    public static void asyDownloadImage(final Context context,
			final Handler handler, final String imageUrl,
			final ImageView icon, final ImageDownloadListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadImage(imageUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) {
							icon.setImageBitmap(bitmap);
							// The success callback runs after the bitmap is set, on the handler's
							// thread.
							listener.onSucess();
						} else {
							listener.onFailed();
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Callback for the listener overload. Each download ends in exactly one of these two calls.
	 */
	public interface ImageDownloadListener {
		public void onSucess();
		public void onFailed();
	}
}
