/*
 * Parcelable description of an icon: id, checksum, bitmap, size template and cached flag.
 * writeToParcel and createFromParcel both use the order dimension, id, checksum, bitmap, cached.
 * The bitmap goes through the Parcelable machinery, and the cached flag is sent as the int 1 or 0.
 * setDimension accepts only the four ICON_DIMENSION values 0 to 3 and ignores anything else.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图标信息类。
 * 
 * 
 */

public class NdIcon implements Parcelable {

	/**
	 * Icon的尺寸模板：被设置为中等尺寸。
	 */
	public static final int ICON_DIMENSION_MIDDLE = 2;

	/**
	 * Icon的尺寸模板：被设置为小尺寸。
	 */
	public static final int ICON_DIMENSION_SMALL = 1;

	/**
	 * Icon的尺寸模板：被设置为微小尺寸。
	 */
	public static final int ICON_DIMENSION_TINY = 0;

	/**
	 * Icon的尺寸模板：被设置为大尺寸。
	 */
	public static final int ICON_DIMENSION_BIG = 3;

	/**
	 * Icon的校验和默认值。
	 */
	public static final String CHECKSUM_null = "ffffffffffffffffffffffffffffffff";
	private String iconId;
	private String checkSum;
	private Bitmap img;
	/**
	 * A new icon starts at the small size and is marked as cached.
	 */
	private int dimension = ICON_DIMENSION_SMALL;
	private boolean cached = true;

	/**
	 * Parcelable接口，解码
	 */
	public static final Creator<NdIcon> CREATOR = new Creator<NdIcon>() {

		@Override
		public NdIcon createFromParcel(Parcel source) {
			NdIcon item = new NdIcon();
			// Fields are assigned directly, bypassing setDimension, so any int found in the parcel
			// is kept.
			item.dimension = source.readInt();
			item.iconId = source.readString();
			item.checkSum = source.readString();
			item.img = source
					.readParcelable(Bitmap.class.getClassLoader());
			// Any nonzero int reads back as true, which matches the 1 or 0 that writeToParcel
			// writes.
			item.cached = source.readInt() != 0;
			return item;
		}

		@Override
		public NdIcon[] newArray(int size) {
			return new NdIcon[Math.max(size, 0)];
		}
	};

	/**
	 * 返回图标是否已经被缓存。
	 * 
	 * @return
	 */
	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	/**
	 * 返回图标的标识。
	 * 
	 * @return
	 */
	public String getId() {
		return this.iconId;
	}

	public void setId(String id) {
		this.iconId = id;
	}

	/**
	 * 返回图标的校验和。
	 * 
	 * @return
	 */
	public String getCheckSum() {
		return this.checkSum;
	}

	public void setCheckSum(String checkSum) {
		this.checkSum = checkSum;
	}

	/**
	 * 返回图标的位图。
	 * 
	 * @return
	 */
	public Bitmap getImg() {
		return this.img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	/**
	 * 返回图标的尺寸模板。
	 * 
	 * @return
	 */
	public int getDimension() {
		return this.dimension;
	}

	public void setDimension(int dimension) {
		// Other values fall through with no effect: if the dimension is 1, setDimension(5) leaves
		// it at 1.
		switch (dimension) {
		case ICON_DIMENSION_TINY:
		case ICON_DIMENSION_SMALL:
		case ICON_DIMENSION_MIDDLE:
		case ICON_DIMENSION_BIG:
			this.dimension = dimension;
			break;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getDimension());
		dest.writeString(getId());
		dest.writeString(getCheckSum());
		// The bitmap is written with flags 0, in the same slot that createFromParcel reads with
		// the Bitmap class loader.
		dest.writeParcelable(getImg(), 0);
		dest.writeInt(isCached() ? 1 : 0);
	}
}
