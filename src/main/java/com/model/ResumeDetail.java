/*
 * Serializable holder for the details of one resume. It keeps personal fields, two lists of work
 * and education entries, and a set of fields ending in Code. It has only getters and setters with
 * no checks or conversion, so any field, including the lists, is null until something sets it.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

//简历详细信息
public class ResumeDetail implements Serializable {

	/**
	 * Fixed at 1 so the serialized form is tied to this explicit value rather than one computed
	 * from the class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Kept as a string; nothing here restricts its values.
	 */
	private String secretStatus;//简历密级
	private String realName;//姓名
	private String sex;//性别
	private String birthday;
	private String mobile;//手机号码
	private String email;//邮箱
	/**
	 * The setter stores the given list reference as is, so changes the caller later makes to that
	 * list also show here.
	 */
	private List<WorkExp> experiences;//工作经验
	/**
	 * Same as experiences: the list is stored by reference and is null until set.
	 */
	private List<EducationExp> educations;//教育信息
	private String selfEvaluation;//自我评价
	private String resumeName;//简历名称
	/**
	 * This and the other Code fields below are plain strings with no lookup or validation in this
	 * class.
	 */
	private String currentCityCode;//当前居住城市
	private String educationCode;//最高学历
	private String workLifeCode;//工作年限
	private String jobCitiesCode;//期望工作地点
	private String industriesCode;//期望行业
	private String functionsCode;//期望职能
	private String salaryCode;//薪资
	private String jobNatureCode;//工作性质
	private String inPositionTimeCode;//到岗时间
	/**
	 * Kept as a string, not a number, so any range or format rule lies with whoever fills it.
	 */
	private String integrity;//完整性
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public List<WorkExp> getExperiences() {
		return experiences;
	}
	public void setExperiences(List<WorkExp> experiences) {
		this.experiences = experiences;
	}
	public List<EducationExp> getEducations() {
		return educations;
	}
	public void setEducations(List<EducationExp> educations) {
		this.educations = educations;
	}
	public String getSelfEvaluation() {
		return selfEvaluation;
	}
	public void setSelfEvaluation(String selfEvaluation) {
		this.selfEvaluation = selfEvaluation;
	}
	public String getSecretStatus() {
		return secretStatus;
	}
	public void setSecretStatus(String secretStatus) {
		this.secretStatus = secretStatus;
	}
	/**
	 * Static getter for the serialization constant; it always returns 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getResumeName() {
		return resumeName;
	}
	public void setResumeName(String resumeName) {
		this.resumeName = resumeName;
	}
	public String getCurrentCityCode() {
		return currentCityCode;
	}
	public void setCurrentCityCode(String currentCityCode) {
		this.currentCityCode = currentCityCode;
	}
	public String getEducationCode() {
		return educationCode;
	}
	public void setEducationCode(String educationCode) {
		this.educationCode = educationCode;
	}
	public String getWorkLifeCode() {
		return workLifeCode;
	}
	public void setWorkLifeCode(String workLifeCode) {
		this.workLifeCode = workLifeCode;
	}
	public String getJobCitiesCode() {
		return jobCitiesCode;
	}
	public void setJobCitiesCode(String jobCitiesCode) {
		this.jobCitiesCode = jobCitiesCode;
	}
	public String getIndustriesCode() {
		return industriesCode;
	}
	public void setIndustriesCode(String industriesCode) {
		this.industriesCode = industriesCode;
	}
	public String getFunctionsCode() {
		return functionsCode;
	}
	public void setFunctionsCode(String functionsCode) {
		this.functionsCode = functionsCode;
	}
	public String getSalaryCode() {
		return salaryCode;
	}
	public void setSalaryCode(String salaryCode) {
		this.salaryCode = salaryCode;
	}
	public String getJobNatureCode() {
		return jobNatureCode;
	}
	public void setJobNatureCode(String jobNatureCode) {
		this.jobNatureCode = jobNatureCode;
	}
	public String getInPositionTimeCode() {
		return inPositionTimeCode;
	}
	public void setInPositionTimeCode(String inPositionTimeCode) {
		this.inPositionTimeCode = inPositionTimeCode;
	}
	public String getIntegrity() {
		return integrity;
	}
	public void setIntegrity(String integrity) {
		this.integrity = integrity;
	}
	

	
}
