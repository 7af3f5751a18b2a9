/*
 * Camera screen for recording a video. Buttons switch camera, toggle flash, cancel or continue,
 * and a touch listener on the record button drives recording through the delegate. Continuing
 * opens VideoPreViewToActivity with the delegate's output path and the type received here, so the
 * preview can choose where the video goes. Cancelling posts a NotifyVideoUrl event without a url.
 */
package com.nd.he.box.presenter.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.base.PerssionActivity;
import com.nd.he.box.utils.PerssionUtil;
import com.nd.he.box.view.delegate.VideoRecoderDelegate;

import de.greenrobot.event.EventBus;

/**
 * 视频拍摄
 */

public class VideoRecoderActivity extends PerssionActivity<VideoRecoderDelegate> {

    public final static String TYPE = "type";

    private int type;

    @Override
    protected Class getDelegateClass() {
        return VideoRecoderDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Read with the literal "type", the same key as TYPE; defaults to 0.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initValue() {
        super.initValue();
        // Permissions are only requested here (request code 8); initValue returns whether or not
        // they are granted.
        if (!PerssionUtil.hasRecordPermissions()) {
            PerssionUtil.requestPermissions(this, PerssionUtil.PERMISSIONS_CAMERA_AUDIO_STORAGE, 8);
        }
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.act_recoder_cancel, R.id.act_recoder_flash, R.id.act_recoder_camera, R.id.next});
        viewDelegate.setStartTouchListener(new TouchListener());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int resId = v.getId();
        if (resId == R.id.act_recoder_cancel) {
            // Cancelling still notifies NotifyVideoUrl listeners, just with no url value assigned.
            EventBus.getDefault().post(new EventBusManager.NotifyVideoUrl());
            finish();
        }
        else if (resId == R.id.act_recoder_camera) {
            // Switching is skipped on devices with a single camera.
            if (viewDelegate.getCameraCount() > 1) {
                viewDelegate.switchCamera();
            }
        }
        else if (resId == R.id.act_recoder_flash) {
            viewDelegate.toggleFlash();
        }
        else if (resId == R.id.next) {
            Intent intent = new Intent(this, VideoPreViewToActivity.class);
            intent.putExtra("uri", viewDelegate.getOutputPath());
            intent.putExtra("type", type);
            startActivity(intent);
            // The recorder finishes right away, so the preview is not stacked above it.
            overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy runs.
        viewDelegate.destroy();
        super.onDestroy();
    }

    class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Other actions, such as ACTION_MOVE, are ignored but still consumed by the return
            // below.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    viewDelegate.handleRecordPress();
                    break;
                case MotionEvent.ACTION_UP:
                    viewDelegate.resetState();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    viewDelegate.markIdle();
                    break;
            }
            // Returning true consumes ACTION_DOWN, which Android requires for this view to receive
            // the later ACTION_UP or ACTION_CANCEL.
            return true;
        }
    }
}
