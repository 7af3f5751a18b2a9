/*
 * Queries the status of one order by its serial and hands an NdOrderStatusInfo to the callback
 * listener. req stores the inputs, builds a fresh MessageHandler with three listeners, then posts
 * the request. The request id returned by the network layer is kept in reqData, and each listener
 * ignores events for any other id. The response bytes land in a BufferData kept in hashMap under
 * that id; responseHttp reads it, closeHTTP cancels the transfer and drops the entry, and error
 * code 0 leads to saveResponse.
 */
package com.nd.commplatform.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.inner.entry.NdOrderStatusInfo;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class OrderStatusSearchAct extends BaseAct<NdOrderStatusInfo> {

    /**
     * Id of the request in flight, returned by netPostGetData; the listeners compare incoming ids
     * to it, and closeHTTP cancels by it.
     */
    private int reqData;
    private String mOrderSerial;

    private short ACT = 108;

    /**
     * Null until a body has been parsed, so the -2 callbacks pass whatever this holds.
     */
    private HttpResponse response;
    private MessageHandler messageHandler;
    /**
     * Maps a request id to the buffer the network layer fills; an entry lives from reqData until
     * closeHTTP.
     */
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    public OrderStatusSearchAct() {
    }

    /**
     * Returns the request id. netListener must run first because the handler it creates is passed
     * to the post call.
     */
    public int req(String sOrderSerial, Context ctx, NdCallbackListener<NdOrderStatusInfo> callbackListener) {
        this.mOrderSerial = sOrderSerial;
        this.ctx = ctx;
        this.callbackListener = callbackListener;

        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        return reqData();
    }

    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
            public void onProcessComplete(int requestId, int length) {
                if (requestId == reqData) {
                    responseHttp(requestId);
                }
            }
        });

        messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
            @Override
            public void onBuildConnect(final int inRequestId, int inLeng) {
                // A zero length is ignored; any other length for the current request reports -2
                // without cancelling the transfer.
                if (0 != inLeng) {
                    if (inRequestId == reqData) {
                        callBack(response, -2, null);
                    }
                }
            }
        });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int inRequestId, int leng, Exception e) {
                if (inRequestId == reqData) {
                    if (0 != leng) {
                        // Cancels before reporting -2; an error with zero length or for another id
                        // is ignored.
                        closeHTTP();
                        callBack(response, -2, null);
                        return;
                    }
                }
            }
        });
    }

    private void responseHttp(int requestId) {
        // The buffer is read before closeHTTP, which removes it from the map.
        BufferData inByte = hashMap.get(requestId);
        closeHTTP();

        if (inByte.getByteBuffer() == null || inByte.getByteBuffer().length == 0) {
            callBack(response, -3, null);
            return;
        }

        response = new HttpResponse(inByte.getByteBuffer());
        // Parsing continues only when isInvalidFlag() returns true; false is reported as -3, the
        // same as an empty body.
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

        NdOrderStatusInfo orderStatus = new NdOrderStatusInfo();

        String OrderStatus = response.getValueByParam("OrderStatus");
        // A missing or blank status becomes "0" so Integer.valueOf gets a number, e.g. "  " trims
        // to empty and yields status 0; GoodsCount below is handled the same way.
        if (OrderStatus == null || OrderStatus.trim().equals("".trim())) {
            OrderStatus = "0";
        }
        String GoodsId = response.getValueByParam("GoodsId");
        String GoodsInfo = response.getValueByParam("GoodsInfo");
        String GoodsCount = response.getValueByParam("GoodsCount");
        if (GoodsCount == null || GoodsCount.trim().equals("".trim())) {
            GoodsCount = "0";
        }
        String PayDescription = response.getValueByParam("PayDescription");

        orderStatus.setOrderStatus(Integer.valueOf(OrderStatus));
        orderStatus.setGoodsId(GoodsId);
        // GoodsInfo from the response is stored as the goods name.
        orderStatus.setGoodsName(GoodsInfo);
        orderStatus.setGoodsCount(Integer.valueOf(GoodsCount));
        orderStatus.setPayDescription(PayDescription);

        callBack(response, errorCode, orderStatus);
    }

    private void closeHTTP() {
        try {
            // Any exception is printed and not rethrown; if the cancel throws, the remove is
            // skipped.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
            hashMap.remove(reqData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData outByteBuffer = new BufferData();
        // Posts to the URL resolved for this act under Constant.payUrl, then stores the buffer
        // under the returned id for responseHttp.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(
                AddressActUtil.getInstance().getUrlByAct(ACT, Constant.payUrl), setReqData(), outByteBuffer, null, messageHandler, ctx);
        hashMap.put(reqData, outByteBuffer);
        return reqData;
    }

    private byte[] setReqData() {
        // The request uses type byte 2, the act code and the single CooOrderSerial parameter.
        return (new HttpRequest((byte) 2, ACT, ctx)).getHttpRequestData(setReqParam());
    }

    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> reqParam = new HashMap<String, String>();
        reqParam.put("CooOrderSerial", mOrderSerial);
        return reqParam;
    }
}
