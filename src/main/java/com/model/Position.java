/*
 * Serializable job posting mapped by ORMLite to the Position table. Only the fields marked
 * @DatabaseField are stored there, keyed by id. companyId, the nested Company, recruitNumber,
 * introduction, description and phone live only in memory and are empty on any object loaded from
 * the table.
 */
package com.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

// 职位
@DatabaseTable(tableName = "Position")
public class Position implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is taken from the data rather than generated, and as the primary key each stored posting
	 * needs a distinct one.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String positionName;//职位名称
	private String companyId;
	@DatabaseField
	private String companyName;//公司名称
	/**
	 * Not a database field, so a Position read back from the table has a null company.
	 */
	private Company company;
	@DatabaseField
	private String cities;//工作地点
	@DatabaseField
	private String salary;//薪资
	/**
	 * The lower and upper bounds are kept as their own strings beside salary, so the two forms are
	 * not tied to each other.
	 */
	@DatabaseField
	private String lowestSalary;
	@DatabaseField
	private String highestSalary;
	@DatabaseField
	private String requireEducation;//学历要求
	@DatabaseField
	private String workingLife;//工作年限
	/**
	 * Defaults to 0 when absent, and is not stored in the table.
	 */
	private int recruitNumber;//招聘人数
	/**
	 * Per the inline note this holds milliseconds as text, so formatting it needs Long.parseLong
	 * first, with handling for null or empty values.
	 */
	@DatabaseField
	private String publishTime;//发布时间(毫秒)
	private String introduction;
	private String description;//职位描述
	private String phone;
	@DatabaseField
	private String distance;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getCompanyId() {
		return companyId;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public Company getCompany() {
		return company;
	}
	public String getCities() {
		return cities;
	}
	public String getSalary() {
		return salary;
	}
	public String getLowestSalary() {
		return lowestSalary;
	}
	public String getHighestSalary() {
		return highestSalary;
	}
	public String getRequireEducation() {
		return requireEducation;
	}
	public String getWorkingLife() {
		return workingLife;
	}
	public int getRecruitNumber() {
		return recruitNumber;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getDescription() {
		return description;
	}
	public String getPhone() {
		return phone;
	}
	public String getDistance() {
		return distance;
	}
}
