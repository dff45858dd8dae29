/*
 * A mutable, serializable set of search filters. Every field is a string that stays null until it
 * is set, so callers need to skip null filters when they build request parameters.
 */
package com.model;

import java.io.Serializable;

// 搜索条件
public class NewSearchParamer implements Serializable {
	/**
	 * A fixed serial version, so serialized instances do not depend on a version computed from the
	 * class's shape.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String industryCode;
	private String salary;
	private String requestEducation;
	/**
	 * Stored exactly as given; nothing here trims it or turns an empty string into null.
	 */
	private String keyWords;
	private String positionType;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIndustryCode() {
		return industryCode;
	}
	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getRequestEducation() {
		return requestEducation;
	}
	public void setRequestEducation(String requestEducation) {
		this.requestEducation = requestEducation;
	}
	public String getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
	public String getPositionType() {
		return positionType;
	}
	public void setPositionType(String positionType) {
		this.positionType = positionType;
	}
}
