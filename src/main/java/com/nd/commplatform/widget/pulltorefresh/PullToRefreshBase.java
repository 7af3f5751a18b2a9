/*
 * A vertical LinearLayout that hosts a scrolling view built by a subclass and turns an upward drag
 * at that view's end into a load-more call. dispatchTouchEvent records the down position. On each
 * move it checks the mode, the mRefreshing flag, the drag distance against the touch slop, and
 * isReadyForPullEnd. The flag stays set until onRefreshComplete, so a caller that never calls it
 * gets no further requests. Every event is still passed on to the children.
 */
package com.nd.commplatform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view. In PULL_FROM_END mode, dragging up once the view can scroll no further asks the
 * listener for more (onPullUpToRefresh), once until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_END
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final int mTouchSlop;
	private Mode mMode = Mode.DISABLED;
	private OnRefreshListener2<T> mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is called from the base constructor before a subclass's own field initializers run,
		// so an override must not rely on them.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the view shows its end.
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with a slop of 16 px, a down at y=500 and a move to y=480 give 20 > 16 and
			// trigger the call; dragging downward gives a negative difference and never triggers
			// it.
			if (mMode == Mode.PULL_FROM_END && !mRefreshing && mDownY - ev.getY() > mTouchSlop
					&& isReadyForPullEnd()) {
				mRefreshing = true;
				if (mOnRefreshListener != null)
					mOnRefreshListener.onPullUpToRefresh(this);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
