/*
 * Turns one press-and-hold button into a voice recorder with playback. A touch-down starts the
 * shared MediaRecord and a one-second ticker thread, whose messages the UIHandler applies to the
 * time label. Release stops both and queues a done message 200 ms later, which rejects recordings
 * under two seconds or stores the file path and switches the button to tap-to-play through
 * AudioPlayUtil. State lives in plain fields shared by the touch callbacks, the handler and the
 * ticker thread, so each view change runs on the handler's thread. reset() returns to the idle
 * state from any other.
 */
package com.nd.he.box.widget.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.utils.StringUtil;
import com.nd.he.box.utils.ToastUtil;

public class AudioRecorderView implements View.OnClickListener, View.OnTouchListener {
    private static final int MSG_UPDATE_TIME = 2000;
    private static final int MSG_ERROR = 2001;
    private static final int MSG_RECORD_DONE = 2002;
    /**
     * -1 means no recording is in progress; otherwise it holds the type passed to startRecord,
     * which stopRecording echoes in the done message.
     */
    private int recordingType = -1;
    /**
     * Whole seconds recorded, written by each tick and read by the done message's two-second
     * check.
     */
    private int seconds = 0;
    private ImageView recorderIcon;
    private ImageView recordingIcon;
    private TextView resetText;
    private TextView timeText;
    private TextView tipText;
    private UIHandler handler;
    private View rootView;
    private Context context;
    private AnimationDrawable recordAnimation;
    private AudioPlayUtil audioPlayUtil;
    private boolean playing;
    private UIThread timerThread;
    private boolean playable;
    private String audioPath;
    /**
     * At 120 ticks the handler stops the recording itself, even while the finger is still down.
     */
    private int maxSeconds = 120;
    /**
     * Result of the last startRecord; a release only finishes the recording when this is SUCCESS.
     */
    private int recordResult = ErrorCode.SUCCESS;
    /**
     * volatile because the ticker thread reads it; set true once the finished state is shown, so a
     * tick still in flight is not posted over it.
     */
    private volatile boolean recordFinished;
    private ImageView playIcon;

    public AudioRecorderView(Context context, View rootView) {
        this.rootView = rootView;
        this.context = context;
        initViews();
    }

