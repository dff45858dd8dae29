/*
 * Wraps an OrmLite Dao for IndexImage rows, rethrowing every SQLException as an unchecked
 * RuntimeException.
 */
package com.norronix.db.dao;

import com.j256.ormlite.dao.Dao;
import com.model.db.IndexImage;
import com.norronix.db.OrmDateBaseHelper;

import java.sql.SQLException;

/**
 * Table IndexImage: the home banners cached on this device.
 */
public class ImageDao {
	private final Dao<IndexImage, Integer> dao;

	public ImageDao(OrmDateBaseHelper helper) {
		try {
			dao = helper.getDao(IndexImage.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void clearAllIndexImages() {
		try {
			// A delete builder with no where clause deletes every row of the table.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void createImage(IndexImage image) {
		try {
			dao.create(image);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
