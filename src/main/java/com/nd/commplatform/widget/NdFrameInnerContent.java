/*
 * Abstract base for one page of content shown inside the outer frame that NdPlatformPanelHelper
 * builds. Construction runs layout, which asks the subclass for its view, lets it set frame flags,
 * wraps the view in a ScrollView unless scrolling was turned off, and then hands it to initView.
 * The helper reads the protected title-bar fields, receives load updates through
 * OnUpdateContentOuterFrameListener, and drives initContent. The page also keeps a list of
 * NdCallbackListener registrations keyed by id, destroyed on removal, on replacement and when
 * detach gets the destroy reason.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.controlcenter.UtilControlView;
import com.nd.commplatform.mvp.iview.IBaseView;

import java.util.Vector;

public abstract class NdFrameInnerContent extends LinearLayout {

    private OnUpdateContentOuterFrameListener mListener;

    /**
     * Number of loads in progress. notifyLoadStatus raises and lowers it, and the frame is told
     * loading while it is above zero.
     */
    protected int mLoadCounter = 0;

    /*--------------Necessary  Interface-------------*/

    private boolean mPortrait;

    /**
     * This flag and the texts and flags below are read by NdPlatformPanelHelper.updateTitleBar,
     * which attach runs after initContent, so they should be set by then.
     */
    protected boolean mTitleBarEnable = false;

    protected boolean mLeftBtnEnable = false;

    protected boolean mRightBtnEnable = false;

    protected boolean mIsBottomBarEnable = true;

    protected String mTitle;

    protected String mRightBtnTxt;

    protected OnClickListener mRightAction;

    /**
     * Read only once, in layout right after configureFrameView, so configureFrameView is the place
     * to clear it; later changes do not unwrap the view.
     */
    protected boolean mIsContentScroll = true;

    /*---------------------------------------------*/

    //////////////////////////////////////////////////////////////////////////////////////
    //父窗口的Helper，由setHelper设置
    protected NdPlatformPanelHelper mContentHelper;

    private IBaseView parentView;

    public void setDialogCallback2(NdMiscCallbackListener.OnPlatformBackground callback2) {
        this.callback2 = callback2;
    }

    /**
     * callback2 is fired only by OnPlatFromBackAndCheck, while callback is fired by
     * OnPlatFromBack, which finish uses when UtilControlView.getIntent returns null.
     */
    private NdMiscCallbackListener.OnPlatformBackground callback2;

    public void OnPlatFromBackAndCheck() {
        if (callback2 != null) {
            callback2.onPlatformBackground();
        }
    }

    public void setDialogCallback(NdMiscCallbackListener.OnPlatformBackground callback) {
        this.callback = callback;
    }

    private NdMiscCallbackListener.OnPlatformBackground callback;

    public void OnPlatFromBack() {
        if (callback != null) {
            callback.onPlatformBackground();
        }
    }

    public void setParentView(IBaseView parentView) {
        this.parentView = parentView;
    }

    public IBaseView getParentView() {
        return parentView;
    }

    /**
     * Does nothing until setHelper has supplied a helper; attach sets the helper before calling
     * initContent, which runs this.
     */
    protected final void _notifyParam() {
        if (mContentHelper != null)
            notifyParam(mContentHelper);
    }

    public void setPortrait(boolean portrait) {
        mPortrait = portrait;
    }

    public boolean getPortrait() {
        return mPortrait;
    }

    //调用者父窗口初始化的时将自己设置进来,子窗口有可能在使用期间或切换时送回参数改变父窗口值
    public void setHelper(NdPlatformPanelHelper helper) {
        mContentHelper = helper;
    }

    public void setOnUpdateContentOuterFrameListener(OnUpdateContentOuterFrameListener listener) {
        mListener = listener;
    }

    /**
     * 子类可通过该方法更新父类引用的参数，如：父类中参数的更新
     *
     * @param helper 父窗口Helper参数
     */
    protected void notifyParam(NdPlatformPanelHelper helper) {
    }

    public static interface OnUpdateContentOuterFrameListener {

        public void onLoad(boolean bLoad);

        public void onUpdateTitleBar();

        public void onUpdateBottomBar();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //////////////////////////////////////////////////////////////////////////////////////

    private OnInvisibleListener mOnInvisibleListener;

    public static interface OnInvisibleListener {

        public void onInvisible(int reason);
    }

    public final void setOnInvisibleListener(OnInvisibleListener listener) {
        mOnInvisibleListener = listener;
    }

    public final static int Invisible_Reason_SwitchToNext = 0;

    public final static int Invisible_Reason_Destory = 1;

    /**
     * With the destroy reason, every registered callback is destroyed before the listener is told.
     * Switching to the next page keeps them registered.
     */
    public final void detach(int reason) {
        if (Invisible_Reason_Destory == reason) {
            clearNdCallbackListeners();
        }

        if (mOnInvisibleListener != null) {
            mOnInvisibleListener.onInvisible(reason);
        }
    }

    public NdFrameInnerContent(Context context) {
        super(context);
        // layout calls the abstract inflate, configureFrameView and initView from here. They
        // therefore run inside the superclass constructor, before any field initializers of the
        // subclass.
        layout();
    }

    public NdFrameInnerContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout();
    }

    /**
     * Calls should pair up; extra false calls are absorbed by clamping at zero. Example: true,
     * true, false, false, false gives counts 1, 2, 1, 0, 0 and reports loading, loading, loading,
     * idle, idle.
     */
    public void notifyLoadStatus(boolean bLoad) {
        if (bLoad) {
            ++mLoadCounter;
        } else {
            --mLoadCounter;
            if (mLoadCounter < 0)
                mLoadCounter = 0;
        }

        _notifyLoadStatus(mLoadCounter > 0);
    }

    public boolean getLoadStatus() {
        return mLoadCounter > 0;
    }

    private void _notifyLoadStatus(boolean loading) {
        if (mListener != null) {
            mListener.onLoad(loading);
        }
    }

    //内容部分可以调用该流程更新外框标题
    protected final void notifyTitleBarStatus() {
        if (mListener != null) {
            mListener.onUpdateTitleBar();
        }
    }

    //内容部分可以调用该流程更新外框底栏
    protected final void notifyBottomBarStatus() {
        if (mListener != null) {
            mListener.onUpdateBottomBar();
        }
    }

    private void layout() {
        Context context = super.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate(inflater);
        // A subclass that returns no view gets neither configureFrameView nor initView called.
        if (null == view) {
            return;
        }

        this.configureFrameView();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.f);
        view.setLayoutParams(params);
        if (!mIsContentScroll) {
            addView(view);
        } else {
            ScrollView scrollView = new ScrollView(context);
            // Fill-viewport stretches short content to the scroll view's full height.
            scrollView.setFillViewport(true);
            scrollView.setFadingEdgeLength(0);
            scrollView.setLayoutParams(params);
            addView(scrollView);
            scrollView.addView(view);
        }

        initView(view);
    }

    protected abstract View inflate(LayoutInflater inflater);

    protected abstract void configureFrameView();

    protected abstract void initView(View view);

    public static final int CATEGORY_MAIN_PAGE = 0;
    public static final int CATEGORY_FRIEND = 1;
    public static final int CATEGORY_MESSAGE = 2;
    public static final int CATEGORY_APP = 3;
    public static final int CATEGORY_MORE = 4;
    public static final int CATEGORY_MIN = 0;
    public static final int CATEGORY_MAX = 5;

    /**
     * Created on first add. Several entries may share an id, and add without an id uses -1.
     */
    public Vector<CallbackItem> mCallbackList;

    static class CallbackItem {
        final int mId;
        final NdCallbackListener<?> mListener;

        CallbackItem(int id, NdCallbackListener<?> listener) {
            mId = id;
            mListener = listener;
        }
    }

    public NdCallbackListener<?> add(NdCallbackListener<?> listener) {
        add(-1, listener);
        return listener;
    }

    public NdCallbackListener<?> add(int id, NdCallbackListener<?> listener) {
        // Null listeners are not stored, and null is returned.
        if (listener == null)
            return null;

        if (mCallbackList == null)
            mCallbackList = new Vector<CallbackItem>();

        mCallbackList.add(new CallbackItem(id, listener));

        return listener;
    }

    /**
     * With isReplace, only the first entry holding the same id is destroyed and removed before the
     * new one is appended; any further entries with that id stay.
     */
    public NdCallbackListener<?> add(int id, NdCallbackListener<?> listener, boolean isReplace) {
        if (!isReplace)
            return add(id, listener);

        if (listener == null)
            return null;
        if (mCallbackList == null)
            mCallbackList = new Vector<CallbackItem>();
        int size = mCallbackList.size();
        for (int i = 0; i < size; ++i) {
            CallbackItem item = mCallbackList.elementAt(i);
            if (item.mId == id) {
                item.mListener.destroy();
                mCallbackList.remove(i);
                break;
            }
        }
        mCallbackList.add(new CallbackItem(id, listener));

        return listener;
    }

    public NdCallbackListener<?> remove(int id) {
        if (mCallbackList == null) {
            return null;
        }

        NdCallbackListener<?> firstListener = null;

        // Walking backwards keeps the indexes of unvisited entries valid while removing. Every
        // entry with the id is destroyed and removed, and the one returned, already destroyed, is
        // the first met from the end. For example, ids 5 (A), 7, 5 (B) return B.
        for (int i = mCallbackList.size() - 1; i >= 0; i--) {
            if (mCallbackList.elementAt(i).mId == id) {
                if (firstListener == null)
                    firstListener = mCallbackList.get(i).mListener;

                mCallbackList.get(i).mListener.destroy();
                mCallbackList.remove(i);
            }
        }

        return firstListener;
    }

    public NdCallbackListener<?> getCallback(int id) {
        if (mCallbackList == null) {
            return null;
        }

        NdCallbackListener<?> firstListener = null;

        // Returns the latest added listener for the id without destroying it, or null when there
        // is none.
        for (int i = mCallbackList.size() - 1; i >= 0; i--) {
            if (mCallbackList.elementAt(i).mId == id) {
                firstListener = mCallbackList.get(i).mListener;
                break;
            }
        }

        return firstListener;
    }

    public void clearNdCallbackListeners() {
        if (mCallbackList == null)
            return;

        for (int i = mCallbackList.size() - 1; i >= 0; --i) {
            mCallbackList.get(i).mListener.destroy();
        }
        mCallbackList.clear();
    }

    // 由Frame调用，通知加载状态和参数后初始化内容
    public final void initContent(boolean retry, int category) {
        _notifyLoadStatus(mLoadCounter > 0);

        _notifyParam();

        _initContent(retry, category);
    }

    protected abstract void _initContent(boolean retry, int category);

    /**
     * Re-initialises with retry set, skipping the load and parameter notifications that
     * initContent sends first.
     */
    public void onNewContent(int category) {
        _initContent(true, category);
    }

    public NdFrameInnerContent onConfigurationChanged(int newConfig) {
        return this;
    }

    /**
     * When UtilControlView has no intent, the background callback runs; otherwise
     * UtilControlView.showPreView(null) is called.
     */
    public void finish() {
        Intent intent = UtilControlView.getIntent();
        if (null == intent) {
            OnPlatFromBack();
        } else {
            UtilControlView.showPreView(null);
        }
    }

}
