/*
 * Submits a phone number without a logged-in session, sending the device IMSI and the number
 * encrypted with DESede. The key is ConstantParam.appKey hex-decoded, and the ciphertext is
 * hex-encoded. The request is posted to action 17, and the response buffer is kept in hashMap
 * under the engine's request id. When the server answers 1002, the PubKey it returns is stored and
 * the same request is posted once more. fristReq limits this to a single retry, so a second 1002
 * reaches the listener. netListener must run before reqData, because the post uses messageHandler.
 */
package com.nd.commplatform.act;

import NdSecret.nd.secret.util.DESede;
import NdSecret.nd.secret.util.Hex;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.HashParam;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.ManageEmulatorIMEI;
import com.nd.commplatform.util.Util;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SetPhoneNumActNoLogin extends BaseAct{
	
    /** 数据请求ID */
	private int reqData;
	
	private MessageHandler messageHandler;
	
	/** Http返回解析器 */
	private HttpResponse retParser;
	
	/** 数据请求Id及相对Http返回数据*/
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer , BufferData>();
	
	/**手机号 */
	private String phoneNum;

	/** 第一次请求，用于密钥不正确时重新请求*/
    private boolean fristReq = true; 
	
	
	/**
	 * Unlike the other request paths, the request id is not returned to the caller.
	 */
	public void req(String phoneNum , Context ctx , NdCallbackListener listener)
	{
		this.ctx = ctx;
		callbackListener = listener;
		this.phoneNum = phoneNum;
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		reqData();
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
				// Connection failures report -2 without cancelling the transfer. retParser may be
				// null or left over from an earlier response.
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
					// Processing errors report -2, and the engine's errorCode is not forwarded.
					callBack(retParser, -2, null);
				}
			}
		});
	}
	
	private void responseHttp (int taskID) {
		BufferData buffer = hashMap.get(taskID);
		// hashMap.get must come before closeHTTP, which removes the entry for reqData.
		closeHTTP();
		
		if(buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0)
		{
			callBack(retParser, -3, null);
			return;
		}
		
		retParser = new HttpResponse(buffer.getByteBuffer());
		
		// A false flag is reported as -3, and parsing continues only when it is true.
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
			//密钥不正确
			else if(errorCode == 1002)
			{
				// First 1002: pukeyInvalid re-posts, and no callback fires for this response.
				// fristReq stays false afterwards, so any later 1002 on this instance goes
				// straight to the listener.
				if(fristReq)
				{
					pukeyInvalid();
					fristReq =false;
				}
				else
					callBack(retParser, errorCode, null);
			}
			else if(errorCode == 17001)
			{
				// 17001 and 17002 reach the listener unchanged, like other codes but without the
				// error log.
				callBack(retParser, errorCode,null);
			}
			else if(errorCode == 17002)
			{
				callBack(retParser, errorCode,null);
			}
			else
			{
				LogDebug.e(TAG, "this error code is " + errorCode, ctx);
				callBack(retParser, errorCode, null);
			}
		}
		else
		{
			LogDebug.d(TAG, "success request data!", ctx);
			callBack(retParser, errorCode, null);
		}
	}
	
	/**
	 * Stores the server's PubKey via Util.setRsaPubKey and then re-posts with the same handler.
	 * The new request id replaces reqData, and the old buffer was already removed by closeHTTP in
	 * responseHttp.
	 */
	private void pukeyInvalid(){
		LogDebug.e("Login", "Public key is invalid!", ctx);
		String pukey = retParser.getValueByParam("PubKey");

		Util.setRsaPubKey(ctx, pukey);
		
		reqData();
	}
	
	
	
	private void closeHTTP() {
		
		try{
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
	
			hashMap.remove(reqData);
		} catch (Exception e) {
	
			e.printStackTrace();
		}
	}
	
	private int reqData() {
		BufferData buffer = new BufferData();
		// Action 17 here matches the (short) 17 given to HttpRequest in setReqData; the two must
		// change together.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(17, Constant.url), setReqData(), buffer, null,
				messageHandler, ctx);//返回数据存放在buffer中
		hashMap.put(reqData, buffer);//将数据请求id与data数据放入hashmap中
		return reqData;
	}
	
	private byte[] setReqData() {
		return new HttpRequest((byte) 0, (short) 17,ctx).getHttpRequestData(setReqParam());
	}
	
	private HashMap<String,String> setReqParam()
	{
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashParam pairs = new HashParam();
		// IMSI is sent in clear beside the encrypted number.
		pairs.putParam("IMSI", ManageEmulatorIMEI.getIMSI(ctx));
		pairs.putParam("PhoneNum", encryptPhoneNum());
		return pairs;
	}
	
	private String encryptPhoneNum()
	{
		// Each exception is printed and the method returns null, so the PhoneNum parameter is then
		// null.
		byte[] key = Hex.hex2byte(ConstantParam.appKey);
		DESede des = new DESede(key);
		try {
			
			return Hex.byte2hex(des.encryptStr(phoneNum));
			
		} catch (InvalidKeyException e) {
			
			e.printStackTrace();
			
		} catch (NoSuchPaddingException e) {
			
			e.printStackTrace();
			
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
			
		} catch (BadPaddingException e) {
			
			e.printStackTrace();
			
		} catch (IllegalBlockSizeException e) {
			
			e.printStackTrace();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}	
		return null; 
	}

}
