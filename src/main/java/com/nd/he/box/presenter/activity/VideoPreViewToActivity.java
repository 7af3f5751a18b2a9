/*
 * Previews a recorded video whose path and destination type arrive as extras, then either forwards
 * it or returns to recording. Playback follows the lifecycle: it pauses in onPause and the player
 * is released in onDestroy before super. On play_next, type 0 opens PostActitity with the path,
 * and any other type posts a NotifyVideoUrl event carrying it. The screen closes in both cases.
 */
package com.nd.he.box.presenter.activity;

import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.event.EventBusManager;
import com.nd.he.box.presenter.base.BaseActivity;
import com.nd.he.box.view.delegate.VideoPreViewDelegate;

import de.greenrobot.event.EventBus;

/**
 * 视频预览
 */

public class VideoPreViewToActivity extends BaseActivity<VideoPreViewDelegate> {

    private String uri;
    private int type;

    @Override
    protected Class<VideoPreViewDelegate> getDelegateClass() {
        return VideoPreViewDelegate.class;
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        uri = getIntent().getStringExtra("uri");
        // Defaults to 0, so a missing extra takes the PostActitity path.
        type = getIntent().getIntExtra("type", 0);
        viewDelegate.setVideoPath(uri);
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewDelegate.pausePlayback();
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, new int[]{R.id.play_cancel, R.id.previre_play, R.id.preview_video, R.id.play_next});
    }

    @Override
    protected void onDestroy() {
        viewDelegate.releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.play_cancel) {
            // Cancel and the back key both go to goToRecorder instead of simply finishing.
            viewDelegate.goToRecorder();
        }
        else if (resId == R.id.previre_play) {
            viewDelegate.startPlayback();
        }
        else if (resId == R.id.preview_video) {
            // Tapping the video surface only pauses; playing again needs previre_play.
            viewDelegate.pauseIfPlaying();
        }
        else if (resId == R.id.play_next) {
            if (type == 0) {
                PostActitity.startActivity(this, uri);
            }
            else {
                EventBusManager.NotifyVideoUrl event = new EventBusManager.NotifyVideoUrl();
                event.url = uri;
                EventBus.getDefault().post(event);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        viewDelegate.goToRecorder();
    }
}
