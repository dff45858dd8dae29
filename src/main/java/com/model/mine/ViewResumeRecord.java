/*
 * One view of the user's resume: the viewing company's id and name, and lookTime.
 */
package com.model.mine;

// 谁看过我
public class ViewResumeRecord {
	private String companyId;
	private String companyName;
	private String lookTime;
	public String getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getLookTime() {
		return lookTime;
	}
}
