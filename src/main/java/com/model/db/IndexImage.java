/*
 * ORMLite-mapped home-page image row with a database-assigned id, the imageUrl and linkUrl read
 * from the server, and a localPath that only setLocalPath writes.
 */
package com.model.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

// 首页图片 (from /common/homePageImg; cached by ImageDao)
@DatabaseTable(tableName = "IndexImage")
public class IndexImage {
	/**
	 * generatedId lets the database assign the key on insert, so new rows are created without
	 * setting id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String imageUrl;
	@DatabaseField
	private String linkUrl;
	@DatabaseField
	private String localPath;
	public String getImageUrl() {
		return imageUrl;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
}
