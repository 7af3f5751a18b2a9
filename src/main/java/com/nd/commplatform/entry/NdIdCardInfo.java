/*
 * Parcelable holder for a user's real-name status, formatted name and ID card string, plus an age
 * group. Only the first three fields go into the parcel, in the order status, name, ID card.
 * ageGroup is not written, so an unparceled copy has ageGroup 0.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份证实名信息类
 * 
 */

public class NdIdCardInfo implements Parcelable {

	/**
	 * Parcelable接口，解码
	 */
	public static final Creator<NdIdCardInfo> CREATOR = new Creator<NdIdCardInfo>() {

		@Override
		public NdIdCardInfo createFromParcel(Parcel source) {
			NdIdCardInfo item = new NdIdCardInfo();
			// Reads in the same order as writeToParcel: int status, then the two strings.
			item.setRealNameStatus(source.readInt());
			item.setRealNameFormat(source.readString());
			item.setiDCardFormat(source.readString());
			return item;
		}

		@Override
		public NdIdCardInfo[] newArray(int size) {
			// A negative size is clamped to 0, giving an empty array.
			return new NdIdCardInfo[Math.max(size, 0)];
		}
	};

	private int realNameStatus;
	private String realNameFormat;
	private String iDCardFormat;

	/**
	 * 返回用户的实名情况。
	 * 
	 * @return
	 */
	public int getRealNameStatus() {
		return realNameStatus;
	}

	public void setRealNameStatus(int realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	/**
	 * 返回用户实名信息的字符串表示。
	 * 
	 * @return
	 */
	public String getRealNameFormat() {
		return realNameFormat;
	}

	public void setRealNameFormat(String realNameFormat) {
		this.realNameFormat = realNameFormat;
	}

	/**
	 * 返回用户身份证ID的字符串表示。
	 * 
	 * @return
	 */
	public String getiDCardFormat() {
		return iDCardFormat;
	}

	public void setiDCardFormat(String iDCardFormat) {
		this.iDCardFormat = iDCardFormat;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here is the contract with createFromParcel; a new field must be added at the
		// same position on both sides.
		dest.writeInt(getRealNameStatus());
		dest.writeString(getRealNameFormat());
		dest.writeString(getiDCardFormat());
	}

	/**
	 * Kept only in memory; if never set, the value is 0.
	 */
	private int ageGroup;

	/**
	 * 返回实名用户的当前年龄段。
	 * 
	 * @return
	 */
	public int getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(int ageGroup) {
		this.ageGroup = ageGroup;
	}
}
