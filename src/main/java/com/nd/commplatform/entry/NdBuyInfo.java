/*
 * Purchase order data that travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the twelve fields in the same order: serial, outOrderSerial,
 * productId, productName, price, original price, count, description, customData, serverId, roleId
 * and notifyUrl. Reordering either side would shift every later read into the wrong field. isValid
 * returns true for any instance.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买商品信息类
 * 
 * 
 */

public class NdBuyInfo implements Parcelable {

	/**
	 * Parcelable接口，解码
	 */
	public static final Creator<NdBuyInfo> CREATOR = new Creator<NdBuyInfo>() {

		@Override
		public NdBuyInfo createFromParcel(Parcel source) {
			// Reads back in exactly the order writeToParcel writes; a string written as null comes
			// back null.
			NdBuyInfo item = new NdBuyInfo();
			item.setSerial(source.readString());
			item.setOutOrderSerial(source.readString());
			item.setProductId(source.readString());
			item.setProductName(source.readString());
			item.setProductPrice(source.readDouble());
			item.setProductOrginalPrice(source.readDouble());
			item.setCount(source.readInt());
			// The description goes through setDesription, whose spelling differs from
			// getDescription.
			item.setDesription(source.readString());
			item.setCustomData(source.readString());
			item.setServerId(source.readString());
			item.setRoleId(source.readString());
			item.setNotifyUrl(source.readString());
			return item;
		}

		@Override
		public NdBuyInfo[] newArray(int size) {
			// Math.max turns a negative size into an empty array rather than a
			// NegativeArraySizeException.
			return new NdBuyInfo[Math.max(size, 0)];
		}
	};

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * 是否合法的购买商品对象
	 */
	public boolean isValid() {
		// No field is examined; every object passes.
		return true;
	}

	private String customData; // 开发商自定义数据
	private String serial;// 购买订单号
	private String outOrderSerial;// 外部订单号
	private String productId;// 商品Id
	private String productName; // 商品名称
	/**
	 * Both prices are doubles and travel through the parcel with writeDouble and readDouble.
	 */
	private double productPrice; // 商品支付价格
	private double productOrginalPrice;// 商品原价
	private int count; // 商品数量
	private String desription;// 描述
	private String serverId;// 服务器索引Id
	private String roleId;// 角色索引ID
	private String notifyUrl;

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getOutOrderSerial() {
		return outOrderSerial;
	}

	public void setOutOrderSerial(String outOrderSerial) {
		this.outOrderSerial = outOrderSerial;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * 设置商品名称
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public double getProductOrginalPrice() {
		return productOrginalPrice;
	}

	public void setProductOrginalPrice(double productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getDescription() {
		return desription;
	}

	public void setDesription(String desription) {
		this.desription = desription;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match createFromParcel field by field; add any new field at the same
		// position on both sides.
		dest.writeString(getSerial());
		dest.writeString(getOutOrderSerial());
		dest.writeString(getProductId());
		dest.writeString(getProductName());
		dest.writeDouble(getProductPrice());
		dest.writeDouble(getProductOrginalPrice());
		dest.writeInt(getCount());
		dest.writeString(getDescription());
		dest.writeString(getCustomData());
		dest.writeString(getServerId());
		dest.writeString(getRoleId());
		dest.writeString(getNotifyUrl());
	}
}
