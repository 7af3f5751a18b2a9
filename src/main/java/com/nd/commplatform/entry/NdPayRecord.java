/*
 * Bean for one consumption record: serial, app name, product name, time and state as text, plus a
 * count and an amount. It has no logic, and each field is set and read through its own accessor.
 */
package com.nd.commplatform.entry;

/**
 * 消费记录
 */
public class NdPayRecord {
	private String serial;
	private String appName;
	/**
	 * The time is kept as the string it was given; nothing here parses it.
	 */
	private String time;
	private String productName;
	private String state;
	private int count;
	/**
	 * The amount is a double, so sums of it can carry rounding error.
	 */
	private double pay91Bean;

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getPay91Bean() {
		return pay91Bean;
	}

	public void setPay91Bean(double pay91Bean) {
		this.pay91Bean = pay91Bean;
	}
}
