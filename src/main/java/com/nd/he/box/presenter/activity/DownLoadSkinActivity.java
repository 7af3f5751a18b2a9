/*
 * Shows a skin image from the URL passed under SKIN_ICON and saves it to the device gallery when
 * the download button is tapped. The tap starts a background thread that sends a rising progress
 * value to the handler every 100 ms. The handler draws that progress, fetches and saves the real
 * image with Glide when the value reaches 99, and resets the screen at 101 so another download can
 * start. The thread, the handler and the click handler share the progress and canDownload fields.
 */
package com.nd.he.box.presenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.DownLoadSkinDelegate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadSkinActivity extends BaseActivity<DownLoadSkinDelegate> {
    public static final String SKIN_ICON = "skin_icon";

    private String skinUrl;
    /**
     * Counter that the progress thread increments; the handler sets it back to 1 after the last
     * message.
     */
    private int progress = 1;
    /**
     * Blocks a second download while one runs; it is cleared only when the handler sees 101.
     */
    private boolean canDownload = true;
    private int progressValue;
    /**
     * Set by saveImageToGallery: true only when the image file was written.
     */
    private boolean skinSaved;

    @Override
    protected Class<DownLoadSkinDelegate> getDelegateClass() {
        return DownLoadSkinDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        skinUrl = getIntent().getStringExtra(SKIN_ICON);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.loadSkinImage(skinUrl);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_back, R.id.iv_down_load);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_down_load:
                if (canDownload) {
                    viewDelegate.showLoading();
                    startProgressSimulation();
                    canDownload = false;
                }
                break;
        }
    }

    private void startProgressSimulation() {
        // At 100 ms per step, the simulation takes about 10 seconds.
        new Thread() {
            @Override
            public void run() {
                // Runs 100 iterations, sending the values 2 to 101 from a start of 1.
                for (int i = 1; i <= 100; i++) {
                    try {
                        progress = progress + 1;
                        Message msg = new Message();
                        msg.what = progress;
                        handler.sendMessage(msg);

                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Loads the URL as a bitmap. Success saves it to the gallery and shows the success view;
     * failure lets the delegate show the failure view.
     */
    private void loadSkinImage(String url) {
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // A null bitmap changes nothing on screen.
                        if (resource != null) {
                            saveImageToGallery(DownLoadSkinActivity.this, resource);
                            // skinSaved is read right after saveImageToGallery sets it, so it
                            // reflects this save only.
                            if (skinSaved) {
                                viewDelegate.showSuccess();
                            } else {
                                viewDelegate.showFailure();
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        viewDelegate.showFailure();
                    }
                });
    }

    // 模拟下载进度，到 99 时开始真正保存图片
    private Handler handler = new Handler() {
        // Runs on the thread that created the activity, so the delegate is touched from there. A
        // value of 99 starts the real load without moving the bar; values 2 to 98 and 100 set the
        // progress; 101 ends the run.
        public void handleMessage(android.os.Message msg) {
            progressValue = msg.what;
            // Once the screen starts finishing, every message is dropped, including the final
            // reset.
            if (isFinishing() || viewDelegate == null) {
                return;
            }
            if (progressValue == 99) {
                loadSkinImage(skinUrl);
            } else if (progressValue < 101) {
                viewDelegate.setProgress(msg.what);
            } else {
                canDownload = true;
                progress = 1;
                viewDelegate.reset();
            }
        }
    };

    /**
     * Writes a full-quality JPEG to Pictures/skin, named by the current millisecond time, e.g.
     * "1234.jpg". The media scan broadcast is sent only when writing succeeded.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // Reset first, so a save from an earlier run cannot count as success.
        skinSaved = false;
        // 首先保存图片
        File skinDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File skinPath = new File(skinDir, "skin");
        // If the folder cannot be made, opening the stream throws FileNotFoundException and
        // skinSaved stays false.
        if (!skinPath.exists()) {
            skinPath.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(skinPath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; skinSaved is set only after compress and
            // flush both return, so an exception in either step leaves it false.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            skinSaved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not writing failed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 最后通知图库更新
        if (skinSaved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        }
    }
}
