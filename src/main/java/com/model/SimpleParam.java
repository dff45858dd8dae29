/*
 * A mutable, serializable option with id, code, name and parentId, so a flat list can describe a
 * tree through parentId links.
 */
package com.model;

import java.io.Serializable;

// 多选项 (region or function): id and parentId are database ids
public class SimpleParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String name;
	/**
	 * A parent is found by matching this value against another item's id, not against its code.
	 */
	private String parentId;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
