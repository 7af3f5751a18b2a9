/*
 * Builds the outer frame around one NdFrameInnerContent page and keeps it in step with that page.
 * init inflates the frame layout, finds the title bar and content container, and adds a large
 * spinner as a separate window through WindowManager. attach swaps the page into the container,
 * registers itself as the page's listener, starts the page and redraws the title bar from the
 * page's flags. The page's load counter then drives the spinner through onLoad. init must run
 * before attach, and destory removes the spinner window.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.r.Res;

public class NdPlatformPanelHelper implements 
		NdFrameInnerContent.OnUpdateContentOuterFrameListener,
		View.OnClickListener {
	private static final String TAG = "NdPlatformPanelHelper";

	private NdTitleBar mTitleBar;
	private RelativeLayout mContent;

	private View mWindow;

	/* ProgressBar */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
	private ProgressBar mProgerssBar;
	
	private Context mCtx;

	/**
	 * Only the first call builds anything; later calls just replace mCtx, so the views keep the
	 * first context.
	 */
	public void init(Context ctx) {
		mCtx = ctx;
		if (mWindow == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);

			mWindow = inflater.inflate(Res.layout.nd_frame, null);
			mTitleBar = (NdTitleBar) mWindow.findViewById(Res.id.nd_titlepanel);
			mContent = (RelativeLayout) mWindow.findViewById(Res.id.nd_content);

			// The window is not focusable and not touchable, so the spinner never takes key focus
			// or touches from the frame beneath it.
			mLayoutParams = new WindowManager.LayoutParams(
		            WindowManager.LayoutParams.WRAP_CONTENT,
		            WindowManager.LayoutParams.WRAP_CONTENT,
		            WindowManager.LayoutParams.TYPE_APPLICATION,
		            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
		            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
		            PixelFormat.TRANSLUCENT
		            );
		    
		    mWindowManager = (WindowManager)mCtx.getSystemService(Context.WINDOW_SERVICE);
		    if (mProgerssBar != null) {
		    	mWindowManager.removeViewImmediate(mProgerssBar);
		    }
		    mProgerssBar = new ProgressBar(mCtx, null, android.R.attr.progressBarStyleLarge);
		    mProgerssBar.setIndeterminate(true);
		    mProgerssBar.setVisibility(View.INVISIBLE);
		    mProgerssBar.setIndeterminateDrawable(mProgerssBar.getContext().getResources()
		                    .getDrawable(Res.drawable.nd_progress_large));
		    mWindowManager.addView(mProgerssBar, mLayoutParams);
		}
	}

	/**
	 * The page becomes this helper's listener only when retry is true, and its load and bar
	 * notifications reach this helper only through that registration.
	 */
	public void attach(NdFrameInnerContent frame, boolean retry, int category) {
		Log.d(TAG, "panel:" + frame);
		
		NdFrameInnerContent cf = getCurrentContent();
		// getCurrentContent is non-null only when there is exactly one child, so the container is
		// cleared only in that case.
		if (cf != null) {
			mContent.removeAllViews();
		}

		if (frame != null) {
			frame.setHelper(this);
			

			mContent.addView(frame, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

			if (retry) {
				frame.setOnUpdateContentOuterFrameListener(this);
			}
			
			frame.initContent(retry, category);
			
			updateOuterFrame();
		}
	}

	public void setNewMessageCount(int systemUnReadCount, int privateUnReadCount) {
		// The counts are not used; the current page is just asked to push its parameters through
		// notifyParam.
		NdFrameInnerContent cf = getCurrentContent();
		if (null != cf) {
			cf._notifyParam();
		}
	}

	/**
	 * The back button uses this helper as its click listener, so pressing it goes to onClick; the
	 * right button uses the page's own action.
	 */
	private void updateTitleBar(NdFrameInnerContent frame) {
		if (!frame.mTitleBarEnable) {
			mTitleBar.setVisibility(View.GONE);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);

			// set back button
			if (!frame.mLeftBtnEnable) {
				mTitleBar.setLeftRegion(false, null, null);
			} else {
				mTitleBar.setLeftRegion(true, mCtx.getString(Res.string.nd_topbar_ret), this);
			}
			
			// set title
			mTitleBar.setTitleText(frame.mTitle);
			
			// set right button
			if (!frame.mRightBtnEnable) {
				mTitleBar.setRightRegion(false, null, null);
			} else {
				mTitleBar.setRightRegion(true, frame.mRightBtnTxt, frame.mRightAction);
			}
		}
	}
	
	private NdFrameInnerContent getCurrentContent() {
		// Casts the single child, so nothing but NdFrameInnerContent may be added to mContent.
		return (1 == mContent.getChildCount() ? (NdFrameInnerContent) mContent.getChildAt(0)
				: null);
	}

	protected void updateOuterFrame() {
		if (mContent.getChildCount() <= 0) {
			mTitleBar.setVisibility(View.GONE);
			return;
		} else {
			NdFrameInnerContent cf = getCurrentContent();
			if (null != cf) {
				updateTitleBar(cf);

				updateBottomBar(cf);
			}
		}
	}
	
	private void updateBottomBar(NdFrameInnerContent frame) {
		
	}

	public View getWindow() {
		return mWindow;
	}

	@Override
	public void onLoad(boolean bLoad) {
		if (mProgerssBar == null) return;
		mProgerssBar.setVisibility(bLoad ? View.VISIBLE : View.INVISIBLE);
	    // Layout is re-applied only when showing; hiding just changes visibility.
	    if (bLoad && mWindowManager != null && mLayoutParams != null) {
	    	mWindowManager.updateViewLayout(mProgerssBar, mLayoutParams);
	    }
	}

	@Override
	public void onUpdateBottomBar() {
		NdFrameInnerContent cf = getCurrentContent();
		if (null != cf) {
			updateBottomBar(cf);
		}
	}

	@Override
	public void onUpdateTitleBar() {
		getCurrentContent();
	}

	@Override
	public void onClick(View v) {
		UtilControlView.showPreView(null);
	}
	
	/**
	 * After this, onLoad still toggles visibility but skips the layout update. init will not add a
	 * new spinner either, because the frame view already exists.
	 */
	public void destory() {
		if (mWindowManager != null) {
			mWindowManager.removeViewImmediate(mProgerssBar);
			mWindowManager = null;
		}
	}

	public void clearMyMsg() {
	}

	public void clearSysMsg() {
	}

	public int[] getMsgCount() {
		return null;
	}

	public void setCategory(int category) {
	}
}
