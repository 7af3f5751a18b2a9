/*
 * Asks the server, under ACT_DELETE_LOGIN_RECORD, to delete a login record for one account name,
 * and on success also removes that account from the local AccountPool. req stores the name and
 * context, builds a handler, and posts the request with encryption byte 0. responseHttp, triggered
 * by completion of the matching session, cancels the transfer and parses the reply. On success the
 * local entry is deleted before the callback, which receives the account name as its extra
 * argument.
 */
package com.nd.commplatform.act;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.account.AccountPool;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantActCode;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.commplatform.util.LoginAccountPreferences;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class DeleteAccountAct extends BaseAct {
	private MessageHandler messageHandler;
	private int reqData;
	private HttpResponse response;
	/**
	 * One act code is used both for the URL lookup and for the request header, so the two cannot
	 * drift apart.
	 */
	private short ACT = ConstantActCode.ACT_DELETE_LOGIN_RECORD;
	/**
	 * Reply buffers keyed by session id, kept from reqData until closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();	
	private String accountName;
	/**
	 * Returns the session id; handler events with any other id are ignored.
	 */
	public int req(String accountName, Context context, NdCallbackListener listener) {
		this.accountName = accountName;
		this.ctx = context;
		this.callbackListener = listener;
		this.netListener();
		LogDebug.d(TAG, "begin request data!", context);
		Log.d(TAG, "account="+accountName);
		return this.reqData();
	}
	/**
	 * 监听网络事件
	 */
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			@Override
			public void onProcessComplete(int session, int result) {
				if(session == reqData) 
					responseHttp(session);
			}
		});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			@Override
			public void onBuildConnect(int session, int result) {
				if(result!=0)// 连接失败
					if(session == reqData)
						callBack(response, -2, null);
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			@Override
			public void onProcessError(int session, int result, Exception exception) {
				// Processing errors are reported as -2, the same code as a failed connection, not
				// as the engine's result.
				if(session == reqData && result!=0) {
					closeHTTP();
					callBack(response, -2, null);
				}
			}
		});
	}

	/**
	 * 解析服务器返回的信息
	 */
	private void responseHttp(int session) {
		BufferData buffer = hashMap.get(session);
		// The buffer is taken before closeHTTP removes its entry.
		this.closeHTTP();
		if(buffer.getByteBuffer()!=null && buffer.getByteBuffer().length!=0) {
			response = new HttpResponse(buffer.getByteBuffer());
		}else {
			callBack(response, -3, null);
			return;
		}
		// 数据无效，则返回
		if(!response.isInvalidFlag()){
			LogDebug.e(TAG, "Invalid data!", ctx);
			callBack(response, -3, null);
			return;
		}
		int errorCode = response.getErrorCode();
		if(errorCode != 0){
			// Code 2 goes to rspSessionInvalid and returns early, so no local deletion happens.
			if(errorCode == 2){ // session invalid
				LogDebug.e(TAG, "this error code is "+ errorCode, ctx);
				rspSessionInvalid(response, errorCode);
				return;
			}else {
				LogDebug.e(TAG, "this error code is "+ errorCode, ctx);
			}
		}else{
			Log.d(TAG,"accountname="+ accountName + ",pref username="+LoginAccountPreferences.getUserName(ctx));
				// The local record is removed only when the server reports 0; on any other error
				// code the pool keeps the account.
				AccountPool.delete(ctx, accountName);
			LogDebug.d(TAG, "success request data!", ctx);
		}
		// The account name is passed back so the caller knows which entry the result refers to.
		callBack(response, errorCode, accountName);
	}
	/**
	 * 关闭http 连接
	 */
	private void closeHTTP() {
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove(reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 发起请求
	 */
	private int reqData() {
		BufferData buffer = new BufferData();
		CNetHttpTransfer tran = CNetHttpTransfer.getInstance();
		reqData = tran.netPostGetData(AddressActUtil.getInstance().getUrlByAct(ACT, Constant.url), this.setReqData(), 
				buffer, null, messageHandler, ctx);
		hashMap.put(reqData, buffer);
		return reqData;
	}
	/**
	 * 设置请求数据请求头部
	 */
	private byte[] setReqData() {
		// Encryption byte 0 here, where the verify-code acts use 2.
		return new HttpRequest((byte) 0 ,ACT,ctx).getHttpRequestData(this.setReqParam());
	}

	/**
	 * 设置请求参数 
	 */
	private HashMap<String, String> setReqParam() {
		LogDebug.d("TAG", "Set request parameters!", ctx);
		HashMap<String, String> hash = new HashMap<String, String>();
		// The account name is sent under the key UserName.
		hash.put("UserName", accountName);
		return hash;
	}
}
