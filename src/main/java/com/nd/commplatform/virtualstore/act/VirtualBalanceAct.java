/*
 * Requests the user's virtual currency balance over HTTP and delivers the parsed result to a
 * callback. req stores the context and listener, registers handlers on a new MessageHandler, then
 * posts the request and keeps its BufferData under the returned request ID. Each handler acts only
 * when the reported ID matches reqData, and a second req replaces both the handler and that ID. On
 * completion the buffer is decoded into an HttpResponse. On success its fields fill an
 * NdVirtualCurrencyBalance and update shared values in ConstantParam.
 */
package com.nd.commplatform.virtualstore.act;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.act.BaseAct;
import com.nd.commplatform.constant.Constant;
import com.nd.commplatform.constant.ConstantParam;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.http.HttpRequest;
import com.nd.commplatform.http.HttpResponse;
import com.nd.commplatform.util.AddressActUtil;
import com.nd.commplatform.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * 虚拟余额AcT
 *
 * 协议号：621
 */
public class VirtualBalanceAct extends BaseAct {

	/**
	 * 协议号
	 */
	private final short ACT = 621;

	/**
	 * Last decoded response. It stays null until a completion arrives with a non-empty buffer, so
	 * callbacks sent before that receive null.
	 */
	private HttpResponse response;

	private MessageHandler messageHandler;


	/**
	 * Maps request IDs to the buffers the transfer fills; entries are removed in closeHTTP.
	 */
	private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
	
	/**
	 * ID of the outstanding request, compared against every handler event; events for other IDs
	 * are ignored.
	 */
	private int reqData;

	/**
	 * 客户端API调用虚拟余额协议请求入口
	 * 
	 * @param ctx
	 *            上下文对象
	 * @param callbackListener
	 *            UI回调对象
	 * @return 发送的请求编号
	 */
	public int req(Context ctx,
			NdCallbackListener<NdVirtualCurrencyBalance> callbackListener) {

		this.ctx = ctx;
		this.callbackListener = callbackListener;
		// Handlers are registered before the request is posted, so the handler passed to the
		// transfer already carries them.
		netListener();
		LogDebug.d(TAG, "begin request data!", ctx);
		return reqData();
	}

