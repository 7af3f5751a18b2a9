/*
 * Holds the outcome of an operation: a success flag, a numeric code, message and summary text, an
 * optional payload of type T and an optional exception. Every constructor and every set overload
 * passes through to the six-argument form. Omitted text is filled with an empty string, and an
 * omitted payload or exception with null.
 */
package com.lh.cn.net.request;

/**
 * ClassName:ReturnInfo
 */
public class ReturnInfo<T> {
	// Fields

	private boolean _success;

	/**
	 * In RequestBase.getData, 0 marks success and 1 an exception.
	 */
	private int _code;

	private String _information;

	private String _summary;

	private T _object;
	
	private Exception _exception;

	// Constructors

	
	/** default constructor */
	public ReturnInfo() {
		// A result built with no arguments reads as a failure with code -9.
		this(false, -9);
	}

	/** constructor */
	public ReturnInfo(boolean success, int code) {
		this(success, code, "");
	}

	/** constructor */
	public ReturnInfo(boolean success, int code, String information) {
		this(success, code, information, null);
	}

	/** constructor */
	public ReturnInfo(boolean success, int code, String information, T object) {
		this(success, code, information, object, null);
	}

	/** constructor */
	public ReturnInfo(boolean success, int code, String information,
			T object, Exception exception) {
		this(success, code, information, "", object, exception);
	}
	
	/** constructor */
	public ReturnInfo(boolean success, int code, String information,
                      String summary, T object, Exception exception) {
		this._success = success;
		this._code = code;
		this._information = information;
		this._summary = summary;
		this._object = object;
		this._exception = exception;
	}
	
	// method
	public void set(boolean success, int code) {
		set(success, code, "");
	}

	public void set(boolean success, int code, String information) {
		set(success, code, information, null);
	}

	public void set(boolean success, int code, String information, T object) {
		set(success, code, information, object, null);
	}

	public void set(boolean success, int code, String information,
			 T object, Exception exception) {
		set(success, code, information, "", object, exception);
	}
	
	/**
	 * Each set call overwrites all six fields, so set(true, 0, "done") also clears any earlier
	 * payload and exception.
	 */
	public void set(boolean success, int code, String information,
             String summary, T object, Exception exception) {
		this._success = success;
		this._code = code;
		this._information = information;
		this._summary = summary;
		this._object = object;
		this._exception = exception;
	}
	
	// Property accessors
	public boolean isSuccess() {
		return this._success;
	}

	public void setSuccess(boolean _success) {
		this._success = _success;
	}

	public int getCode() {
		return this._code;
	}

	public void setCode(int _code) {
		this._code = _code;
	}

	public String getInformation() {
		return this._information;
	}

	public void setInformation(String _information) {
		this._information = _information;
	}

	public String getSummary() {
		return this._summary;
	}

	public void setSummary(String _summary) {
		this._summary = _summary;
	}
	
	/**
	 * Returns the payload field; RequestBase.getData stores the serialized request bytes here.
	 */
	public T getData() {
		return this._object;
	}

	public void setData(T _data) {
		this._object = _data;
	}

	public Exception getException() {
		return this._exception;
	}

	public void setException(Exception exception) {
		this._exception = exception;
	}
	
}
