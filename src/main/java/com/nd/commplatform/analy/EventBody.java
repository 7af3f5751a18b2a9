/*
 * Record of one event submitted from a web page: a code, a name, the extr text and a category. All
 * four are set once in the constructor and have only getters, so the record cannot change after it
 * is built.
 */
package com.nd.commplatform.analy;

/**
 * 网页提交的统计事件
 */
public class EventBody {
	private String eventCode;
	private String eventName;
	private String extr;
	private String category;

	public EventBody(String eventCode, String eventName, String extr, String category) {
		this.eventCode = eventCode;
		this.eventName = eventName;
		this.extr = extr;
		this.category = category;
	}

	public String getEventCode() {
		return eventCode;
	}

	public String getEventName() {
		return eventName;
	}

	public String getExtr() {
		return extr;
	}

	public String getCategory() {
		return category;
	}
}
