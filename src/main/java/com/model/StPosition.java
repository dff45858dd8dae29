/*
 * A serializable id and name pair for one position, with getters only.
 */
package com.model;

import java.io.Serializable;

// 省级职位
public class StPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
