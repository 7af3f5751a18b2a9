/*
 * Fetches registration details with a parameterless request and hands the returned user name
 * string to the callback, storing two values in static ConstantParam fields on the way. req builds
 * a MessageHandler whose three listeners act only on the current request id in reqData, then
 * posts. The id maps to a BufferData in hashMap until closeHTTP cancels the transfer and removes
 * it. responseHttp checks the body and routes error code 0 to saveResponse, code 2 to
 * rspSessionInvalid and any other code straight to the callback.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

/**
 * 注册信息获取
 */
public class ReadyRegistAccountAct extends BaseAct {

    /**
     * Request id from netPostGetData, used to filter listener events and to cancel.
     */
    private int reqData;

    /**
     * Null until a body is parsed; the -2 callbacks pass whatever it holds.
     */
    private HttpResponse response;
    private MessageHandler messageHandler;
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private final short ACT = ConstantActCode.ACT_GET_REGISTER_ACCOUNT;

    public ReadyRegistAccountAct() {

    }

    /**
     * The handler must exist before reqData posts, since the post takes it; returns the request
     * id.
     */
    public int req(Context ctx, NdCallbackListener callbackListener) {
        this.ctx = ctx;
        this.callbackListener = callbackListener;

        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            public void onProcessComplete(int requestId, int statusCode) {
                if (requestId == reqData) {
                    responseHttp(requestId);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(final int inRequestId, int statusCode) {
                // A build-connect event with status 0 is ignored. Otherwise -2 is reported.
                if (0 != statusCode) {
                    if (inRequestId == reqData) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int inRequestId, int statusCode, Exception e) {
                if (inRequestId == reqData) {
                    if (0 != statusCode) {
                        // Cancel comes before the -2 report; a zero status or another id is
                        // ignored.
                        closeHTTP();
                        callBack(response, -2, null);
                        return;
                    }
                }
            }
        });
    }

    private void responseHttp(int requestId) {
        // Read the buffer first: closeHTTP removes it from the map.
        BufferData buffer = hashMap.get(requestId);
        closeHTTP();

        if (buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0) {
            callBack(response, -3, null);
            return;
        }

        response = new HttpResponse(buffer.getByteBuffer());
        // Only a true isInvalidFlag() lets parsing continue; false is treated like an empty body
        // and reported as -3.
        if (!response.isInvalidFlag()) {
            LogDebug.e(TAG, "Invalid data!", ctx);
            callBack(response, -3, null);
            return;
        }
        int errorCode = response.getErrorCode();

        // 成功
        if (errorCode == 0) {
            LogDebug.d(TAG, "success request data!", ctx);
            saveResponse(errorCode);
        }
        // 账户过期
        else if (errorCode == 2) {
            LogDebug.e(TAG, "this error code is " + errorCode, ctx);
            rspSessionInvalid(response, errorCode);
        }
        // 根据错误码 返回错误信息 失败
        else {
            LogDebug.e(TAG, "this error code is " + errorCode, ctx);
            callBack(response, errorCode, null);
        }
    }

    private void saveResponse(int errorCode) {
        String hasPhoneNum = response.getValueByParam("HasPhoneNum");
        // A missing or blank HasPhoneNum stores 0; otherwise the text is parsed, e.g. "1" stores
        // 1.
        if (hasPhoneNum == null || hasPhoneNum.trim().equals("".trim())) {
            ConstantParam.hasPhoneNum = 0;
        } else {
            ConstantParam.hasPhoneNum = Integer.valueOf(hasPhoneNum);
        }
        String userName = response.getValueByParam("UserName");
        String smsServer = response.getValueByParam("SmsServerPhoneNum");
        // A blank or missing SMS number leaves the previous static value in place.
        if (smsServer != null && !smsServer.trim().equals("".trim())) {
            ConstantParam.smsServerPhoneNum = smsServer;
        }

        // The result object passed on is the UserName string.
        callBack(response, errorCode, userName);
    }

    private void closeHTTP() {
        try {
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData buffer = new BufferData();
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url), setReqData(), buffer, null, messageHandler, ctx);
        hashMap.put(reqData, buffer);
        return reqData;
    }

    private byte[] setReqData() {
        // Type byte 0 and no parameters: the body carries only what HttpRequest builds from the
        // act code and context.
        return (new HttpRequest((byte) 0, ACT, ctx)).getHttpRequestData();
    }

}
