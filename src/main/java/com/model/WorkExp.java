/*
 * One work-history entry with companyName, position, workDescription and a start/end date pair,
 * all strings, in a serializable class with a fixed version id.
 */
package com.model;

import java.io.Serializable;

// 工作经历
public class WorkExp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String startDate;
	private String endDate;
	private String companyName;
	private String position;
	private String workDescription;
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getPosition() {
		return position;
	}
	public String getWorkDescription() {
		return workDescription;
	}
}
