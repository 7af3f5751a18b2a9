/*
 * Wraps a response body as a JSON object: the constructor decodes the bytes as UTF-8 and parses
 * them once, and each getter reads one top-level key from that object. Failures in decoding,
 * parsing or lookup are printed and turned into defaults (null or 0). Callers therefore cannot
 * tell a missing key from an unparsable body.
 */
package com.nd.common.net.engine;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
	private JSONObject jsonObjectResponse = null;

	public HttpResponse(byte[] response) {
		String responseStr = getBodyString(response);

		// The body string is null for null or zero-length input; the object then stays null and
		// every getter returns its default.
		if (responseStr != null) {
			try {
				jsonObjectResponse = new JSONObject(responseStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	public String getBodyString(byte[] responseBody) {
		String bodyString = null;
		try {
			if (responseBody != null && responseBody.length != 0) {
				bodyString = new String(responseBody, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Null when the body is null or empty, otherwise its UTF-8 text.
		return bodyString;
	}

	public String getValueByParam(String key) {
		String value = null;
		try {
			if (jsonObjectResponse != null && !jsonObjectResponse.isNull(key)) {

				value = jsonObjectResponse.getString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public long getLongValueByParam(String key) {
		long value = 0;
		try {
			if (jsonObjectResponse != null && !jsonObjectResponse.isNull(key)) {

				// The value is read as a string first, so both 42 and "42" parse; non-numeric text
				// throws, is caught below and yields 0.
				value = Long.parseLong(jsonObjectResponse.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Parses the value as a long in the same way as getLongValueByParam; it returns 0 when the key
	 * is absent, null or unparsable.
	 */
	public long getIntValueByParam(String key) {
		long value = 0;
		try {
			if (jsonObjectResponse != null && !jsonObjectResponse.isNull(key)) {

				value = Long.parseLong(jsonObjectResponse.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public JSONArray getJSONArrayByParam(String key) {
		try {
			if (jsonObjectResponse != null && !jsonObjectResponse.isNull(key)) {

				// Throws, and so ends in null below, when the value is present but is not an
				// array.
				return jsonObjectResponse.getJSONArray(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
