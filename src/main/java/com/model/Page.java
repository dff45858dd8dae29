/*
 * Paging metadata for a list. currentPage is a long while the totals are ints, and hasNextPage is
 * stored as given rather than computed from the other fields.
 */
package com.model;

// 分页
public class Page {
	private int totalPages;
	private long currentPage;
	private int pageRecords;
	private int totalRecords;
	private boolean hasNextPage;
	public int getTotalPages() {
		return totalPages;
	}
	public long getCurrentPage() {
		return currentPage;
	}
	public int getPageRecords() {
		return pageRecords;
	}
	public int getTotalRecords() {
		return totalRecords;
	}
	public boolean isHasNextPage() {
		return hasNextPage;
	}
}
