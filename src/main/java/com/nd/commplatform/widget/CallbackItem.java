package com.nd.commplatform.widget;

import com.nd.commplatform.NdCallbackListener;

/**
 * One entry of NdFrameInnerContent's callback list: an id (-1 when none) and its listener.
 */
public class CallbackItem {
    public int mId;
    public NdCallbackListener<?> mListener;

    public CallbackItem(int id, NdCallbackListener<?> listener) {
        mId = id;
        mListener = listener;
    }
}
