/*
 * Pairs a page id with its content object and behaviour flags, forming one entry of an
 * NDControlCenter stack.
 */
package com.nd.commplatform.controlcenter;

import com.nd.commplatform.widget.NdFrameInnerContent;

class ControlCenterView {

    public static final int FLAG_Multi_instance = 1;
    public static final int FLAG_None = 0;
    public static final int FLAG_new = 1 << 1;

    protected int mId;
    protected int mFlag;
    protected NdFrameInnerContent mContent;

    public ControlCenterView(int aId, NdFrameInnerContent aContent) {
        mId = aId;
        mContent = aContent;
        // Every entry starts with FLAG_Multi_instance (1), so showView builds a fresh instance for
        // it unless setFlag clears that bit.
        mFlag = FLAG_Multi_instance;
    }

    public int getId() {
        return mId;
    }

    public NdFrameInnerContent getContent() {
        return mContent;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int aFlag) {
        mFlag = aFlag;
    }

}
