/*
 * Asks the server to send a registration verify code to a phone number, then reports the result
 * through the base class callback. req stores the number, context and listener, builds a new
 * MessageHandler, and then posts the request. The transfer engine fills a BufferData, which is
 * kept in the map under the returned request id. Completion, connection-error and processing-error
 * events count only when they carry that id. netListener must run before reqData, because the post
 * hands messageHandler to the engine.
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

public class SendRegisterVerifyCodeAct extends BaseAct {

private int reqData;
private MessageHandler messageHandler;
private HttpResponse retParser;
private HashMap<Integer, BufferData> map = new HashMap<Integer, BufferData>();
private String phoneNo;

/**
 * Returns the engine's request id and stores it in reqData. A second call overwrites the stored
 * id, so events still carrying the earlier id no longer match any listener check.
 */
public int req (String PhoneNo , Context ctx , NdCallbackListener listener) {
	this.phoneNo = PhoneNo;
	this.ctx = ctx;
	this.callbackListener = listener;
	netListener();
	LogDebug.d(TAG, "begin request data!", ctx);
	return reqData();
}

private void netListener() {
	messageHandler = new MessageHandler();
	//网络响应
	messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
		public void onProcessComplete(int requestId, int statusCode) {
			if(requestId == reqData)
			{
				responseHttp(requestId);
			}
		}
	});
	
	//网络链接错误
	messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
		public void onBuildConnect(int requestId, int statusCode){
			// A nonzero status means the connection failed. -2 is reported without cancelling the
			// transfer, and retParser is whatever an earlier response left, or null if there was
			// none.
			if(statusCode != 0 && requestId == reqData)
			{
				callBack(retParser, -2, null);
			}
		}
	});
	
	//服务器处理错误
	messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
		public void onProcessError(int taskID, int errorCode, Exception e){
			// Forwards the engine's own error code to the listener, whereas a connection failure
			// always reports -2.
			if(taskID == reqData && errorCode != 0) {
				closeHTTP();
				callBack(retParser, errorCode, null);
			}
		}
	});
	
}

/**
 * Reports -3 for an empty body or for a response that fails the flag check. Code 2 goes to
 * rspSessionInvalid instead of callBack. Any other code, including 0 for success, reaches callBack
 * with a null payload.
 */
private void responseHttp (int taskID) {
	BufferData buffer = map.get(taskID);
	// The buffer must be read before closeHTTP removes it from the map; otherwise this would get
	// null.
	closeHTTP();
	if(buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0)
	{
		callBack(retParser, -3, null);
		return;
	}
	
	retParser = new HttpResponse(buffer.getByteBuffer());
	
	// Processing continues only when isInvalidFlag returns true; false is reported as -3.
	if(!retParser.isInvalidFlag()) {
		LogDebug.e(TAG, "Invalid data!", ctx);
		callBack(retParser, -3, null);
		return;
	}
	
	int errorCode = retParser.getErrorCode();
	if(errorCode != 0)
	{
		if(errorCode == 2)
		{
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			rspSessionInvalid(retParser,errorCode);
			return;
		}
		LogDebug.e(TAG, "this error code is " + errorCode, ctx);
	}
	else
	{
		LogDebug.d(TAG, "success request data!", ctx);
	}
	callBack(retParser, errorCode, null);
}

private void closeHTTP() {
	try{
		// If the cancel throws, the exception is printed and the map entry stays in place, but the
		// caller still goes on to its callback.
		CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
		map.remove(reqData);
	} catch (Exception e) {
		e.printStackTrace();
	}

}

private int reqData() {
	BufferData buffer = new BufferData();
	reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_SEND_REGISTER_VERIFY_CODE, Constant.url), setReqData(), buffer, null,
			messageHandler, ctx);
	map.put(reqData, buffer);
	return reqData;
}

private byte[] setReqData() {
	return new HttpRequest((byte) 2, ConstantActCode.ACT_SEND_REGISTER_VERIFY_CODE, ctx).getHttpRequestData(setReqParam());
}

private HashMap<String,String> setReqParam(){
	LogDebug.d("TAG", "Set request parameters!", ctx);
	HashMap<String,String> pairs = new HashMap<String,String>();
	
	pairs.put("PhoneNo", phoneNo);
	return pairs;
}
}
