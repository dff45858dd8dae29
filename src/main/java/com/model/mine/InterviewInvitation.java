/*
 * One interview invitation: the company's id, the position and company names, and applyTime, all
 * as strings.
 */
package com.model.mine;

// 面试邀请
public class InterviewInvitation {
	private String companyId;
	private String positionName;
	private String companyName;
	private String applyTime;
	public String getCompanyId() {
		return companyId;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getApplyTime() {
		return applyTime;
	}
}
