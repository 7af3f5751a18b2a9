/*
 * Bean for an order's status: a numeric status, the goods id, name and count, and a payment
 * description, each with its own getter and setter.
 */
package com.nd.commplatform.inner.entry;

/**
 * 订单状态(act 108)
 */
public class NdOrderStatusInfo {
	/**
	 * The status is stored as a raw int, and its value is not checked.
	 */
	private int orderStatus;
	private String goodsId;
	private String goodsName;
	/**
	 * There is no lower bound on the count, so zero or negative counts are stored as given.
	 */
	private int goodsCount;
	private String payDescription;

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public int getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getPayDescription() {
		return payDescription;
	}

	public void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}
}
