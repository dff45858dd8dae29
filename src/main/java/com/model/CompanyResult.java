/*
 * Wraps a single Company under data, with no status fields.
 */
package com.model;

// 公司详情返回
public class CompanyResult {
	private Company data;
	public Company getData() {
		return data;
	}
}
