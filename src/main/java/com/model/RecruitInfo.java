/*
 * One on-site job fair record with name, address, hostTime, weekDay, headMan, linkTel and
 * enterNum, all held as strings and read through getters only.
 */
package com.model;

// 现场招聘会
public class RecruitInfo {
	private String id;
	private String name;
	private String address;
	private String hostTime;
	private String weekDay;
	private String headMan;
	private String linkTel;
	private String enterNum;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public String getHostTime() {
		return hostTime;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public String getHeadMan() {
		return headMan;
	}
	public String getLinkTel() {
		return linkTel;
	}
	public String getEnterNum() {
		return enterNum;
	}
}
