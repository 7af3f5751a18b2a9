/*
 * Process-wide singleton around one MediaRecorder. startRecord builds the recorder on demand,
 * starts it and reports an ErrorCode; stopRecord stops and releases it. Each recording therefore
 * gets a fresh recorder that writes AMR narrow-band audio to AudioFile's path.
 */
package com.nd.he.box.widget.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Manage the MediaRecorder for recording
 */
public class MediaRecord {

    private MediaRecorder mMediaRecorder;

    /**
     * Set only after a successful start and cleared on release, so a second start while recording
     * returns ERROR_RECORD_STATE.
     */
    private boolean isRecording = false;

    private static MediaRecord mRecord;

    private MediaRecord() {
    }

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static MediaRecord getInstance() {
        if (mRecord == null) {
            mRecord = new MediaRecord();
        }
        return mRecord;
    }

    public int startRecord() {
        int state;

        if ( AudioFile.hasSdCard()) {
            if ( isRecording) {
                state = ErrorCode.ERROR_RECORD_STATE;
            } else {
                if ( mMediaRecorder == null) {
                    initRecorder();
                }
                try {
                    mMediaRecorder.prepare();
                    mMediaRecorder.start();
                    isRecording = true;
                    state = ErrorCode.SUCCESS;
                } catch (IOException e) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    if (e != null && e.getMessage() != null && e.getMessage().contains("Permission")){
                        state = ErrorCode.ERROR_PERMISSION;
                    }
                    else {
                        e.printStackTrace();
                        state = ErrorCode.ERROR_IO;
                    }
                }
            }
        } else {
            state = ErrorCode.ERROR_NO_SDCARD;
        }

        return state;
    }

    public void stopRecord() {
        releaseRecorder();
    }

    /**
     * Returns the duration of a recording
     */
    public long getDuration() {
        return  AudioFile.getDuration( AudioFile.getFilePath());
    }

    /**
     * initialize MediaRecorder settings
     */
    private void initRecorder() {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        // Any file already at the output path is deleted first, so a new recording replaces the
        // previous one.
        File file = new File(AudioFile.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        mMediaRecorder.setOutputFile( AudioFile.getFilePath());
    }

    /**
     * Prepare to end the recording, MediaRecorder clear
     */
    private void releaseRecorder() {
        if ( mMediaRecorder != null) {
            isRecording = false;
            try {
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded,
                // for example when stopped right after starting; it is ignored so release still
                // runs.
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            } catch (Exception e) {
            }
            mMediaRecorder.release();
            // Nulling the field makes the next startRecord call initRecorder again.
            mMediaRecorder = null;
        }
    }
}
