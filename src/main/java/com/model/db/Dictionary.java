/*
 * A dictionary entry holding only an int id and a code string, both settable.
 */
package com.model.db;

// 字典
public class Dictionary {
	private int id;
	private String code;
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
}
