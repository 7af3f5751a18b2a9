/*
 * Carries a keyed parameter map, tagged with a message id, that UtilControlView stores by that id.
 */
package com.nd.commplatform.controlcenter;

import java.util.HashMap;

public class ContentMessage {

    protected HashMap<String, Object> mParam;

    protected int mSenderId;

    protected int mReceivedId;

    protected int mId;

    public ContentMessage(int aId) {
        this(aId, -1, -1);
    }

    public ContentMessage(int aId, int aSenderId, int aReceiverId) {
        mId = aId;
        mSenderId = aSenderId;
        mReceivedId = aReceiverId;
        mParam = new HashMap<String, Object>();
    }

    public int getId() {
        return mId;
    }

    public Object put(String aKey, Object aObject) {
        // Because the key is removed first, the put below always returns null, never the prior
        // value.
        mParam.remove(aKey);
        return mParam.put(aKey, aObject);
    }

    public Object get(String aKey) {
        return mParam.get(aKey);
    }

    public Object remove(String aKey) {
        return mParam.remove(aKey);
    }

    /**
     * After this, get, put and remove(String) throw NullPointerException, so the message must not
     * be reused.
     */
    public void remove() {
        mParam = null;
    }

}
