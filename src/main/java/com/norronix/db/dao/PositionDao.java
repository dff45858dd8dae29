/*
 * Reads and writes viewed Position rows through an ORMLite Dao keyed by a String id. Each method
 * turns a checked SQLException into an unchecked RuntimeException, so callers need no try blocks.
 */
package com.norronix.db.dao;

import com.j256.ormlite.dao.Dao;
import com.model.Position;
import com.norronix.db.OrmDateBaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Table Position: the jobs viewed on this device; publishTime holds the time of viewing.
 */
public class PositionDao {
	private final Dao<Position, String> dao;

	public PositionDao(OrmDateBaseHelper helper) {
		try {
			dao = helper.getDao(Position.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/** Latest viewed first. */
	public List<Position> getViewedHistory() {
		try {
			// Casting sorts publishTime as a number, so "1000" comes before "900" in descending
			// order, where plain text order would put "900" first.
			return dao.queryBuilder().orderByRaw("CAST(publishTime AS INTEGER) DESC").query();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteAllViewedPositons() {
		try {
			// A delete builder with no where clause removes every row in the table.
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteByPositionID(String id) {
		try {
			dao.deleteById(id);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public void insert(Position position) {
		try {
			dao.create(position);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
