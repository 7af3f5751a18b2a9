/*
 * Runs a simulated progress bar while initialisation is pending. updateProgress sends the current
 * value to handler, which draws it and reposts updateProgress after DELAYED_TIME ms. Once
 * setIUpdateProcess has been called, the delay becomes FAST_DELAYED_TIME. While mCode is -1,
 * progress holds at PROGRESS_WAIT until count reaches MAX_COUNT. On reaching PROGRESS_MAX, the
 * dialog closes and finish is called on the registered IUpdateProcess. onStop clears every pending
 * callback and message, which ends the loop.
 */
package com.nd.commplatform.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.nd.commplatform.mvp.iview.IInitView;
import com.nd.commplatform.r.Res;

public class InitDialog extends BaseDialog implements IInitView {

    private ProgressBar mInitPb;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mInitPb.setProgress(msg.arg1);
            // The loop only continues below PROGRESS_MAX. The message carrying 100 draws the full
            // bar and schedules nothing more.
            if (msg.arg1 < PROGRESS_MAX) {
                if (mIsTaskFinished) {
                    handler.postDelayed(updateProgress, FAST_DELAYED_TIME);
                } else {
                    handler.postDelayed(updateProgress, DELAYED_TIME);
                }
            }
        }
    };
    Runnable updateProgress = new Runnable() {
        int progress = 0;
        @Override
        public void run() {

            count ++;
            // Example: runs 1 to 90 raise progress to 90. Runs 91 to 699 hold it there, about 609
            // runs, roughly 11 s at 18 ms each. On run 700, progress moves on, unless setCode has
            // already replaced -1 and ended the hold.
            if (mCode == -1 && progress == PROGRESS_WAIT && count < MAX_COUNT) {
                Message msg = handler.obtainMessage();
                msg.arg1 = progress;
                handler.sendMessage(msg);
            } else {
                progress++;
                Message msg = handler.obtainMessage();
                msg.arg1 = progress;
                handler.sendMessage(msg);
            }
            // Stops the loop, then closes and notifies finish; the callback is only called if
            // setIUpdateProcess has been given a non-null value.
            if (progress >= PROGRESS_MAX) {
                handler.removeCallbacks(updateProgress);
                closeDialog();
                if (mIUpdateProcess != null) {
                    mIUpdateProcess.finish();
                }
            }
        }
    };
    private int mCode = -1;
    private String mError = "";

    private IUpdateProcess mIUpdateProcess;
    private static int DELAYED_TIME = 18;

    /**
     * 一定时间内若init没有回调，则回停留在90%
     */
    private static int PROGRESS_WAIT = 90;
    /**
     * 计数达到此值后，若init没有回调，则模拟进度加快到100%，再关闭
     */
    private static int MAX_COUNT = 700;

    private int count = 0;
    private static int PROGRESS_MAX = 100;
    private static int FAST_DELAYED_TIME = 1;
    protected boolean mIsTaskFinished = false;

    public InitDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutViewId());
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != handler && null != updateProgress) {
            // Clears all of this handler's pending work, so no later tick can touch the progress
            // bar after the dialog is stopped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        mInitPb = (ProgressBar) findViewById(Res.id.nd_init_pb);
        mInitPb.setMax(PROGRESS_MAX);
        // The first tick is posted once the progress bar and its maximum are set; every later tick
        // is scheduled by the handler.
        handler.post(updateProgress);
    }

    private int getLayoutViewId() {
        return Res.layout.nd_init;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public String getError() {
        return mError;
    }

    public void setError(String error) {
        this.mError = error;
    }

    public void setIUpdateProcess(IUpdateProcess IUpdateProcess) {
        this.mIUpdateProcess = IUpdateProcess;
        // Only this setter switches the loop to the 1 ms delay; setCode alone changes whether the
        // hold at 90 applies, not the speed.
        mIsTaskFinished = true;
    }

    public static interface IUpdateProcess {
        void finish();
    }
}
