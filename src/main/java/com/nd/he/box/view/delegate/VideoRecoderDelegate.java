/*
 * Runs a video-recording screen over a camera preview. The surface callbacks open the camera once
 * the preview surface exists, and they release the camera and recorder when it goes away. A record
 * press prepares a MediaRecorder on the unlocked camera and starts it. A background thread then
 * posts the elapsed time to a handler, which fills the progress bar and stops recording once the
 * maximum length passes. Stopping keeps the file only when the recording ran past the minimum
 * length; otherwise the file is deleted. The state field is shared with the progress thread, and
 * its loop runs only while state equals STATE_RECORDING.
 */
package com.nd.he.box.view.delegate;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.he.box.R;
import com.nd.he.box.callback.DialogCallBack;
import com.nd.he.box.presenter.base.HeaderDelegate;
import com.nd.he.box.utils.SDCardUtils;
import com.nd.he.box.utils.TimeUtil;
import com.nd.he.box.utils.ToastUtil;
import com.nd.he.box.widget.dialog.CommonTipDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoRecoderDelegate extends HeaderDelegate implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;

    Camera camera;

    private MediaRecorder mediaRecorder;

    private SurfaceHolder surfaceHolder;

    // minimum recording length in milliseconds
    private int minDuration = 3000;

    // maximum recording length in milliseconds
    private int maxDuration = 10000;

    /**
     * startTime is set again when the recorder starts; ProgressRun and stopRecording measure
     * elapsed milliseconds against it.
     */
    private long startTime, endTime;

    /**
     * Flipped by toggleRecording; when true on entry, the running recorder is stopped and reset
     * before a new one is prepared.
     */
    private boolean recording;

    /**
     * Read by ProgressRun on its own thread; any value other than STATE_RECORDING ends its loop on
     * the next check.
     */
    private int state;

    public static int STATE_RECORDING = 1;

    public static int STATE_IDLE = 0;

    Thread progressThread;

    /**
     * Holds 0 or 1 once switchCamera has flipped it; prepareRecorder uses it to choose the
     * orientation hint.
     */
    private int cameraId;

    Camera.Parameters cameraParams;

    /**
     * While true, a record press opens a confirmation dialog instead of recording; confirming only
     * clears the flag, so the following press records again.
     */
    public boolean recordStarted;

    /**
     * Set when toggleFlash throws, so toggleRecording retries torch mode once a recording has
     * started.
     */
    private boolean torchOn;

    /**
     * Last path built by createOutputPath; set to an empty string when a too-short recording is
     * discarded.
     */
    private String outputPath;

    /**
     * Refreshed on every openCamera call, even when opening the camera fails.
     */
    private int cameraCount;

    private ImageButton cancelButton;

    private ImageButton startButton;

    private ImageButton switchButton;

    private ImageButton flashButton;

    private TextView prepareText;

    private TextView nextText;

    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_recoder;
    }

    @Override
    public void initViews() {
        setHeaderEnabled(false);
        super.initViews();
        startButton = (ImageButton) findView(R.id.start);
        switchButton = (ImageButton) findView(R.id.act_recoder_camera);
        flashButton = (ImageButton) findView(R.id.act_recoder_flash);
        nextText = (TextView) findView(R.id.next);
        prepareText = (TextView) findView(R.id.tv_prepare);
        progressBar = (ProgressBar) findView(R.id.act_recoder_progress);

        // Primary progress marks the minimum length, and elapsed time goes into secondary
        // progress, so 3000 of 10000 puts the marker at 30%.
        progressBar.setMax(maxDuration);
        progressBar.setProgress(minDuration);
        surfaceView = (SurfaceView) findView(R.id.surfaceview);
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);
        // Push-buffer surfaces are required for camera preview on older Android versions; later
        // versions ignore this call.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cancelButton = (ImageButton) findView(R.id.act_recoder_cancel);
    }

    public void setStartTouchListener(View.OnTouchListener onClickListener) {
        startButton.setOnTouchListener(onClickListener);
    }

    /**
     * While a recording exists, asks before recording again; otherwise starts recording through
     * toggleRecording.
     */
    public void handleRecordPress() {
        if (recordStarted) {
            final CommonTipDialog tipDialog = new CommonTipDialog(getActivity());
            tipDialog.setTitleAndContent(getActivity().getString(R.string.recoder_title), getActivity().getString(R.string.recoder_content));
            tipDialog.setConfirmText(R.string.recoder_again);
            tipDialog.setDialogCallBack(new DialogCallBack() {
                @Override
                public void onConfirm() {
                    recordStarted = false;
                }
            });
            tipDialog.show();
        } else {
            toggleRecording();
        }
    }

    public void resetState() {
        state = STATE_IDLE;
    }

    public void markIdle() {
        state = STATE_IDLE;
    }

    /**
     * Builds or reuses the recorder for camera id; the caller must call prepare and start
     * afterwards. MediaRecorder needs the sources set first, then the output format, then the
     * encoders, size, rate and file.
     */
    void prepareRecorder(int id) {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }

        try {
            camera.startPreview();
            // The camera must be unlocked before setCamera so the recorder can use it. On failure
            // a toast shows, the activity finishes and this method throws.
            camera.unlock();
        } catch (Exception e) {
            ToastUtil.show(R.string.photo_error_tip);
            finishActivity();
            throw new IllegalStateException(e);
        }

        if (camera != null) {
            mediaRecorder.setCamera(camera);
        }
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            // Camera id 0 gets a 90-degree hint, and every other id gets 270.
            if (id == 0) {
                mediaRecorder.setOrientationHint(90);
            } else {
                mediaRecorder.setOrientationHint(270);
            }
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // About 2.4 Mbit/s of video at 640x480 and 30 fps.
            mediaRecorder.setVideoEncodingBitRate(2457600);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoFrameRate(30);
            // The file name is TimeUtil.getCurrentTime() divided by 1000 plus ".mp4";
            // createOutputPath also stores the full path in outputPath.
            mediaRecorder.setOutputFile(createOutputPath((TimeUtil.getCurrentTime() / 1000L + ".mp4")));

        } catch (Exception e) {
            ToastUtil.show(R.string.audio_tip);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    /**
     * Reopens the camera with the current cameraId whenever the preview surface is recreated.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(cameraId);
    }

    /**
     * Dropping the holder first means a later openCamera will not attach a stale surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        releaseResources();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void openCamera(int id) {
        if (camera == null) {
            try {
                camera = Camera.open(id);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(R.string.camera_error_tip);
            }
        }

        if (camera != null) {
            try {
                cameraParams = camera.getParameters();
                cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(cameraParams);
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        cameraCount = Camera.getNumberOfCameras();

    }

    /**
     * Both branches go on to prepare and start a fresh recording; the branch only decides whether
     * a running recorder is stopped and reset first.
     */
    void toggleRecording() {
        startTime = System.currentTimeMillis();
        if (!recording) {
            recording = true;
        } else {

            if (recording) {
                try {
                    mediaRecorder.stop();
                    mediaRecorder.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            recording = false;
        }
        try {
            prepareRecorder(cameraId);
            mediaRecorder.prepare();
            mediaRecorder.start();


            // Taken again after start so that progress counts from the moment the recorder
            // actually began.
            startTime = System.currentTimeMillis();

            if (torchOn) {
                List<String> flashModes = cameraParams.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                }
            }
            // Must be set before the thread starts, or ProgressRun's loop would exit at once and
            // post a stop.
            state = STATE_RECORDING;
            progressThread = new Thread(new ProgressRun());
            progressThread.start();
            recordStarted = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }

    }

    /**
     * Every 100 ms posts the elapsed time as message 0. When elapsed exceeds maxDuration it posts
     * message 1 and returns, so 10000 ms still continues but 10001 ms stops. Leaving the recording
     * state also posts message 1 after the loop.
     */
    class ProgressRun implements Runnable {
        @Override
        public void run() {
            while (state == STATE_RECORDING) {
                Message message = Message.obtain();
                Bundle data = new Bundle();
                data.putInt("progress", (int) (System.currentTimeMillis() - startTime));
                message.setData(data);
                message.what = 0;
                if (System.currentTimeMillis() - startTime > maxDuration) {
                    message.what = 1;
                    handler.sendMessage(message);
                    return;
                } else {
                    handler.sendMessage(message);
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Message message = new Message();
            Bundle data = new Bundle();
            data.putInt("progress", (int) (System.currentTimeMillis() - startTime));
            message.setData(data);
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Created with the constructing thread's Looper, so it touches views on that thread: message 0
     * sets secondary progress, and message 1 stops the recording.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    final Bundle data = msg.getData();
                    progressBar.setSecondaryProgress(data.getInt("progress"));
                    break;
                case 1:
                    stopRecording();
                    break;
            }
        }

    };

    /**
     * Does nothing when no recorder exists. Over minDuration (for example 3500 ms against 3000) it
     * finalizes the file and swaps the prepare text for the next text. Otherwise (for example 2000
     * ms) it ignores stop errors, deletes the file, clears outputPath and recordStarted, and shows
     * a too-short toast.
     */
    void stopRecording() {
        if (mediaRecorder != null) {
            endTime = System.currentTimeMillis();
            if (endTime - startTime > minDuration) {
                if (mediaRecorder != null) {
                    try {
                        mediaRecorder.stop();
                        mediaRecorder.release();
                        mediaRecorder = null;
                        prepareText.setVisibility(View.GONE);
                        nextText.setVisibility(View.VISIBLE);
                    } catch (RuntimeException e) {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                }
            } else {
                recordStarted = false;
                if (mediaRecorder != null) {
                    try {
                        mediaRecorder.stop();
                    } catch (Exception e) {
                    }
                }

                mediaRecorder.release();
                mediaRecorder = null;

                if (outputPath != null) {
                    new File(outputPath).delete();
                }
                outputPath = "";
                ToastUtil.show(R.string.video_recoder_short_tip);
            }
        }
    }

    /**
     * Stops an active recording before releasing the camera, so the recorder finalizes while the
     * camera is still available.
     */
    public void releaseResources() {
        if (state == STATE_RECORDING) {
            stopRecording();
        }

        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Clears the view references before releasing the camera and recorder.
     */
    public void destroy() {
        surfaceHolder = null;
        surfaceView = null;
        releaseResources();
    }

    /**
     * Switches between torch and off when the camera lists that mode. Any exception, for example
     * cameraParams still being null, sets torchOn so that recording applies torch later.
     */
    public void toggleFlash() {
        try {
            List<String> flashModes = cameraParams.getSupportedFlashModes();
            String flashMode = cameraParams.getFlashMode();
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            } else {
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            torchOn = true;
        }
    }

    /**
     * Creates the Cos/Recoder folder under the SD card path when missing, and stores the full file
     * path in outputPath.
     */
    protected String createOutputPath(String name) {
        String path = SDCardUtils.getSDCardPath() + "/Cos/Recoder/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        outputPath = file.getAbsolutePath() + "/" + name;
        return outputPath;
    }

    /**
     * Refused while recording. Otherwise it releases everything, flips cameraId between 0 and 1,
     * and reopens on the saved surfaceHolder.
     */
    public void switchCamera() {
        if (state == STATE_RECORDING) {
            ToastUtil.show(R.string.video_recoder_error_tip);
            return;
        }

        releaseResources();
        if (cameraId == 1) {
            cameraId = 0;
        } else {
            cameraId = 1;
        }
        openCamera(cameraId);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getCameraCount() {
        return cameraCount;
    }
}
