/*
 * An id and name pair for one position, with getters only.
 */
package com.model;

// 热门职位
public class HotPosition {
	private String id;
	private String name;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
