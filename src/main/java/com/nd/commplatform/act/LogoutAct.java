/*
 * Sends a logout request to the platform server and reports the outcome to an NdCallbackListener.
 * req stores the context and listener, builds a fresh MessageHandler with three listeners, then
 * posts a request body built from the logout act code alone, with no parameters. The network
 * engine fills a BufferData kept in hashMap under the returned request id. When the engine signals
 * completion for that id, responseHttp parses the bytes and picks the result code. The handler
 * must exist before the post, since netPostGetData receives it.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 用户注销
 */
public class LogoutAct extends BaseAct {

    /**
     * Request id returned by netPostGetData. Each listener compares the incoming requestCode to
     * it, so events for any other id are ignored.
     */
    private int reqData;

    private MessageHandler messageHandler;

    private HttpResponse response;

    /**
     * Maps a request id to the buffer the engine writes into. Entries are added by reqData() and
     * dropped by closeHTTP().
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    
	/* 平台内部请求逻辑协议 */
	private final short ACT = ConstantActCode.ACT_LOGOUT;
    
    /**
     * Returns the request id straight away; the result itself arrives later through callBack.
     */
    public int req(Context context, NdCallbackListener listener) {
        this.ctx = context;
        this.callbackListener = listener;
        // Must run before reqData(), which passes messageHandler to the engine.
        netListener();
        LogDebug.d(TAG, "begin request data!", context);
        return reqData();
    }

    private void netListener() {
        messageHandler = new MessageHandler();

        messageHandler
                .setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

                    public void onProcessComplete(int requestCode, int result) {
                        if (requestCode == reqData) {
                            responseHttp(requestCode);
                        }
                    }
                });
        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            public void onBuildConnect(int requestCode, int errorCode) {
                // A connection failure reports -2 with whatever response is stored. Before any
                // reply has been parsed, that value is null.
                if (errorCode != 0) {
                    if (requestCode == reqData) {
                        callBack(response, -2,
                                null);
                    }
                }
            }
        });
        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            public void onProcessError(int requestCode, int errorCode,
                    Exception exception) {
                if (requestCode == reqData) {
                    if (errorCode != 0) {
                        // Cancels the transfer and drops the buffer before reporting -2.
                        closeHTTP();
                        callBack(response,
                                -2, null);
                    }
                }
            }
        });
    }

    private void responseHttp(int requestCode) {
        // Read the buffer first, because closeHTTP() removes it from hashMap.
        BufferData buff = hashMap.get(requestCode);
        closeHTTP();
        // An empty or missing body reports -3 without parsing.
        if (buff.getByteBuffer() == null || buff.getByteBuffer().length == 0) {
            callBack(response, -3, null);
            return;
        }
        response = new HttpResponse(buff.getByteBuffer());
        // A false isInvalidFlag() is treated as an unusable reply and also reports -3.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }

        int errCode = response.getErrorCode();
        if (errCode != 0) {
            // Error code 2 goes to rspSessionInvalid instead of the listener's callBack. For
            // example, code 5 is logged and passed to callBack as 5, while code 0 reaches callBack
            // as success.
            if (errCode == 2) {
                LogDebug.e(TAG, "this error code is " + errCode, ctx);
                rspSessionInvalid(response, errCode);
                return;
            }
            LogDebug.e(TAG, "this error code is " + errCode, ctx);
        } else {
            LogDebug.d(TAG, "success request data!", ctx);
        }
        callBack(response, errCode, null);
    }

    private void closeHTTP() {
        try {
            // Exceptions from cancelling are only printed, so the map entry is kept if the cancel
            // throws.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData buff = new BufferData();
        // setReqData() is evaluated as an argument before the post, so the body is built with the
        // current ctx.
        reqData = CNetHttpTransfer
                .getInstance()
                .netPostGetData(
                        AddressActUtil.getInstance().getUrlByAct(ACT,
                                Constant.url), setReqData(), buff, null,
                        messageHandler, ctx);
        hashMap.put(reqData, buff);
        return reqData;
    }

    private byte[] setReqData() {
        // Type byte 0 with no parameter map: the body is built from the act code and ctx alone.
        return new HttpRequest((byte) 0,
                ACT, ctx)
                .getHttpRequestData();
    }
}
