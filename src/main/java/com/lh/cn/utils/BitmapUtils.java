/*
 * Loads, shrinks, re-encodes and stores images for sharing. getThumb and getBitmapFormUri first
 * read only the image bounds. They then pick an inSampleSize that brings the longer side near 150
 * px, or near 480x800, decode at that size and pass the result to compressImage, which re-encodes
 * as JPEG until it is about 100 KB or quality reaches 0. saveBitmap stores a bitmap through
 * MediaStore or, failing that, as a file, and uses getRealFilePath to turn the returned content
 * URI into a path. The remaining helpers fetch an image over HTTP and decode data-URI Base64
 * strings.
 */
package com.lh.cn.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BitmapUtils {

	/**
	 * Blocks the calling thread for the whole request. Returns null for any status other than 200,
	 * for any exception, and when the bytes do not decode as an image.
	 */
	public static Bitmap downloadBitmap(String icoUrl, boolean bigImage) {
		Bitmap bitmap = null;
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet get = new HttpGet(icoUrl);
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager in finally releases the client's connections on
			// success and failure alike; each call uses a new client.
			httpClient.getConnectionManager().shutdown();
		}

		return bitmap;
	}

	/**
	 * Both branches recycle the bitmap, so the caller must not draw or reuse it after this call.
	 * Returns a file path, or null if the file write fails or the content URI cannot be resolved.
	 */
	public static String saveBitmap(  Context context, Bitmap bitmap) {
		String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, System.currentTimeMillis() + "", "share thumb");
		if(TextUtils.isEmpty(path)){	
			// Used when MediaStore gives no URI: writes a full-quality JPEG named by the current
			// time into a folder named after the package on external storage, then broadcasts a
			// scan request for it.
			File dir = new File(android.os.Environment.getExternalStorageDirectory(), context.getPackageName());
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				bitmap.recycle();
			}
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			path = file.getAbsolutePath();
		}else{
			// insertImage returns a content URI string, and getRealFilePath looks up that URI's
			// DATA column to get a file path.
			path = getRealFilePath(context,Uri.parse(path));
			bitmap.recycle();
		}
		return path;
	}

    /**
     * Returns the path part for file URIs and for URIs with no scheme, and the DATA column value
     * for content URIs. Returns null for other schemes, a null uri, an empty cursor or a missing
     * column.
     */
    public static String getRealFilePath(Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
    
    public static Bitmap getThumb(Bitmap source, boolean isSmallThumb) throws IOException{
		InputStream isBm = new ByteArrayInputStream(getBytesByBitmap(source));

		BitmapFactory.Options opt = new BitmapFactory.Options();
        // 这里设置为true，只解析图片的宽高，不生成Bitmap对象
        opt.inJustDecodeBounds = true;
        opt.inDither = true;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 得到bitmap的宽、高
        BitmapFactory.decodeStream(isBm, null, opt);

        int imgWidth = opt.outWidth;
        int imgHeight = opt.outHeight;
        if (imgWidth == -1 || imgHeight == -1) {
        	isBm.close();
            return null;
        }

        float defWidth = isSmallThumb?150:480;
        float defHeight = isSmallThumb?150:800;
        int scale = 1;
        
        // A square image uses the width branch. For example, a 1920x1080
        // image with small thumbs gives 1920/150 = 12.8, which becomes 12.
        if (imgWidth >= imgHeight && imgWidth > defWidth) {
            scale = (int) (imgWidth / defWidth);
        } else if (imgWidth < imgHeight && imgHeight > defHeight) {
            scale = (int) (imgHeight / defHeight);
        }
        // Whenever a branch runs, the cast ratio is at least 1, and scale stays 1 when the image
        // already fits. For example, a 1080x1920 image with large thumbs gives 1920/800 = 2.4, so
        // scale is 2.
        scale = (scale <= 0) ? 1 : scale;

        BitmapFactory.Options newOpt = new BitmapFactory.Options();
        newOpt.inSampleSize = scale;
        newOpt.inDither = true;
        newOpt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 获取资源图片
        isBm.reset();
        Bitmap sourceBit = BitmapFactory.decodeStream(isBm, null, newOpt);
        isBm.close();
        
        Bitmap bit = null;
        if(sourceBit != null){
        	bit = compressImage(sourceBit);
            sourceBit.recycle();
        }
        return bit;
    }
    
	public static Bitmap getBitmapFormUri(Context ac, Uri uri, boolean isSmallThumb) throws IOException {  
		if(uri == null) return null;
		// The stream is not rewound; it is opened once for the bounds pass and again for the real
		// decode.
		InputStream input = ac.getContentResolver().openInputStream(uri);  
		if(input == null) return null;
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();  
		onlyBoundsOptions.inJustDecodeBounds = true;  
		onlyBoundsOptions.inDither = true;//optional  
		onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional  
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);  
		input.close();  
		int imgWidth = onlyBoundsOptions.outWidth;  
		int imgHeight = onlyBoundsOptions.outHeight;  
		if (imgWidth == -1 || imgHeight == -1) {
        	input.close();
            return null;
        }
		float defWidth = isSmallThumb?150:480;
        float defHeight = isSmallThumb?150:800;
        int scale = 1;
        
        if (imgWidth >= imgHeight && imgWidth > defWidth) {
            scale = (int) (imgWidth / defWidth);
        } else if (imgWidth < imgHeight && imgHeight > defHeight) {
            scale = (int) (imgHeight / defHeight);
        }
        scale = (scale <= 0) ? 1 : scale;
        
		BitmapFactory.Options originalOptions = new BitmapFactory.Options();
		originalOptions.inSampleSize = scale;  
		originalOptions.inDither = true;//optional  
		originalOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional  
		input = ac.getContentResolver().openInputStream(uri);
		if(input == null) return null;
		Bitmap bitmap = BitmapFactory.decodeStream(input, null, originalOptions);  
		input.close();
		if(bitmap != null){
	    	Bitmap compressed = compressImage(bitmap);
	    	bitmap.recycle();
	    	bitmap = compressed;
	    }
		return bitmap;  
	}
	/**
	 * 压缩图片，直到JPEG数据不超过100K
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {  
  
	    // Encodes once at quality 100. While the data is over the limit, it re-encodes at 100, 90
	    // and so on down to 0, then decodes the last attempt. The test uses whole kilobytes:
	    // 103,423 bytes gives 100 and stops, while 103,424 gives 101 and continues. If quality 0
	    // is still too large, that output is returned anyway.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    int options = 100;
	    while ( baos.toByteArray().length / 1024>100 && options >= 0) {  
	    	baos.reset();   
	        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
	    	options -= 10;
	    }
	    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
	    return BitmapFactory.decodeStream(isBm, null, null);  
	}  
	
	/**
	 * Encodes as JPEG at quality 75; returns null if compress throws.
	 */
	public static byte[] getBytesByBitmap(Bitmap bitmap) {
		byte[] content = null;
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
			content = stream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} 

		return content;
	}
	/**
	 * 解析Base64压缩后的图片
	 * @param base64Img
	 * @return
	 */
	public static Bitmap getBitmapByBase64(String base64Img){
		try{
		    // Keeps only the part after the first comma. A string without a comma throws
		    // ArrayIndexOutOfBoundsException, which the catch turns into null.
		    base64Img = base64Img.split(",")[1]; // 去掉base64 像  “data:image/jpg;base64,”  的前缀    
		    byte[] b = Base64.decode(base64Img, Base64.DEFAULT);  
		    return BitmapFactory.decodeByteArray(b, 0, b.length);  
		}catch(Exception e){
			e.printStackTrace();
			return null; 
		}	
	}
	/**
	 * 是否是Base64压缩后的图片
	 * @param value
	 * @return
	 */
	public static boolean isBase64String(String value){
		// Checks only the prefix; the Base64 body is not checked until getBitmapByBase64 decodes
		// it.
		return !TextUtils.isEmpty(value) && value.indexOf("data:image/") == 0;
	}
}
