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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests Constant.addressUrl, a fixed URL with no caller suffix. The "Ver" and "Data" fields are
 * reported as a map under the keys "ver" and "data". Failures report -2 (connect or transfer
 * error) or -3 (empty body or a body that is not a JSON object).
 */
public class CheckAddressAct extends BaseAct{
	//实例变量区
	private MessageHandler messageHandler;
	private Context ctx;
	private int reqData;
	private HttpResponse response;
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer,BufferData>();
	
	
	/**
	 * 请求地址版本检测
	 * @param ctx 上下文
	 * @param listener 回调接口
	 * @return 网络接口返回值
	 */
	public int req(Context ctx,NdCallbackListener<HashMap<String,String>> listener){
		this.ctx = ctx;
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
				// Only the id from the latest req call is handled. Events for an earlier id are
				// ignored.
				if (requestId == reqData){
					responseHttp(requestId);
				}
			}
		});
		//网络连接
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
			
			public void onBuildConnect(int requestId, int code) {
				// A connect code of 0 means success. Any other code for the current request
				// reports -2.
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
	 * 处理地址检测的响应，解析出版本和数据
	 * @param requestId 网络接口返回值
	 */
	private void responseHttp(int requestId){
		BufferData buffer = hashMap.get(requestId);
		// Cancelling and removing the buffer entry comes first, so it happens whether or not the
		// body is usable.
		closeHTTP();
		if (buffer.getByteBuffer() == null || buffer.getByteBuffer().length == 0){
			callBack(response,-3,null);
			return;
		}
		byte[] returnData = buffer.getByteBuffer();
		String data;
		try {
			data = new String(returnData,"utf-8");
			// A body that is not a JSON object goes to the JSONException catch below, which
			// reports -3 for it.
			JSONObject jsonObject = new JSONObject(data);
			String ver = getJsonValue(jsonObject,"Ver");
			String addrData = getJsonValue(jsonObject, "Data");
			// Both keys are always put. A field that is missing or JSON null is stored with a null
			// value.
			HashMap<String,String> chekMap = new HashMap<String,String>();
			chekMap.put("ver", ver);
			chekMap.put("data", addrData);
			callBack(response, 0, chekMap);
		} catch (JSONException e) {
			e.printStackTrace();
			callBack(response, -3, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns null for a null object, an absent key or an explicit JSON null. Otherwise returns
	 * the value from getString. A JSONException there also yields null.
	 */
	private String getJsonValue(JSONObject jsonObject, String key) {
		if (null == jsonObject) {
			return null;
		}
		if (!jsonObject.isNull(key)) {
			try {
				return jsonObject.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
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
		reqData = CNetHttpTransfer.getInstance().netGetData(Constant.addressUrl, bufferData, null, messageHandler, ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}
}
