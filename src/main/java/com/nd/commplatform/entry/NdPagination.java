/*
 * Parcelable page request with a 1-based index and a size kept at a positive multiple of 5.
 * setPageIndex raises any index below 1 to 1. setPageSize replaces a size of 0 or less with 5 and
 * rounds any other size up to the next multiple of 5. The parcel carries the index, then the size.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 分页类
 * 
 */

public class NdPagination implements Parcelable {
	/**
	 * Parcelable接口，解码
	 */
	public static final Creator<NdPagination> CREATOR = new Creator<NdPagination>() {

		@Override
		public NdPagination createFromParcel(Parcel source) {
			NdPagination item = new NdPagination();
			// Values are read straight into the fields without the setters, so they come back
			// exactly as written.
			item.pageIndex = source.readInt();
			item.pageSize = source.readInt();
			return item;
		}

		@Override
		public NdPagination[] newArray(int size) {
			return new NdPagination[Math.max(size, 0)];
		}
	};

	/**
	 * 
	 * 分页默认5条
	 * 
	 */
	public static final int PAGE_SIZE_FACTOR = 5;

	/**
	 * 
	 * 分页初始值1
	 * 
	 */
	public static final int PAGE_START_INEDX = 1;
	/***
	 * 
	 * 无数据
	 * 
	 */
	private static final int NONE_DATA = 0;

	private int pageIndex = PAGE_START_INEDX;
	private int pageSize = PAGE_SIZE_FACTOR;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;

		// Example: setPageIndex(0) or setPageIndex(-4) stores 1.
		if (this.pageIndex < PAGE_START_INEDX) {
			this.pageIndex = PAGE_START_INEDX;
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;

		if (this.pageSize <= NONE_DATA) {
			this.pageSize = PAGE_SIZE_FACTOR;
		}

		// 向上取整到PAGE_SIZE_FACTOR的倍数
		if (this.pageSize % PAGE_SIZE_FACTOR != 0) {

			// Example: 12 becomes 12 - 2 + 5 = 15, 10 stays 10 because the remainder is 0, and -3
			// became 5 in the step above.
			this.pageSize = this.pageSize - this.pageSize % PAGE_SIZE_FACTOR
					+ PAGE_SIZE_FACTOR;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(pageIndex);
		dest.writeInt(pageSize);
	}
}
