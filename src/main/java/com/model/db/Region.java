/*
 * A mutable region row with a string id, code, name and spell; each field has both a getter and a
 * setter.
 */
package com.model.db;

// 地区
public class Region {
	private String id;
	private String code;
	private String name;
	private String spell;//拼音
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
	public String getSpell() {
		return spell;
	}
	public void setSpell(String spell) {
		this.spell = spell;
	}
}
