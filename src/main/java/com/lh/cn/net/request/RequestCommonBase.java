/*
 * Sends a request through CNetHttpTransfer and routes the network outcome back to an
 * NdCallbackListener. req creates the response object, serializes the request, posts it with this
 * instance's MessageHandler and keeps the returned id. The three listeners set up by netListener
 * ignore any event whose id differs, then pass mResponse to callBack. Connection and processing
 * failures overwrite the response with code -1 and a localized message. If a completed reply to
 * any request other than RequestFromInit carries result 20005, an init request is sent first and
 * the original response is delivered only after it returns.
 */
package com.lh.cn.net.request;

import android.content.Context;

import com.lh.cn.net.Constant;
import com.lh.cn.net.NdCallbackListener;
import com.lh.cn.net.netengine.CNetHttpTransfer;
import com.lh.cn.net.netengine.MessageHandler;
import com.lh.cn.net.response.ResponseBase;
import com.lh.cn.net.response.ResponseFromInit;
import com.lh.cn.r.SdkR;

/**
 * ClassName:RequestCommonBase
 * common class
 */
public abstract class RequestCommonBase<T extends ResponseBase> extends RequestBase {
	protected final String TAG = getClass().getSimpleName();
	//实例化一个response
    protected T mResponse;
    protected NdCallbackListener<T> callbackListener;
    	
	public RequestCommonBase(int requestType, long timeStamp, String sessionNumber, int siteFlat, int encodeType)
    {
		super(requestType, timeStamp, sessionNumber, siteFlat, encodeType);
		netListener();
    }

	public RequestCommonBase(int requestType, long timeStamp, String sessionNumber, int siteFlat, int encodeType, Context ctx,
			NdCallbackListener<T> callbackListener) {
		super(requestType, timeStamp, sessionNumber, siteFlat, encodeType);
		this.ctx = ctx;
		this.callbackListener = callbackListener;

		netListener();
	}

	protected void callBack(T response) {
		callBack(false, response);
	}

	protected void callBack(boolean init, T response) {
		// Nothing is delivered once the listener reports that it is destroyed; the init flag has
		// no effect here.
		if (callbackListener.isDestroy()) {
			return;
		}
		callbackListener.callback(response.getCode(), response);
	}

	/**
	 * data response
	 */
	private MessageHandler messageHandler;
	private int requestId;
	protected Context ctx;
	
	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(
				new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int requestId, int statusCode) {
						if (requestId == RequestCommonBase.this.requestId) {
							// 20005: the session has to be renewed by an init request before answering
							if(!(RequestCommonBase.this instanceof RequestFromInit) && 20005==mResponse.getResult()){
								RequestFromInit req = new RequestFromInit(
										ctx, new NdCallbackListener<ResponseFromInit>() {
											@Override
											public void callback(int code, ResponseFromInit response) {
												// Delivers this request's own mResponse, not the
												// init response received here.
												callBack(mResponse);
											}
										});
								req.req();
							}else{
								callBack(mResponse);
							}
						}
					}
				});
		messageHandler.setOnBuildConnectListener(
				new MessageHandler.OnBuildConnectListener() {

					@Override
					public void onBuildConnect(int requestId, int statusCode) {
						// Only a non-zero status counts as a failed connection.
						if (statusCode != 0 && requestId == RequestCommonBase.this.requestId) {
							mResponse.setCode(-1);
							mResponse.setDesc(ctx
									.getString(SdkR.string.nd_my_str_request_connect_fail));
							callBack(mResponse);
						}
					}
				});
		messageHandler.setOnProcessErrorListener(
				new MessageHandler.OnProcessErrorListener() {

					@Override
					public void onProcessError(int requestId, int statusCode,
							Exception exception) {
						if (requestId == RequestCommonBase.this.requestId && statusCode != 0) {
							mResponse.setCode(-1);
							mResponse.setDesc(ctx
									.getString(SdkR.string.nd_my_str_net_work_error));
							callBack(mResponse);
						}
					}
				});

	}


    public int req()
    {
		// A new response is created on every call, before posting, because the listeners write to
		// mResponse and deliver it.
		mResponse = initResponse();
    	byte[] data = getData().getData();
		requestId = CNetHttpTransfer.getInstance().netPostGetData(mResponse, Constant.API_URL, data, null, messageHandler, ctx);
		return requestId;
    }
    
	protected abstract T initResponse();
}
