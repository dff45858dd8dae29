/*
 * One online job fair with startTime, endTime and two counts, enterNum and posiNum, all strings,
 * so counts need parsing for arithmetic.
 */
package com.model;

// 网络招聘会
public class RecruitOnLineInfo {
	private String id;
	private String name;
	private String startTime;
	private String endTime;
	private String enterNum;
	private String posiNum;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEnterNum() {
		return enterNum;
	}
	public String getPosiNum() {
		return posiNum;
	}
}
