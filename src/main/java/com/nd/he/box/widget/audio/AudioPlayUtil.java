/*
 * Plays one audio source at a time through a MediaPlayer that prepare() creates fresh after stop()
 * has torn down the previous one. The prepared and startWhenPrepared flags let start() run before
 * preparation ends: it only sets the flag, and the prepared listener calls start() again. The
 * playing state is mirrored on an optional ImageView's AnimationDrawable. The completion callback
 * gets false when playback ends or the source cannot be set, and true when release() cuts off
 * active or pending playback.
 */
package com.nd.he.box.widget.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * 音频播放：本地路径或网络地址
 */
public class AudioPlayUtil {

    /**
     * Null while idle, after stop() or after a failed prepare.
     */
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private ImageView playingView;
    private CompleteCallBack completeCallBack;

    public void setPlayingView(ImageView playingView) {
        this.playingView = playingView;
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void play(String path) {
        // prepare never reads its context, so null is passed.
        prepare(null, path);
        start();
    }

    /**
     * Prepares asynchronously, since the path may be a network address. A start() before the
     * player is ready starts it once it is.
     */
    public void prepare(Context context, String path) {
        // Clears both flags and drops the old player so no state from a previous source carries
        // over to the new one.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    // prepared is now true, so this call takes the playing path.
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaying(false);
                if (completeCallBack != null) {
                    completeCallBack.onComplete(false);
                }
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            // A null player turns a later start() into a no-op.
            player = null;
            if (completeCallBack != null) {
                // Posted, so that it comes after the caller has marked itself playing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completeCallBack.onComplete(false);
                    }
                });
            }
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        player.start();
        showPlaying(true);
    }

    public void stop() {
        showPlaying(false);
        if (player != null) {
            try {
                // isPlaying throws IllegalStateException in some player states; it is caught so
                // that release() below still runs.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
            }
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    /**
     * Stops for good, when the host goes away. A playback cut short here reports onComplete(true).
     */
    public void release() {
        // && binds tighter than ||, so this counts either a start still waiting on preparation or
        // a prepared player that is actually playing; a prepared but finished player gives false.
        boolean wasPlaying = player != null && (startWhenPrepared || prepared && player.isPlaying());
        stop();
        if (wasPlaying && completeCallBack != null) {
            completeCallBack.onComplete(true);
        }
    }

    private void showPlaying(boolean playing) {
        if (playingView == null) {
            return;
        }
        Drawable drawable = playingView.getDrawable();
        // Only an AnimationDrawable is started or stopped; any other drawable is left as it is.
        if (drawable instanceof AnimationDrawable) {
            if (playing) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }
}
