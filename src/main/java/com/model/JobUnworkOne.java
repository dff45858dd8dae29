/*
 * Holds one person's registration record as read-only strings, grouped into identity, education
 * and graduation, certificate, employment, unemployment, difficulty identification, policy support
 * and service. Every field is text, including the times and enjoyAmount, so any parsing, date
 * handling or arithmetic is left to the code that reads it. None of the fields has a setter, so
 * values enter only by populating the fields directly.
 */
package com.model;

// 就业失业登记
public class JobUnworkOne {
	private String name;
	private String number;
	private String sex;
	private String education;
	private String birthday;
	private String areaCode;
	private String address;
	private String status;
	private String finishSchool;
	private String finishTime;
	private String major;
	/**
	 * certificateTime and certificateAgency are separate strings; nothing here checks that they
	 * are filled together.
	 */
	private String certificateTime;
	private String certificateAgency;
	private String employeeForm;
	/**
	 * employeeTime and unemployeeTime are independent strings, and nothing here checks their
	 * order.
	 */
	private String employeeTime;
	private String unitName;
	private String unemployeeTime;
	private String unemployeeReason;
	private String difficultType;
	/**
	 * identifyTime and identifyAgency belong with difficultType as one group of fields.
	 */
	private String identifyTime;
	private String identifyAgency;
	private String policyType;
	private String approvalTime;
	private String startTime;
	private String endTime;
	/**
	 * enjoyAmount is text, so summing or comparing amounts needs parsing that also copes with
	 * null, empty or non-numeric values.
	 */
	private String enjoyAmount;
	private String serveTime;
	private String serveContent;
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	public String getSex() {
		return sex;
	}
	public String getEducation() {
		return education;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public String getAddress() {
		return address;
	}
	public String getStatus() {
		return status;
	}
	public String getFinishSchool() {
		return finishSchool;
	}
	public String getFinishTime() {
		return finishTime;
	}
	public String getMajor() {
		return major;
	}
	public String getCertificateTime() {
		return certificateTime;
	}
	public String getCertificateAgency() {
		return certificateAgency;
	}
	public String getEmployeeForm() {
		return employeeForm;
	}
	public String getEmployeeTime() {
		return employeeTime;
	}
	public String getUnitName() {
		return unitName;
	}
	public String getUnemployeeTime() {
		return unemployeeTime;
	}
	public String getUnemployeeReason() {
		return unemployeeReason;
	}
	public String getDifficultType() {
		return difficultType;
	}
	public String getIdentifyTime() {
		return identifyTime;
	}
	public String getIdentifyAgency() {
		return identifyAgency;
	}
	public String getPolicyType() {
		return policyType;
	}
	public String getApprovalTime() {
		return approvalTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getEnjoyAmount() {
		return enjoyAmount;
	}
	public String getServeTime() {
		return serveTime;
	}
	public String getServeContent() {
		return serveContent;
	}
}
