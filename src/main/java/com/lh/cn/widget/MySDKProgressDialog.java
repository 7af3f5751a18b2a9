/*
 * Progress dialog that redraws its message on a Handler loop with a cycling row of "。" marks.
 * setMessage must be called before show, because show does nothing while the message is null;
 * dismiss removes any pending redraw.
 */
package com.lh.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.example.ndlhapi.R;

public class MySDKProgressDialog extends Dialog {
	private TextView mtvMsg;
	private Handler mHandler = new Handler();
	private Runnable mRunnable = null;
	private int currentPosistion = 0;
	private String message = null;
	private int timeInterval = 0;

	public MySDKProgressDialog(Context ctx) {
		super(ctx, R.style.NdlhProgressDialog);
		setContentView(R.layout.ndlh_progressdialog);
		mtvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (mtvMsg != null && message != null) {
					StringBuilder sb = new StringBuilder(message);
					// Appends currentPosistion + 1 marks, so the count cycles from 1 to 6:
					// position 5 draws six marks and the modulo wraps it back to 0.
					for (int i = 0; i <= currentPosistion; i++) {
						sb.append("。");
					}
					mtvMsg.setText(sb.toString());

					currentPosistion++;
					currentPosistion = currentPosistion % 6;
					// With an interval of 0 the text is drawn once and not animated.
					if (timeInterval != 0)
						mHandler.postDelayed(mRunnable, timeInterval);
				}
			}
		};
	}

	public void setMessage(String message, int timeInterval) {
		this.message = message;
		this.timeInterval = timeInterval;
	}

	@Override
	public void show() {
		if (message == null) {
			return;
		}
		super.show();
		// Removing before posting keeps repeated show calls from running two loops at once.
		mHandler.removeCallbacks(mRunnable);
		mHandler.post(mRunnable);
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(mRunnable);
		super.dismiss();
	}
}
