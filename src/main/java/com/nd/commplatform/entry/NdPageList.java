/*
 * Generic bean for one page of results, holding the items, the total item count and the paging
 * info.
 */
package com.nd.commplatform.entry;

import java.util.ArrayList;

/**
 * 分页列表: 一页的数据, 总条数和分页信息
 */
public class NdPageList<T> {
	/**
	 * The total count is stored separately, and nothing ties it to list.size(), which covers only
	 * one page.
	 */
	private int totalCount;
	private ArrayList<T> list;
	private NdPagination pagination;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<T> getList() {
		return list;
	}

	public void setList(ArrayList<T> list) {
		this.list = list;
	}

	public NdPagination getPagination() {
		return pagination;
	}

	public void setPagination(NdPagination pagination) {
		this.pagination = pagination;
	}
}
