/*
 * A serializable job-intention item with id and name, plus delMark, its only writable field, which
 * is false until set.
 */
package com.model;

import java.io.Serializable;

// 求职意向
public class JobWantInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private boolean delMark;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public boolean isDelMark() {
		return delMark;
	}
	public void setDelMark(boolean delMark) {
		this.delMark = delMark;
	}
}
