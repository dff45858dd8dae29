/*
 * ORMLite-persisted, serializable message record. VID is a numeric key generated by the database
 * on insert. ID, title, link, address and publish time are kept as plain strings with no parsing
 * or checks. The class only holds these values through getters and setters.
 */
package com.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 消息实体类
 */
public class Information implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * generatedId makes ORMLite assign this value on insert, so it is set apart from the string ID
	 * field.
	 */
	@DatabaseField(generatedId = true)
	private long VID;//生成id
	@DatabaseField
	private String ID;//消息id
	@DatabaseField
	private String POSITIONNAME;//消息标题
	@DatabaseField
	private String URL;//连接地址
	@DatabaseField
	private String ADRESS;//地址
	@DatabaseField
	private String TIMES;//发布时间
	public long getVID() {
		return VID;
	}
	public void setVID(long vID) {
		VID = vID;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPOSITIONNAME() {
		return POSITIONNAME;
	}
	public void setPOSITIONNAME(String pOSITIONNAME) {
		POSITIONNAME = pOSITIONNAME;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public String getADRESS() {
		return ADRESS;
	}
	public void setADRESS(String aDRESS) {
		ADRESS = aDRESS;
	}
	public String getTIMES() {
		return TIMES;
	}
	public void setTIMES(String tIMES) {
		TIMES = tIMES;
	}
	

}
