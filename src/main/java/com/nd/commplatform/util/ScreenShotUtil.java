/*
 * Saves a bitmap capture of a view into the device's image store once storage permission comes
 * back, and reports the outcome through Callback. The public saveScreenShot asks PermissionHelper
 * for read and write storage access. Its callback captures the view's drawing cache. The private
 * saveScreenShot then inserts the image through MediaStore and resolves its file path. When that
 * path is missing or lacks a JPEG extension, the bitmap is written as a JPEG into an app folder
 * instead, and the final path is handed to a MediaScanner.
 */
package com.nd.commplatform.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.nd.commplatform.permission.NdPermission;
import com.nd.commplatform.permission.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ScreenShotUtil {
	/**
	 * Receives the result of the public saveScreenShot. onSuccess fires when a saved path was
	 * obtained, and onFail carries a message when permission or saving failed.
	 */
	public interface Callback {
		void onSuccess();
		void onFail(String message);
	}
	
	public static void saveScreenShot(final Context context, final View view, final Callback callback) {
		PermissionHelper.PermissionParams params = new PermissionHelper.PermissionParams();
		params.addPermission(new NdPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "存储", "需要存储权限用于保存快速注册账号密码截图", false));
		params.addPermission(new NdPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", "需要存储权限用于保存快速注册账号密码截图", false));
		params.setCallback(new PermissionHelper.RequestCallback() {
			@Override
			public void callback(List<NdPermission> ndPermissions) {
				// Proceeds only when the permission helper hands back exactly two entries,
				// matching the two permissions added above. A null list or any other size goes to
				// onFail.
				if (ndPermissions != null && ndPermissions.size() == 2) {
					Bitmap bitmap = ScreenShotUtil.takeScreenShot(view);
					if (ScreenShotUtil.saveScreenShot(context, bitmap)) {
						callback.onSuccess();
					} else {
						callback.onFail("保存失败");
					}
					// Runs after the bitmap has been saved, because the bitmap returned by
					// takeScreenShot is the view's own drawing cache.
					view.destroyDrawingCache();
				} else {
					callback.onFail("未授权，无法保存账号密码截图");
				}
			}
		});
		PermissionHelper.checkRequestPermissions(context, params);
	}
	
	private static Bitmap takeScreenShot(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
	
	/**
	 * Returns true only when a saved file path is known and nothing threw in the fallback or scan
	 * step. Errors from the MediaStore insert or path lookup are caught separately, so the
	 * app-folder fallback below still runs.
	 */
	private static boolean saveScreenShot(Context context, Bitmap bitmap) {
		String path = null;
		try {
			String uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "nd account screenshot", "nd account screenshot");
			Uri uri = Uri.parse(uriString);
			path = getRealPathFromUri(context, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 相册路径不可用或不是jpg时，另存到自己的目录
			if (path == null || (!path.toLowerCase().endsWith(".jpg") && !path.toLowerCase().endsWith(".jpeg"))) {
				path = saveImageToGallery(context, bitmap);
			}
			if (!TextUtils.isEmpty(path)) {
				MediaScanner mediaScanner = new MediaScanner(context, path, "image/jpeg");
				mediaScanner.connect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return !TextUtils.isEmpty(path);
	}
	
	/**
	 * Queries the DATA column for the inserted image URI and returns the first row's value. The
	 * cursor is closed in finally even when the read throws.
	 */
	private static String getRealPathFromUri(Context context, Uri uri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(uri, proj, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG named from System.currentTimeMillis() plus ".jpg".
	 * Returns the absolute path on success, or null when writing fails.
	 */
	private static String saveImageToGallery(Context context, Bitmap bitmap) {
		String savedImagePath = null;
		File appDir = new File(Environment.getExternalStorageDirectory(), "ndcommplatform_ND");
		if (!appDir.exists()) {
			// If the shared folder cannot be created, the app's own external files directory is
			// used instead.
			if (!appDir.mkdirs()) {
				appDir = context.getExternalFilesDir("");
			}
		}
		
		String imageFileName = System.currentTimeMillis() + ".jpg";
		File imageFile = new File(appDir, imageFileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
			savedImagePath = imageFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return savedImagePath;
	}
	
	/**
	 * Each instance scans one file: connect() opens the connection, onMediaScannerConnected starts
	 * the scan of the stored path and type, and onScanCompleted disconnects.
	 */
	private static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
		private MediaScannerConnection scannerConnection;
		private String path;
		private String type;
		
		private MediaScanner(Context context, String path, String type) {
			this.path = path;
			this.type = type;
			this.scannerConnection = new MediaScannerConnection(context, this);
		}
		
		private void connect() {
			this.scannerConnection.connect();
		}
		
		@Override
		public void onMediaScannerConnected() {
			this.scannerConnection.scanFile(path, type);
		}
		
		@Override
		public void onScanCompleted(String path, Uri uri) {
			this.scannerConnection.disconnect();
		}
		
	}
}
