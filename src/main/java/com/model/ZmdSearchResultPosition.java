/*
 * One search-result position with companyName, cities and a salary range held as separate lowest
 * and highest strings, which need parsing to compare or sort by number.
 */
package com.model;

// 搜索结果职位
public class ZmdSearchResultPosition {
	private String id;
	private String positionName;
	private String companyName;
	private String cities;
	private String lowestSalary;
	private String highestSalary;
	public String getId() {
		return id;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getCities() {
		return cities;
	}
	public String getLowestSalary() {
		return lowestSalary;
	}
	public String getHighestSalary() {
		return highestSalary;
	}
}
