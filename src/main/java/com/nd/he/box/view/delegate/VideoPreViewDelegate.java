/*
 * Previews a recorded video on a TextureView with a MediaPlayer. initViews creates the player and
 * registers this class as the texture and completion listener. When the texture becomes available,
 * a Surface is wrapped around it and the video at videoPath is prepared. Start and pause toggle a
 * play icon, which also reappears when playback completes. releasePlayer frees the player and sets
 * it to null; goToRecorder does that before opening the recorder and finishing this screen.
 */
package com.nd.he.box.view.delegate;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nd.he.box.R;
import com.nd.he.box.presenter.activity.VideoRecoderActivity;
import com.nd.he.box.presenter.base.HeaderDelegate;

/**
 * <p>描述：视频预览界面</p>
 */
public class VideoPreViewDelegate  extends HeaderDelegate implements MediaPlayer.OnCompletionListener,
        TextureView.SurfaceTextureListener{
    private TextureView previewView;
    private Button cancelButton;
    private Button  nextButton;
    private MediaPlayer mediaPlayer;
    private ImageView playIcon;
    /**
     * Set via setVideoPath. It has to be set before the texture becomes available, because
     * prepareVideo reads it then.
     */
    private String videoPath;
    private Surface previewSurface;
    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview2;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
        cancelButton=findView(R.id.play_cancel);
        nextButton=findView(R.id.play_next);
        previewView=findView(R.id.preview_video);
        previewView.setSurfaceTextureListener(this);
        playIcon=findView(R.id.previre_play);
        // One player per view setup. It stays in use until releasePlayer sets it to null.
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }
    /**
     * 准备视频
     */
    public void prepareVideo(Surface surface) {
        try {
            // reset returns the player to its idle state so the data source can be set again on
            // each prepare.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(false);
            // Synchronous prepare on the calling thread. Any failure in this sequence is only
            // logged.
            mediaPlayer.prepare();
            // Seeks to the first frame so it can be shown before playback starts.
            mediaPlayer.seekTo(0);
        } catch (Exception e) {
            Log.e("VideoPreViewDelegate", "prepare video failed: " + videoPath, e);
        }
    }

    /**
     * 暂停
     */
    public void pausePlayback() {
        // The play icon is shown even when nothing is playing or the player has been released.
        playIcon.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback() {
        // Calling start when already playing is skipped, and the icon is hidden either way.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        playIcon.setVisibility(View.GONE);
    }

    /**
     * Unlike pausePlayback, the icon only changes when playback was actually running.
     */
    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置视频路径
     */
    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    /**
     * 跳转到录制页面
     */
    public void goToRecorder() {
        // The player is released before the recorder opens, so this screen's player is gone by the
        // time the recorder starts.
        releasePlayer();
        final Intent intent = new Intent(getActivity(), VideoRecoderActivity.class);
        getActivity().startActivity(intent);
        finishActivity();
    }

    /**
     * 释放播放资源
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in some player states; that case is logged and
                // release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w("VideoPreViewDelegate", "stop in invalid state", e);
            }
            mediaPlayer.release();
            // Nulling the field lets pausePlayback's null check skip a released player.
            mediaPlayer = null;
        }
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback does not loop, so at the end the play icon is shown again.
        playIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置一开始播放的视频
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wraps the texture and is kept so onSurfaceTextureDestroyed can release it.
        previewSurface = new Surface(surface);
        prepareVideo(previewSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Releases only the Surface wrapper created here; the player is left as it is.
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
