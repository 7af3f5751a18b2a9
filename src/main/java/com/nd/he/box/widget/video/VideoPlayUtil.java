/*
 * Wraps a LandLayoutVideo for a host Activity. It hides the title and back button, adds a cover
 * image loaded from the video URL and configures the player through the library's option builder.
 * It then forwards the Activity's back, pause, resume, configuration and release events to
 * whichever player is showing. Orientation following stays off until the first prepare and then
 * follows the lock button. Call setUp or playVideo before the lifecycle methods. The context must
 * be an Activity, since it is cast when OrientationUtils is built and on configuration change.
 */
package com.nd.he.box.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.box.games.common.image.ImageLoadUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VideoPlayUtil {

    /**
     * Thumbnail the player shows before playback; setUp loads into it and passes it to the
     * builder.
     */
    private ImageView coverView;
    private LandLayoutVideo player;
    private Context context;
    private OrientationUtils orientationUtils;
    private GSYVideoOptionBuilder optionBuilder;
    /**
     * isPlay is set on prepare and lets release and configuration changes reach the player;
     * isPause, set by onPause and cleared by onResume, blocks configuration handling while paused.
     */
    private boolean isPlay;
    private boolean isPause;
    private String videoUrl;

    public VideoPlayUtil(Context context, LandLayoutVideo player) {
        this.player = player;
        this.context = context;

        initViews();
    }

    private void initViews() {

        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);

        orientationUtils = new OrientationUtils((Activity) context, player);
        // Disabled so rotating the device does nothing before a video is prepared; onPrepared and
        // the lock listener turn it on.
        orientationUtils.setEnable(false);

        optionBuilder = new GSYVideoOptionBuilder();

        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                // Turns the screen by click, then opens the library's separate fullscreen window
                // player, which getCurrentPlayer prefers from then on.
                player.startWindowFullscreen(context, true, true);
            }
        });
    }


    public void setUp(String videoUrl, String title, boolean isFullScreen) {
        this.videoUrl = videoUrl;
        // The cover image is requested from the video URL itself through the image loader.
        ImageLoadUtil.loadImage(context, this.videoUrl, coverView);
        optionBuilder
                .setThumbImageView(coverView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1.0f)
                .setUrl(this.videoUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new VideoListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        // isPlay gates release and onConfigurationChanged. Nothing shown sets it
                        // back to false, so it stays true after the first prepare.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null)
                            orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean locked) {
                        if (orientationUtils != null) {
                            // Locking the screen stops orientation following; unlocking turns it
                            // back on.
                            orientationUtils.setEnable(!locked);
                        }
                    }
                }).build(player);
        if (isFullScreen) {
            // Turns the screen as if the fullscreen button were pressed, but opens no fullscreen
            // window.
            orientationUtils.resolveByClick();
        }
    }

    /**
     * 播放视频
     *
     * @param videoUrl
     */
    public void playVideo(String videoUrl) {
        // Uses an empty title and no fullscreen switch.
        setUp(videoUrl, "", false);
    }

    public void onBackPressed() {
        if (player != null) {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }

            // Returns once a fullscreen window has been closed; the result is not passed to the
            // caller.
            if (StandardGSYVideoPlayer.backFromWindowFull(context)) {
                return;
            }
        }

    }

    public void onPause() {
        if (player != null) {
            getCurrentPlayer().onVideoPause();
            isPause = true;
        }
    }


    public void onResume() {
        if (player != null) {
            getCurrentPlayer().onVideoResume();
            isPause = false;
        }
    }

    public void release() {
        if (player != null) {
            if (isPlay) {
                getCurrentPlayer().release();
            }
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (player != null) {
            if (isPlay && !isPause) {
                player.onConfigurationChanged((Activity) context, newConfig, orientationUtils);
            }
        }
    }

    private GSYVideoPlayer getCurrentPlayer() {
        // An open fullscreen window is a separate player instance, so pause, resume and release
        // must target it rather than the inline view.
        if (player.getFullWindowPlayer() != null) {
            return player.getFullWindowPlayer();
        }
        return player;
    }
}
