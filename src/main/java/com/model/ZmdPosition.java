/*
 * One nearby position with positionName, unitName, distance and a salary range, all held as
 * strings.
 */
package com.model;

// 附近职位
public class ZmdPosition {
	private String id;
	private String positionName;
	private String unitName;
	private String distance;
	private String lowestSalary;
	private String highestSalary;
	public String getId() {
		return id;
	}
	/**
	 * Spelled getpositionName with a lowercase p, so callers must use exactly that name.
	 */
	public String getpositionName() {
		return positionName;
	}
	public String getUnitName() {
		return unitName;
	}
	public String getDistance() {
		return distance;
	}
	public String getLowestSalary() {
		return lowestSalary;
	}
	public String getHighestSalary() {
		return highestSalary;
	}
}
