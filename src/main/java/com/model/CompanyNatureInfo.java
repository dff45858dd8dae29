/*
 * Pairs a name string with a value string, both read-only.
 */
package com.model;

// 字典项
public class CompanyNatureInfo {
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
}
