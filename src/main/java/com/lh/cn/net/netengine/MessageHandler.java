/*
 * Moves transfer events from worker threads to the main looper. Each package-private trigger posts
 * a Runnable that, when it runs, calls whichever listener is set at that moment. A listener set or
 * cleared after an event was posted still decides who receives it, and an unset listener drops the
 * event.
 */
package com.lh.cn.net.netengine;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the events of a transfer to its listeners on the main thread.
 */
public class MessageHandler extends Handler {

    public interface OnBuildConnectListener {
        /** statusCode 0: connected; otherwise nothing more follows. */
        void onBuildConnect(int requestId, int statusCode);
    }

    public interface OnProcessCompleteListener {
        void onProcessComplete(int requestId, int statusCode);
    }

    public interface OnProcessErrorListener {
        void onProcessError(int requestId, int statusCode, Exception exception);
    }

    private OnBuildConnectListener onBuildConnectListener;
    private OnProcessCompleteListener onProcessCompleteListener;
    private OnProcessErrorListener onProcessErrorListener;

    public MessageHandler() {
        // Bound to the main looper whatever thread creates it, so it can be built off the main
        // thread.
        super(Looper.getMainLooper());
    }

    public void setOnBuildConnectListener(OnBuildConnectListener l) {
        onBuildConnectListener = l;
    }

    public void setOnProcessCompleteListener(OnProcessCompleteListener l) {
        onProcessCompleteListener = l;
    }

    public void setOnProcessErrorListener(OnProcessErrorListener l) {
        onProcessErrorListener = l;
    }

    /**
     * Package-private, so only classes in netengine, such as CNetHttpTransfer, can fire events.
     */
    void buildConnect(final int id, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onBuildConnectListener != null)
                    onBuildConnectListener.onBuildConnect(id, status);
            }
        });
    }

    void processComplete(final int id, final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onProcessCompleteListener != null)
                    onProcessCompleteListener.onProcessComplete(id, status);
            }
        });
    }

    void processError(final int id, final int status, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onProcessErrorListener != null)
                    onProcessErrorListener.onProcessError(id, status, e);
            }
        });
    }
}
