package com.nd.commplatform.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.r.Res;

/**
 * A view that wraps a refreshable view (getRefreshableView) and tells its listener when the user
 * pulls up past the end of it. While a refresh runs a footer line shows; onRefreshComplete hides it
 * and allows the next pull.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pulling. */
        DISABLED,
        /** Pulling up at the end of the refreshable view. */
        PULL_FROM_END
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mFooterView;
    private Mode mMode = Mode.PULL_FROM_END;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing = false;
    private float mDownY;
    private int mTouchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.f));
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        if (Res.string.nd_pull_to_refresh_from_bottom_refreshing_label != 0) {
            mFooterView.setText(Res.string.nd_pull_to_refresh_from_bottom_refreshing_label);
        }
        mFooterView.setVisibility(View.GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its last item, so a pull up may start a refresh.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mMode == Mode.PULL_FROM_END && !mRefreshing && mDownY - ev.getY() > mTouchSlop
                        && isReadyForPullEnd()) {
                    mRefreshing = true;
                    mFooterView.setVisibility(View.VISIBLE);
                    if (mOnRefreshListener2 != null) {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
