/*
 * Summary of one resume: resumeName, integrity, createTime and jobNature, each a string read
 * through a getter.
 */
package com.model;

// 简历
public class ResumeMaster {
	private String resumeName;
	private String integrity;
	private String createTime;
	private String jobNature;
	public String getResumeName() {
		return resumeName;
	}
	public String getIntegrity() {
		return integrity;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getJobNature() {
		return jobNature;
	}
}
