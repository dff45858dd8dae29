/*
 * Carries the filters of one job search. It is Serializable so that an instance can go into an
 * Intent, as the position picker does before starting SearchResultActivity.
 */
package com.norronix.activity.search;

import java.io.Serializable;

public class SearchParamer implements Serializable{
	
	private String cityCode;
	
	private String  industryCode;
	
	private String  functionCode;
	
	private String  areaCode;
	
	private String  salaryCode;
	
	private String  workExp;
	
	private String  educationExp;
	
	/**
	 * Search name; the position picker sets it to the tapped function name.
	 */
	private String name;
	
	private String gprs;
	
	private String distance;
	
	private String isWanted;
	
	private String isHot;
	
	/**
	 * Parent id of the chosen function, copied from the function table. clearSearchParam sets it
	 * to 0, not null.
	 */
	private Integer parentId;

	/**
	 * Resets most filters to empty strings and parentId to 0; distance, isWanted and isHot keep
	 * their current values.
	 */
	public void clearSearchParam(){
		industryCode = "";
		
		functionCode = "";
		
		areaCode = "";
		
		salaryCode = "";
		
		cityCode = "";

		workExp = "";

		educationExp = "";
		
		name = "";
		
		gprs = "";
		
		parentId = 0;
	}
	
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getIndustryCode() {
		return industryCode;
	}

	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getSalaryCode() {
		return salaryCode;
	}

	public void setSalaryCode(String salaryCode) {
		this.salaryCode = salaryCode;
	}

	public String getWorkExp() {
		return workExp;
	}

	public void setWorkExp(String workExp) {
		this.workExp = workExp;
	}

	public String getEducationExp() {
		return educationExp;
	}

	public void setEducationExp(String educationExp) {
		this.educationExp = educationExp;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGprs() {
		return gprs;
	}

	public void setGprs(String gprs) {
		this.gprs = gprs;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getIsWanted() {
		return isWanted;
	}

	public void setIsWanted(String isWanted) {
		this.isWanted = isWanted;
	}

	public String getIsHot() {
		return isHot;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

}
