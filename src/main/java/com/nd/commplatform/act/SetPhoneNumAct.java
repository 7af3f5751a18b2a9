/*
 * Binds a phone number through the set-phone-number action, using a post, listen and parse cycle
 * keyed by the engine's request id. req saves its arguments, builds the MessageHandler and then
 * posts the request, and the response buffer is parked in the map under that id. On success it
 * sets the global ConstantParam.hasPhoneNum to 1. It then hands the listener the response's
 * CanPayType value as an Integer.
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
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class SetPhoneNumAct extends BaseAct{
    private int reqData;
	private MessageHandler messageHandler;
	private HttpResponse retParser;
	private HashMap<Integer, BufferData> map = new HashMap<Integer , BufferData>();
	private String phoneNum;
	
	/**
	 * The listener gets an Integer payload only on success; every failure path passes null.
	 */
	public int req(String phoneNum , Context ctx , NdCallbackListener<Integer> listener)
	{
		this.phoneNum = phoneNum;
		this.ctx = ctx;
		callbackListener = listener;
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
				if(statusCode != 0 && requestId == reqData)
				{
					callBack(retParser, -2, null);
				}
			}
		});
		
		//服务器处理错误
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			public void onProcessError(int taskID, int errorCode, Exception e){
				if(taskID == reqData && errorCode != 0) {
					closeHTTP();
					// Processing errors are reported as -2 here, and the engine's errorCode is
					// dropped.
					callBack(retParser, -2, null);
				}
			}
		});
		
	}
	
	private void responseHttp (int taskID) {
		BufferData buffer = map.get(taskID);
		// closeHTTP removes the map entry, so the buffer has to be fetched first.
		closeHTTP();
		
		if(buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0)
		{
			callBack(retParser, -3, null);
			return;
		}
		
		retParser = new HttpResponse(buffer.getByteBuffer());
		
		// Only a true flag is accepted; false is reported to the listener as -3.
		if(!retParser.isInvalidFlag()) {
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(retParser, -3, null);
			return;
		}
		
		int errorCode = retParser.getErrorCode();
		if(errorCode != 0)
		{
			// Code 2 goes to the base class's session handling, and the listener is not called
			// here. Other nonzero codes reach callBack unchanged with a null payload.
			if(errorCode == 2)
			{
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				rspSessionInvalid(retParser,errorCode);
				return;
			}
			LogDebug.e(TAG, "this error code is " + errorCode, ctx);
			callBack(retParser, errorCode, null);
		}
		else
		{
			LogDebug.d(TAG, "success request data!", ctx);
			String mobileCanpay=retParser.getValueByParam("CanPayType");
			// A missing or blank CanPayType becomes "0", so the payload is then Integer 0. Any
			// other value must be a decimal integer, or Integer.valueOf throws
			// NumberFormatException before the callback runs.
			if(mobileCanpay==null||mobileCanpay.trim().equals("".trim())){
				mobileCanpay="0";
			}
			// Set before callBack, so the listener already sees the updated flag.
			ConstantParam.hasPhoneNum = 1;
			callBack(retParser, errorCode, Integer.valueOf(mobileCanpay));
		}
	}

	private void closeHTTP() {	
		try{
			// An exception from cancelling is printed and swallowed, which skips the map removal.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);	
			map.remove(reqData);
		} catch (Exception e) {	
			e.printStackTrace();
		}
	}
	
	private int reqData() {
		BufferData buffer = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(ConstantActCode.ACT_SET_PHONE_NUMBER, Constant.url), setReqData(), buffer, null,
				messageHandler, ctx);
		map.put(reqData, buffer);
		return reqData;
	}
	private byte[] setReqData() {
		return new HttpRequest((byte) 0, ConstantActCode.ACT_SET_PHONE_NUMBER,ctx).getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam()
	{
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam pairs = new HashParam();
		pairs.putParam("PhoneNum", phoneNum);
		return pairs;
	}
}
