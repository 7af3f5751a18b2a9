/*
 * Plays one video whose URL and title come from the fragment arguments and keeps the player in
 * step with the fragment's lifecycle. getIntentData must run before initValue, which starts
 * playback. The back button stops the video, and pause, resume, destroy and configuration changes
 * are each forwarded to the delegate.
 */
package com.nd.he.box.presenter.fragment;

import android.content.res.Configuration;
import android.view.View;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.BaseFragment;
import com.nd.he.box.view.delegate.VideoDelegate;

public class VideoFragment extends BaseFragment<VideoDelegate> {

    /**
     * Argument keys; a missing key leaves the matching field null, since Bundle.getString returns
     * null for absent keys.
     */
    public static final String VIDEO_URL = "videoUrl";
    public static final String VIDEO_TITLE = "title";

    private String videoUrl;
    private String title;

    @Override
    protected Class<VideoDelegate> getDelegateClass() {
        return VideoDelegate.class;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        videoUrl = getArguments().getString(VIDEO_URL);
        title = getArguments().getString(VIDEO_TITLE);
    }

    @Override
    protected void initValue() {
        super.initValue();
        viewDelegate.play(videoUrl, title);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_video_back);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_video_back:
                viewDelegate.stopVideo();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewDelegate.applyConfiguration(newConfig);
    }

    @Override
    public void onDestroy() {
        // Pause, resume and destroy each reach the player before the base class handles that
        // lifecycle step.
        viewDelegate.destroyVideo();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        viewDelegate.pauseVideo();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewDelegate.resumeVideo();
        super.onResume();
    }
}
