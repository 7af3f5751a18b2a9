package com.nd.common.net.engine;

import android.content.Context;

import com.nd.common.net.request.BaseRequest;

/**
 * The transfer engine of the analytics requests; HttpTransferService does the work.
 */
public abstract class CNetHttpTransfer {

    private static CNetHttpTransfer instance;

    public static synchronized CNetHttpTransfer getInstance() {
        if (instance == null) {
            instance = new HttpTransferService();
        }
        return instance;
    }

    /**
     * Sends the request; its callbacks get the result. Returns the session id of the transfer.
     */
    public abstract int netPostGetData(Context ctx, BaseRequest httpRequest);
}
