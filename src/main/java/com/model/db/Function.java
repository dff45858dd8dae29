/*
 * One node of a function tree. parentId points at another Function's id to form the hierarchy, and
 * type tells which level the node sits at. An unset parentId reads as 0.
 */
package com.model.db;

// 职能: type ROOT, INDUSTRIES, CLASSIFY or SUBCLASSIFY
public class Function {
	private int id;
	private String code;
	private String name;
	private String type;
	private int parentId;
	public int getId() {
		return id;
	}
	public void setId(int id) {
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
