/*
 * Holds the list page being requested and its page size; both start at 0, and pageSize can only be
 * set here.
 */
package com.norronix.net;

/**
 * 列表分页：当前页和每页条数。
 */
public class Pager {

	private int current;
	private int pageSize;

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