    /**
     * Requires the layout under rootView to hold the views looked up here; the constructor's
     * context supplies strings and colors.
     */
    private void initViews() {
        recorderIcon = (ImageView) rootView.findViewById(R.id.iv_recorder);
        tipText = (TextView) rootView.findViewById(R.id.tv_audio_tip);
        recordingIcon = (ImageView) rootView.findViewById(R.id.iv_recordering);
        resetText = (TextView) rootView.findViewById(R.id.tv_reset);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        recorderIcon.setOnTouchListener(this);
        resetText.setOnClickListener(this);
        // voice_recording must be an animation-list drawable, because setRecordAnimation casts the
        // image's drawable to AnimationDrawable.
        recordingIcon.setImageResource(R.drawable.voice_recording);
        setRecordAnimation(recordingIcon);
        audioPlayUtil = new AudioPlayUtil();
        // The handler binds to the looper of the thread that builds this view, which is where
        // every UI change sent from the ticker thread lands.
        handler = new UIHandler();
        // When playback ends the button returns to its play look; the player is only stopped if
        // completion did not come from a destroy.
        audioPlayUtil.setCompleteCallBack(new CompleteCallBack() {
            @Override
            public void onComplete(boolean isDestroy) {
                showPlayState();
                if (!isDestroy) {
                    audioPlayUtil.stop();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recorder:
                // Only reached after showRecordFinished swaps the touch listener for this click
                // listener; a tap toggles between playing and stopped.
                if (playable) {
                    if (!playing) {
                        startPlay();
                    } else {
                        audioPlayUtil.stop();
                        showPlayState();
                    }
                }
                break;
            case R.id.tv_reset: {
                reset();
            }
            break;
            default:
                break;
        }
    }

    private void startPlay() {

        // An empty path, as after reset or before the done message sets it, leaves the button
        // unchanged.
        if (!StringUtil.isEmpty(audioPath)) {
            audioPlayUtil.play(audioPath);
            recorderIcon.setImageResource(R.drawable.record_playing);
            tipText.setText(context.getResources().getString(R.string.view_playing));
            tipText.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_99));
            playing = true;
        }
    }

    private void showPlayState() {
        playing = false;
        recorderIcon.setImageResource(R.drawable.record_play);
        tipText.setText(context.getResources().getString(R.string.view_play));
        tipText.setTextColor(ContextCompat.getColor(context, R.color.color_tv_orange_c8));
    }

    /**
     * Also undoes showRecordFinished's listener swap: touch goes back on the button and clicks
     * come off, so the next press records again.
     */
    private void reset() {
        audioPath = "";
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        tipText.setText(context.getResources().getString(R.string.view_start));
        tipText.setTextColor(ContextCompat.getColor(context, R.color.color_tv_gray_99));
        timeText.setVisibility(View.INVISIBLE);
        resetText.setVisibility(View.INVISIBLE);
        recordingIcon.setVisibility(View.GONE);
        recorderIcon.setImageResource(R.drawable.record_ready);
        playable = false;
        recorderIcon.setOnTouchListener(this);
        timeText.setText("");
        recorderIcon.setOnClickListener(null);
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
        audioPlayUtil.stop();
        playing = false;
        // Clearing recordFinished lets the ticker of the next recording post its ticks.
        seconds = 0;
        recordFinished = false;
    }

    /**
     * The click listener is removed so a press during recording cannot start playback.
     */
    private void showRecording() {
        recorderIcon.setOnClickListener(null);
        tipText.setText(context.getResources().getString(R.string.view_stop_recorder));
        tipText.setTextColor(ContextCompat.getColor(context, R.color.color_tv_orange_c8));
        resetText.setVisibility(View.INVISIBLE);
        recordingIcon.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        recorderIcon.setImageResource(R.drawable.record_recording);
        playable = false;
    }

    /**
     * Called twice per recording: on release, before the path is known, and again from the done
     * message once audioPath is set, which is when the play icon appears. By the second call
     * recordingType is -1, so its stopRecording does nothing.
     */
    private void showRecordFinished() {
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        // Must come before the UI flip, because stopRecording queues the done message that decides
        // whether this recording is kept.
        stopRecording();
        tipText.setText(context.getResources().getString(R.string.view_play));
        tipText.setTextColor(ContextCompat.getColor(context, R.color.color_tv_orange_c8));
        timeText.setVisibility(View.VISIBLE);
        resetText.setVisibility(View.VISIBLE);
        recordingIcon.setVisibility(View.GONE);
        recorderIcon.setImageResource(R.drawable.record_play);
        playable = true;
        recorderIcon.setOnTouchListener(null);
        recorderIcon.setOnClickListener(this);
        if (!StringUtil.isEmpty(audioPath)) {
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
        recordFinished = true;
    }

    /**
     * Returning true consumes the down event, which is what lets the later UP or CANCEL reach this
     * listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showRecording();
                startRecord(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If startRecord failed, its error message already reset the view, so there is
                // nothing to finish.
                if (recordResult == ErrorCode.SUCCESS) {
                    showRecordFinished();
                }
                break;
        }
        return true;
    }

    /**
     * A second start while recordingType is set posts ERROR_RECORD_STATE, which toasts and resets;
     * errors go through the handler rather than touching views here.
     */
    private void startRecord(int recordType) {
        if (recordingType != -1) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", MSG_ERROR);
            bundle.putInt("msg", ErrorCode.ERROR_RECORD_STATE);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } else {
            int result = MediaRecord.getInstance().startRecord();
            recordResult = result;
            if (result == ErrorCode.SUCCESS) {
                // The ticker runs on a plain thread and talks to the view only through handler
                // messages.
                timerThread = new UIThread();
                new Thread(timerThread).start();
                recordingType = recordType;
            } else {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", MSG_ERROR);
                bundle.putInt("msg", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Acts only while a recording is in progress, so of the calls from release, the time limit and
     * showRecordFinished, only the first stops anything.
     */
    private void stopRecording() {
        if (recordingType != -1) {
            MediaRecord.getInstance().stopRecord();

            if (timerThread != null) {
                timerThread.stop();
            }
            if (handler != null) {
                handler.removeCallbacks(timerThread);
            }
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", MSG_RECORD_DONE);
            bundle.putInt("msg", recordingType);
            msg.setData(bundle);
            // The done message reaches the handler 200 ms later carrying the recording type;
            // recordingType is cleared right after, so this branch runs once per recording.
            handler.sendMessageDelayed(msg, 200);
            recordingType = -1;
        }
    }

    /**
     * Applies the three message kinds by their "cmd" key, with the payload under "msg".
     */
    class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (bundle.getInt("cmd")) {
                case MSG_UPDATE_TIME:
                    seconds = bundle.getInt("msg");
                    // Reaching the limit stops recording here; the resulting done message then
                    // shows the finished state without the finger lifting.
                    if (seconds >= maxSeconds) {
                        stopRecording();
                    }
                    timeText.setText(seconds + "''");
                    if (recordAnimation != null) {
                        recordAnimation.start();
                    }
                    break;
                case MSG_ERROR: {
                    int errorCode = bundle.getInt("msg");
                    ToastUtil.show(ErrorCode.getMessage(context, errorCode));
                    reset();
                }
                break;
                case MSG_RECORD_DONE:
                    // Example: released 1.5 s after the press, only one tick (seconds = 1) has
                    // arrived, so the recording is discarded; a release after the second tick
                    // keeps it.
                    if (seconds < 2) {
                        ToastUtil.show("录音时长过短,请重新录制");
                        reset();
                        return;
                    }
                    // The path is read from AudioFile only after the length check, so a discarded
                    // recording leaves audioPath empty.
                    audioPath = AudioFile.getFilePath();
                    showRecordFinished();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Counts its own ticks from zero, independent of the view's seconds field.
     */
    class UIThread implements Runnable {
        volatile boolean isGoOn = true;
        int recordTime = 0;

        public void stop() {
            isGoOn = false;
        }

        public void run() {
            while (isGoOn) {
                try {
                    // An interrupt only cuts the current wait short; the loop goes on while isGoOn
                    // is set.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                recordTime++;
                // Rechecked after the sleep so a stop during the wait does not post one more tick.
                if (isGoOn && !recordFinished) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("cmd", MSG_UPDATE_TIME);
                    bundle.putInt("msg", recordTime);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Makes the frame animation loop; it is started on each tick and stopped on finish or reset.
     */
    public void setRecordAnimation(ImageView imageView) {
        recordAnimation = (AnimationDrawable) imageView.getDrawable();
        recordAnimation.setOneShot(false);
    }

    /**
     * Tears down everything this view started (recorder, ticker, animation and player); the view's
     * fields and widgets are left as they are.
     */
    public void release() {
        MediaRecord.getInstance().stopRecord();
        if (timerThread != null) {
            timerThread.stop();
        }
        if (recordAnimation != null) {
            recordAnimation.stop();
        }
        audioPlayUtil.release();
    }

    public void pausePlay() {
        audioPlayUtil.stop();
        // timeText is visible only while recording or after a recording is finished, so in the
        // idle state the ready look is kept.
        if (timeText.getVisibility() == View.VISIBLE) {
            showPlayState();
        }
    }

    public String getPath() {
        return audioPath;
    }

    public void setPlayIcon(ImageView ivAudioPlay) {
        this.playIcon = ivAudioPlay;
    }

    /**
     * A non-empty path shows a previously saved recording as finished and playable without
     * recording again.
     */
    public void setPath(String path) {
        this.audioPath = path;
        if (!StringUtil.isEmpty(path)) {
            showRecordFinished();
        }
    }

    public String getSeconds() {
        return String.valueOf(seconds);
    }

    /**
     * An empty string leaves seconds unchanged but is still written; "15" becomes the label 15''.
     */
    public void setSeconds(String sec) {
        if (!StringUtil.isEmpty(sec)) {
            seconds = Integer.parseInt(sec);
        }
        timeText.setText(sec + "''");
    }


}
