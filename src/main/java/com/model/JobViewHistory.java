/*
 * One browsing-history entry linking a position id to its display names and the time it was
 * opened, all as strings.
 */
package com.model;

// 浏览记录
public class JobViewHistory {
	private String positionId;
	private String positionName;
	private String companyName;
	private String accessTime;
	public String getPositionId() {
		return positionId;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getAccessTime() {
		return accessTime;
	}
}
