/*
 * Fetches address data with an HTTP GET to Constant.addressBaseUrl followed by a caller-supplied
 * suffix, and reports the outcome through the inherited callBack. req stores the context, suffix
 * and listener. Then netListener builds a fresh MessageHandler, and only after that does reqData
 * start the transfer, since netGetData takes that handler. The response buffer waits in hashMap
 * under the request id until completion or error, when closeHTTP cancels the transfer and drops
 * the entry. Outcomes are 0 with the UTF-8 body, -2 on a connect or transfer error, and -3 on an
 * empty body.
 */
package com.nd.commplatform.address.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class AddressAct extends BaseAct{
	//实例变量区
	private MessageHandler messageHandler;
	private Context ctx;
	/**
	 * Holds the id that netGetData returned for the latest request; every listener compares
	 * against it, so events carrying any other id are ignored.
	 */
	private int reqData;
	private String urlParam;
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer,BufferData>();
	
	
	/**
	 * 请求地址数据
	 * @param ctx	上下文
	 * @param urlParam urlParam参数
	 * @param listener 回调接口
	 * @return 网络接口返回值
	 */
	public int req(Context ctx,String urlParam,NdCallbackListener<String> listener){
		this.ctx = ctx;
		this.urlParam = urlParam;
		this.callbackListener = listener;		
		netListener();
		LogDebug.d(TAG,"begin request data!",ctx);
		return reqData();
	}

	//实例方法区
	/**
	 * 监听
	 */
	private void netListener(){
		messageHandler =new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
			public void onProcessComplete(int requestId, int code) {
				if (requestId == reqData){
					responseHttp(requestId);
				}
			}
		});
		//网络连接
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			public void onBuildConnect(int requestId, int code) {
				if (code != 0){
					if (requestId == reqData){
						callBack(response,-2,null);
					}
				}
			}
		});
		//network connection disconnected
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
			
			public void onProcessError(int requestId, int code, Exception exception) {
				if (requestId == reqData && code != 0){
					closeHTTP();
					callBack(response,-2,null);
				}
			}
		});
	}
	
	/**
	 * 处理地址请求的响应
	 * @param requestId 网络接口返回值
	 */
	private void responseHttp(int requestId){
		// The buffer is read before closeHTTP runs, because closeHTTP removes this entry from
		// hashMap.
		BufferData buffer = hashMap.get(requestId);
		closeHTTP();
		// Code -3 covers both a null buffer and a zero-length one.
		if (buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0){
			callBack(response,-3,null);
			return;
		}
		byte[] returnData = buffer.getByteBuffer();
		String data;
		try {
			data = new String(returnData,"utf-8");
			callBack(response,0,data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 关闭http的连接
	 */
	private void closeHTTP(){
		try {
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData, messageHandler);
			hashMap.remove((Object)reqData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求数据
	 * @return 网络接口返回值
	 */
	private int reqData(){
		BufferData bufferData = new BufferData();
		reqData = CNetHttpTransfer.getInstance().netGetData(Constant.addressBaseUrl+urlParam, bufferData, null, messageHandler, ctx);
		// The buffer is kept so that responseHttp can look up the buffer this transfer fills, by
		// its id.
		hashMap.put(reqData, bufferData);
		return reqData;
	}
}
