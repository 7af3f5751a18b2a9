/*
 * Keeps an integer result code for each process id (login, pay or register) in a lazily created
 * static map, plus a pending virtual-pay callback and its payload. A pay flow stores its code with
 * setResult(PROCESS_PAY, ...), registers the callback and payload, then calls
 * notifyVirtualPayResult to deliver them once.
 */
package com.nd.commplatform.util;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.HashMap;
import java.util.List;

public final class NDProcessResult {

	public static final int PROCESS_LOGIN = 1;
	
	public static final int PROCESS_PAY = 2;
	
	public static final int PROCESS_REGISTER = 3;
	
	public static List<String> sAccountList;
	
	public static int sUserChangeValue = 0;

	private static HashMap<Integer, Result> sResults;
	
	private static NdCallbackListener<NdVirtualPayResult> sVirtualPayCallback;
	
	private static NdVirtualPayResult sVirtualPayResult;
	
	public static void clear() {
		clearVirtualPayCallback();
		
		if (sResults == null) {
			return;
		}
		
		sResults.clear();
		sResults = null;
	}
	
	public static void clear(int processId) {
		if (sResults == null) {
			return;
		}
		
		sResults.remove(processId);
	}
	
	/**
	 * Replaces any earlier code for the same id; the map is recreated here after clear() has
	 * dropped it.
	 */
	public static void setResult(int processId, int result) {
		if (sResults == null) {
			sResults = new HashMap<Integer, Result>();
		}
		sResults.remove(processId);
		sResults.put(processId, new Result(processId, result));
	}
	
	public static void removeResult(int processId) {
		if (sResults == null) {
			return;
		}
		sResults.remove(processId);
	}
	
	public static boolean hasResult(int processId) {
		if (sResults == null) {
			return false;
		}
		return sResults.get(processId) != null;
	}
	
	/**
	 * Returns 0 both when nothing is stored and when 0 was stored, so hasResult is what tells them
	 * apart.
	 */
	public static int getResult(int processId) {
		if (sResults == null) {
			return 0;
		}
		
		Result resultClass = sResults.get(processId);
		if (resultClass == null) {
			return 0;
		}
		
		return resultClass.mResult;
	}
	
	public static void clearVirtualPayCallback() {
		sVirtualPayCallback = null;
		sVirtualPayResult = null;
	}
	
	public static void setVirtualPayCallback(NdCallbackListener<NdVirtualPayResult> virtualPayCallback) {
		sVirtualPayCallback = virtualPayCallback;
	}
	
	public static void setVirtualPayResult(NdVirtualPayResult result) {
		sVirtualPayResult = result;
	}
	/**
	 * Callback and payload are taken and cleared before the check, so a second call does nothing,
	 * and a callback with no stored pay result is dropped without being called. The pay code is
	 * removed before the callback runs.
	 */
	public static void notifyVirtualPayResult() {
		NdCallbackListener<NdVirtualPayResult> callback = sVirtualPayCallback;
		NdVirtualPayResult result = sVirtualPayResult;
		clearVirtualPayCallback();
		
		if (callback != null && hasResult(PROCESS_PAY)) {
			int resultCode = getResult(PROCESS_PAY);
			clear(PROCESS_PAY);
			callback.callback(resultCode, result);
		}
	}

}
