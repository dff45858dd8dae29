/*
 * Serializable personal resume. It holds identity and contact strings, several coded attributes
 * that each pair with a *_name string, two address fields and a list of job intentions. Only name,
 * idCard and plist have setters; every other field is read-only.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

// 个人简历
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String idCard;
	private String linkTel;
	private String workExperience;
	private String education;
	private String introduction;
	private String nation;
	/**
	 * Each code field such as nation has its own _name string; the two are not linked in code, so
	 * one can be set without the other changing.
	 */
	private String nation_name;
	private String politicalStatus;
	private String politicalStatus_name;
	private String personType;
	private String personType_name;
	private String presentStatus;
	private String presentStatus_name;
	/**
	 * marriageStutas is read through getMarriageStuta, while its name field uses
	 * getMarriageStutas_name.
	 */
	private String marriageStutas;
	private String marriageStutas_name;
	private String hourseAddress;
	private String address;
	/**
	 * An ArrayList of serializable JobWantInfo items, so it serializes with the resume; it is null
	 * until set.
	 */
	private ArrayList<JobWantInfo> plist;//求职意向
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdCard() {
		return idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getLinkTel() {
		return linkTel;
	}
	public String getWorkExperience() {
		return workExperience;
	}
	public String getEducation() {
		return education;
	}
	public String getIntroduction() {
		return introduction;
	}
	public String getNation() {
		return nation;
	}
	public String getNation_name() {
		return nation_name;
	}
	public String getPoliticalStatus() {
		return politicalStatus;
	}
	public String getPoliticalStatus_name() {
		return politicalStatus_name;
	}
	public String getPersonType() {
		return personType;
	}
	public String getPersonType_name() {
		return personType_name;
	}
	public String getPresentStatus() {
		return presentStatus;
	}
	public String getPresentStatus_name() {
		return presentStatus_name;
	}
	public String getMarriageStuta() {
		return marriageStutas;
	}
	public String getMarriageStutas_name() {
		return marriageStutas_name;
	}
	public String getHourseAddress() {
		return hourseAddress;
	}
	public String getAddress() {
		return address;
	}
	public ArrayList<JobWantInfo> getPlist() {
		return plist;
	}
	/**
	 * Keeps the given list itself, so later changes to that list show up here.
	 */
	public void setPlist(ArrayList<JobWantInfo> plist) {
		this.plist = plist;
	}
}
