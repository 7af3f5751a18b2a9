/*
 * Full-screen video player screen with no header. initViews creates a VideoPlayUtil around the
 * LandLayoutVideo view. The play, configuration, pause, resume, stop and release calls all forward
 * to it. Each is skipped while it is null, which is the case before initViews.
 */
package com.nd.he.box.view.delegate;

import android.content.res.Configuration;

import com.nd.he.box.R;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.widget.video.LandLayoutVideo;
import com.nd.he.box.widget.video.VideoPlayUtil;

/**
 * <p>描述：视频播放器界面</p>
 */
public class VideoDelegate extends HeaderDelegate {
    private LandLayoutVideo videoPlayer;
    private VideoPlayUtil videoPlayUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initViews() {
        // Turned off before the base initViews so no header is set up for the player.
        setHeaderEnabled(false);
        super.initViews();
        videoPlayer = findView(R.id.video);
        // Created once the player view is found; every later method depends on this helper.
        videoPlayUtil = new VideoPlayUtil(getActivity(), videoPlayer);
    }

    /**
     * 播放视频
     *
     * @param url   视频地址
     * @param title 标题
     */
    public void play(String url, String title) {
        // The third argument to setUp is always true here.
        if (videoPlayUtil != null) {
            videoPlayUtil.setUp(url, title, true);
        }
    }

    /**
     * 配置改变，一般用于全屏与竖屏
     *
     * @param newConfig 配置
     */
    public void applyConfiguration(Configuration newConfig) {
        if (videoPlayUtil != null) {
            videoPlayUtil.onConfigurationChanged(newConfig);
            // After a configuration change the toolbar is hidden every time.
            setViewVisible(toolbar, false);
        }
    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        if (videoPlayUtil != null) {
            // Stopping is done through the helper's onBackPressed.
            videoPlayUtil.onBackPressed();
        }
    }

    /**
     * 暂停播放视频
     */
    public void pauseVideo() {
        if (videoPlayUtil != null) {
            videoPlayUtil.onPause();
        }
    }

    /**
     * 恢复播放视频
     */
    public void resumeVideo() {
        if (videoPlayUtil != null) {
            videoPlayUtil.onResume();
        }
    }

    /**
     * 销毁播放视频
     */
    public void destroyVideo() {
        if (videoPlayUtil != null) {
            videoPlayUtil.release();
        }
    }
}
