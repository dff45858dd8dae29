/*
 * Serializable company record with getters for profile, contact and location strings; only id has
 * a setter.
 */
package com.model;

import java.io.Serializable;

// 公司
public class Company implements Serializable {
	/**
	 * A fixed serial version, so Java serialization does not compute one from the class's shape.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String scale;
	private String nature;
	private String industries;
	private String address;
	private String summary;
	private String phone;
	private String registerCapital;
	private String coinType;
	/**
	 * lat and lon are held as strings, so any numeric use, such as a map position, needs them
	 * parsed first, and an empty or null value has to be handled.
	 */
	private String lat;
	private String lon;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public String getScale() {
		return scale;
	}
	public String getNature() {
		return nature;
	}
	public String getIndustries() {
		return industries;
	}
	public String getAddress() {
		return address;
	}
	public String getSummary() {
		return summary;
	}
	public String getPhone() {
		return phone;
	}
	public String getRegisterCapital() {
		return registerCapital;
	}
	public String getCoinType() {
		return coinType;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
}