	private void netListener() {
		messageHandler = new MessageHandler();
		messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

					@Override
					public void onProcessComplete(int requestID, int result) {
						if (requestID == reqData) {
							responseHttp(requestID);
						}
					}
				});
		messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

			@Override
			public void onBuildConnect(int requestID, int connectType) {
				// A non-zero connect type for this request is reported to the callback as -2.
				if (connectType != 0) {
					if (requestID == reqData) {
						callBack(response, -2, null);
					}
				}
			}
		});
		messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

			@Override
			public void onProcessError(int requestID, int result, Exception ex) {
				if (requestID == reqData) {
					if (result != 0) {
						closeHTTP();
						callBack(response, -2, null);
					}
				}
			}
		});
	}

	/**
	 * Codes passed to callBack: -3 for an empty buffer or for a response whose isInvalidFlag is
	 * false. Code 2 goes to rspSessionInvalid, 0 is parsed by saveResponse, and any other server
	 * code is passed through unchanged.
	 */
	private void responseHttp(int reqData) {
		BufferData bufferData = hashMap.get(reqData);
		// The transfer is cancelled and the map entry dropped before decoding; the buffer is
		// already held in the local variable.
		closeHTTP();
		if (bufferData.getByteBuffer() != null
				&& bufferData.getByteBuffer().length != 0) {
			response = new HttpResponse(bufferData.getByteBuffer());
			if (!response.isInvalidFlag()) {
				LogDebug.e(TAG, "Invalid data!", ctx);
				callBack(response, -3, null);
				return;
			}

			int errorCode = response.getErrorCode();
			if (errorCode == 0) {
				LogDebug.d(TAG, "success request data!", ctx);
				saveResponse(errorCode);
			} else if (errorCode == 2) {
				LogDebug.e(TAG, "this error code is "
						+ errorCode, ctx);
				rspSessionInvalid(response, errorCode);
			} else {
				LogDebug.e(TAG, "this error code is "
						+ errorCode, ctx);
				callBack(response, errorCode, null);
			}
			return;
		} else {
			callBack(response, -3, null);
		}
	}

	// 解析数据
	private void saveResponse(int errorCode) {
		ConstantParam.needCheckPayPassword = response
				.getValueByParam("NeedCheckPayPassword");
		String hasSetPayPassword = response
				.getValueByParam("HasPassword");
		// A missing HasPassword counts as set; otherwise only "1" after trimming counts, so "0" or
		// "yes" give false.
		ConstantParam.hasSetPassword = hasSetPayPassword == null ? true
				: hasSetPayPassword.trim().equals("1");
		NdVirtualCurrencyBalance vb = new NdVirtualCurrencyBalance();
		String name = response
				.getValueByParam("Name");
		String ratio = response.getValueByParam("Ratio");
		String unit = response.getValueByParam("Unit");
		String currencyType = response.getValueByParam("Money");
		NdVirtualCurrency.NdVirtualCurrencyType type = NdVirtualCurrency.NdVirtualCurrencyType.BEAN91;
		// Only "1" selects CUSTOM; null, blank, "0" or any other value leave BEAN91.
		if (currencyType != null && !currencyType.trim().equals("")
				&& !currencyType.equals("0")) {
			if (currencyType.equals("1")) {
				type = NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM;
			}
		} else {
			type = NdVirtualCurrency.NdVirtualCurrencyType.BEAN91;
		}

		NdVirtualCurrency virtualCurrency = new NdVirtualCurrency();
		virtualCurrency.setType(type);
		virtualCurrency.setName(name);
		virtualCurrency.setRatio(Integer.parseInt(ratio));
		virtualCurrency.setUnit(unit);
		vb.setCurrency(virtualCurrency);
		String balance = response.getValueByParam("Balance");
		if (balance != null && !balance.trim().equals("")) {
			double b = Double.parseDouble(balance);
			// Formats to exactly two decimals with a '.' decimal separator, so 3.5 becomes
			// 3.50.
			DecimalFormat df3 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 
			balance = df3.format(b);
		}
		// The shared balance holds the formatted text, or the raw value when that is null or
		// blank; for example, "12.3" is stored as "12.30", and the numeric balance 12.3 is set on
		// vb.
		ConstantParam.balance_virtual = balance;
		if (balance != null && balance.length() > 0) {
			vb.setBalance(Double.parseDouble(balance));
			
		}
		callBack(response ,errorCode, vb);

	}

	private void closeHTTP() {
		try {
			// Exceptions from cancelling are printed and swallowed, so a failed cancel does not
			// stop the caller from reaching its callback.
			CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
					messageHandler);
			hashMap.remove(reqData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给HTTP服务器提交数据
	 * 
	 * @return requestID
	 */
	private int reqData() {
		BufferData bufferData = new BufferData();
		// The URL is looked up from act 621 and the shop base URL; the transfer writes the reply
		// into bufferData and reports progress through messageHandler.
		reqData = CNetHttpTransfer.getInstance().netPostGetData(
				AddressActUtil.getInstance().getUrlByAct(ACT,
						Constant.shopUrl), setReqData(), bufferData, null, messageHandler,
				ctx);
		hashMap.put(reqData, bufferData);
		return reqData;
	}

	/**
	 * 构造发送给服务器的数据
	 * 
	 * @return 请求数据
	 */
	private byte[] setReqData() {
		// The body is the request data built for act 621 with a first argument of 0; no other
		// parameters are added here.
		return new HttpRequest((byte) 0, ACT, ctx)
				.getHttpRequestData();
	}
}
