/*
 * One education entry with school, profession and a start/end pair; the dates are plain strings,
 * so sorting or formatting them is left to the reader.
 */
package com.model;

import java.io.Serializable;

// 教育经历
public class EducationExp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String startDate;
	private String endDate;
	private String schoolName;
	private String profession;
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getProfession() {
		return profession;
	}
}
