/*
 * Helpers that mark an input field valid or invalid by swapping its border drawable, and that save
 * a view's drawing cache as a JPEG. saveScreenShot first inserts the bitmap into the MediaStore.
 * If that gives no usable result, it writes a file under external storage instead. It then asks
 * the media scanner to index the result. The static msc field keeps the newest scanner connection
 * referenced until its scan finishes.
 */
package com.lh.cn.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lh.cn.r.ThemeR;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View工具类
 */
public class ViewUtils {
	/**
	 * Invalid input also takes focus and puts the cursor after the last character, so the user can
	 * correct it at once.
	 */
	public static void setInputValid(EditText et, boolean isNormal) {
		if (isNormal) {
			et.setBackgroundResource(ThemeR.drawable.nd_my_drawable_input_normal_border);
		} else {
			et.requestFocus();
			et.setSelection(et.getText().length());
			et.setBackgroundResource(ThemeR.drawable.nd_my_drawable_input_error_border);
		}
	}

	/**
	 * Any edit resets the border to normal, so an error border lasts only until the user types.
	 */
	public static void setInputChangeListener(final EditText et) {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				setInputValid(et, true);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@SuppressLint("DefaultLocale")
	public static void saveScreenShot(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		Bitmap screenshot = v.getDrawingCache();

		try {
			String imageUrl = MediaStore.Images.Media.insertImage(v.getContext().getContentResolver(), screenshot,
					"nd account screenshot", "nd account screenshot");
			if (TextUtils.isEmpty(imageUrl) || (imageUrl.toLowerCase().lastIndexOf(".jpg") == -1
					&& imageUrl.toLowerCase().lastIndexOf(".jpeg") == -1)) {
				imageUrl = saveImageToGallery(v.getContext(), screenshot);
			}
			Log.d("confirmSaveToAblum", "imageUrl:" + imageUrl);

			// An empty path from the fallback means the write failed, so no scan is started.
			if (!TextUtils.isEmpty(imageUrl)) {
				final String finalImageUrl = imageUrl;

				// Each callback uses its own connection; the static field holds the latest one.
				final MediaScannerConnection[] conn = new MediaScannerConnection[1];
				conn[0] = new MediaScannerConnection(v.getContext(),
						new MediaScannerConnection.MediaScannerConnectionClient() {

							@Override
							public void onMediaScannerConnected() {
								conn[0].scanFile(finalImageUrl, "image/jpeg");
							}

							@Override
							public void onScanCompleted(String path, Uri uri) {
								conn[0].disconnect();
								// Clears the field only if no later screenshot has replaced it
								// with a newer connection.
								if (msc == conn[0]) {
									msc = null;
								}
							}
						});
				msc = conn[0];
				conn[0].connect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static MediaScannerConnection msc;

	private static String saveImageToGallery(Context context, Bitmap bmp) {
		File dirFile = new File(Environment.getExternalStorageDirectory(), "sjmy_sdk");
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		// The current millisecond time names the file, so saves made in different milliseconds do
		// not overwrite each other.
		String fileName = System.currentTimeMillis() + ".jpg";
		File imageFile = new File(dirFile, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// An empty string tells saveScreenShot that the write failed.
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFile.getAbsolutePath())));
		return imageFile.getAbsolutePath();
	}
	
	/**
	 * Returns the cached bitmap of the dialog's whole decor view; drawing cache is left enabled
	 * afterwards.
	 */
	public static Bitmap takeScreenShot(Dialog d) {
		View view = d.getWindow().getDecorView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();

		return view.getDrawingCache();
	}
}
