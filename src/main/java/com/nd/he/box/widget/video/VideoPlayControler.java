/*
 * Plays a looping video from a URL on a TextureView through the platform MediaPlayer, with an
 * ImageView shown while paused and hidden while playing. Preparation goes through preparePlayer
 * from two paths: when the view's SurfaceTexture becomes available, or when setVideoUrl gets a new
 * URL and the texture already exists. The prepared flag is set only by the asynchronous prepared
 * callback and cleared on error, on each new prepare and on release, and it gates togglePlayback.
 * The host should call pause and release from its lifecycle.
 */
package com.nd.he.box.widget.video;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.nd.he.box.R;
import com.nd.he.box.utils.StringUtil;

public class VideoPlayControler implements MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {
    /**
     * Null until setVideoUrl receives a non-empty URL; preparePlayer does nothing while it is
     * empty.
     */
    private String videoUrl = null;

    private TextureView textureView;
    private ImageView playIcon;

    private MediaPlayer mediaPlayer;
    /**
     * True only between the asynchronous onPrepared callback and the next prepare, error or
     * release.
     */
    private boolean prepared;

    /**
     * 控制播放器的构建方法
     */
    public VideoPlayControler(TextureView textureView, ImageView playIcon){
        this.textureView = textureView;
        this.playIcon = playIcon;

        // Registering here makes onSurfaceTextureAvailable trigger preparation once the view is
        // attached; if no URL is set by then, that call does nothing and setVideoUrl prepares
        // later.
        this.textureView.setSurfaceTextureListener(this);
    }

    public void togglePlayback(){
        // Taps before the asynchronous prepare completes, or after release, are ignored because
        // the player is missing or not yet prepared.
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                playIcon.setVisibility(View.GONE);
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 释放资源
     */
    public void release(){
        if(mediaPlayer != null){
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                // Nulling the player makes the next prepare build a fresh MediaPlayer.
                mediaPlayer = null;
                prepared = false;
            }
        }
    }

    public void pause(){
        if(mediaPlayer != null){
            if(mediaPlayer != null && mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 准备播放，包括监听，加载视频，等待播放
     */
    private void preparePlayer(Surface surface) {
        try {
            // Cleared first so togglePlayback cannot drive a player that is being reset.
            prepared = false;
            if(!StringUtil.isEmpty(videoUrl)) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setOnCompletionListener(this);

                // reset returns a reused player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setSurface(surface);

                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        prepared = true;
                        // Positions at the start without starting playback; playback starts only
                        // from togglePlayback.
                        mp.seekTo(0);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        prepared = false;
                        // Returning true marks the error as handled, so the player does not go on
                        // to call onCompletion.
                        return true;
                    }
                });
                // prepareAsync returns at once and reports readiness to the prepared listener.
                // Errors thrown by any step here are swallowed by the empty catch.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this);
            }
        }catch (Exception e){
        } finally {
            surface.release();
        }
    }

    public void setVideoUrl(String videoUrl) {
        if(StringUtil.isEmpty(videoUrl)){
            // An empty URL only shows a placeholder drawable and leaves the current player and
            // stored URL unchanged.
            textureView.setBackgroundResource(R.drawable.community_publish_addphoto);
            textureView.setVisibility(View.VISIBLE);
        }else{
            // Repeating the current non-empty URL does not prepare again. A different URL prepares
            // at once only if the texture exists; otherwise onSurfaceTextureAvailable prepares it
            // later.
            if(!StringUtil.isEmpty(this.videoUrl) && this.videoUrl.equals(videoUrl)){
                this.videoUrl = videoUrl;
            }else {
                this.videoUrl = videoUrl;
                SurfaceTexture srt = textureView.getSurfaceTexture();
                if (srt != null) {
                    preparePlayer(new Surface(srt));
                }
            }

            textureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayControler.this.togglePlayback();
                }
            });
            textureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        preparePlayer(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.stop();
    }

}
