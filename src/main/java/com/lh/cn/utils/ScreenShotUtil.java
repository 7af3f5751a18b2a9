/*
 * Saves a bitmap to the gallery and asks the media scanner to index it, returning the saved file
 * path or an empty string. It first tries MediaStore. When that result is rejected, it writes a
 * JPEG into a folder named after the package on external storage, broadcasts a scan request and
 * also opens a MediaScannerConnection that scans the file and disconnects when done.
 */
package com.lh.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtil {

	/**
	 * Shared across calls. Holds the connection most recently created; the callbacks use their own
	 * connection.
	 */
	private static MediaScannerConnection msc;

	public static String saveImageToGallery(Context context, Bitmap bmp) {
		String fileName = "";
		try {
			// 首先保存图片
			String insertImage = MediaStore.Images.Media.insertImage( context.getContentResolver(), bmp, "screenshot", "screenshot");
			// The file branch runs unless the returned string contains both ".jpg" and ".jpeg".
			// When the branch is skipped, fileName stays empty, no scan starts and the method
			// returns "".
			if (TextUtils.isEmpty(insertImage) || insertImage.toLowerCase().lastIndexOf(".jpg") == -1 || insertImage.toLowerCase().lastIndexOf(".jpeg") == -1 ) {
				File appDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
				if (!appDir.exists()) {
					appDir.mkdir();
				}
				String fileName_temp = System.currentTimeMillis() + ".jpg";
				File file = new File(appDir, fileName_temp);
				try {
					FileOutputStream fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return "";
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
				context.sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ file.getAbsolutePath())));
				fileName = file.getAbsolutePath();
			}
			Log.d("saveImageToGallery", "savePath:" + fileName);
			// 扫描图片，使之能在相册中找到
			if (!TextUtils.isEmpty(fileName)) {
				final String fFilePath = fileName;
				// A one-element array lets the anonymous client reach the connection that is still
				// being built, since a local variable can't be used before it is assigned.
				final MediaScannerConnection[] conn = new MediaScannerConnection[1];
				msc = conn[0] = new MediaScannerConnection( context, new MediaScannerConnectionClient() {
					@Override
					public void onMediaScannerConnected() {
						conn[0].scanFile( fFilePath, "image/jpeg");
					}
					@Override
					public void onScanCompleted(String path, Uri uri) {
						conn[0].disconnect();
					}
				});
				// connect leads to onMediaScannerConnected, which calls scanFile; onScanCompleted
				// then disconnects.
				conn[0].connect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileName;		
	}
}
