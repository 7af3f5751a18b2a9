/*
 * Bound to the main looper, so every listener call runs on the main thread whatever thread created
 * the handler. Transfers post their events through send, tagged with the Transfer as the token, so
 * netCancelTransfer can drop queued events with removeCallbacksAndMessages. dispatch maps each
 * event code to its listener and skips events whose listener is null.
 */
package com.nd.net.netengine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Hands the events of a transfer to its listeners on the main thread, whatever thread made the handler.
 */
public class MessageHandler extends Handler {

	public interface OnBuildConnectListener {
		/** statusCode 0: connected; otherwise a Constant error code and nothing more follows. */
		void onBuildConnect(int requestId, int statusCode);
	}

	public interface OnHTTPStatusListener {
		void onHTTPStatus(int requestId, int httpStatus);
	}

	public interface OnProcessCompleteListener {
		void onProcessComplete(int requestId, int statusCode);
	}

	public interface OnProcessErrorListener {
		void onProcessError(int requestId, int statusCode, Exception exception);
	}

	/**
	 * Event codes used as what in send and dispatch within this package.
	 */
	static final int BUILD_CONNECT = 1;
	static final int HTTP_STATUS = 2;
	static final int PROCESS_COMPLETE = 3;
	static final int PROCESS_ERROR = 4;

	private OnBuildConnectListener onBuildConnectListener;
	private OnHTTPStatusListener onHTTPStatusListener;
	private OnProcessCompleteListener onProcessCompleteListener;
	private OnProcessErrorListener onProcessErrorListener;

	public MessageHandler() {
		super(Looper.getMainLooper());
	}

	public void setOnBuildConnectListener(OnBuildConnectListener l) {
		onBuildConnectListener = l;
	}

	public void setOnHTTPStatusListener(OnHTTPStatusListener l) {
		onHTTPStatusListener = l;
	}

	public void setOnProcessCompleteListener(OnProcessCompleteListener l) {
		onProcessCompleteListener = l;
	}

	public void setOnProcessErrorListener(OnProcessErrorListener l) {
		onProcessErrorListener = l;
	}

	/**
	 * Lets a transfer choose whether a non-2xx status goes to the status listener or becomes a
	 * process error.
	 */
	boolean hasHTTPStatusListener() {
		return onHTTPStatusListener != null;
	}

	/**
	 * Posts one event of a transfer; the transfer is the token that netCancelTransfer removes pending events by.
	 */
	void send(final CNetHttpTransfer.Transfer transfer, final int what, final int status, final Exception e) {
		// postAtTime at the current uptime acts like post but carries the token needed for
		// removal.
		postAtTime(new Runnable() {
			@Override
			public void run() {
				// A cancel can land after the runnable is queued but before it runs, so the flag
				// is checked again here.
				if (!transfer.cancelled)
					dispatch(what, transfer.id, status, e);
			}
		}, transfer, SystemClock.uptimeMillis());
	}

	private void dispatch(int what, int id, int status, Exception e) {
		switch (what) {
		case BUILD_CONNECT:
			if (onBuildConnectListener != null)
				onBuildConnectListener.onBuildConnect(id, status);
			break;
		case HTTP_STATUS:
			if (onHTTPStatusListener != null)
				onHTTPStatusListener.onHTTPStatus(id, status);
			break;
		case PROCESS_COMPLETE:
			if (onProcessCompleteListener != null)
				onProcessCompleteListener.onProcessComplete(id, status);
			break;
		case PROCESS_ERROR:
			if (onProcessErrorListener != null)
				onProcessErrorListener.onProcessError(id, status, e);
			break;
		}
	}
}
