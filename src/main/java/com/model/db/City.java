/*
 * A mutable, serializable city entry holding id, code, name, a separate city string, pingyin and a
 * province id, all as strings.
 */
package com.model.db;

import java.io.Serializable;

// 城市 (a Region or OpenCity row as the pickers pass it on)
public class City implements Serializable {
	/**
	 * A fixed serial version, so the serialized form does not depend on a computed one.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String name;
	private String city;
	/**
	 * Stored as given; nothing here derives it from name.
	 */
	private String pingyin;
	private String provinceID;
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPingyin() {
		return pingyin;
	}
	public void setPingyin(String pingyin) {
		this.pingyin = pingyin;
	}
	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}
}
