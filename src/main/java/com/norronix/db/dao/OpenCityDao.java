package com.norronix.db.dao;

import android.database.Cursor;

import com.model.db.City;
import com.model.db.CityNew;
import com.norronix.db.OrmDateBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table OpenCity: the cities the site serves, with the ids and codes of Region.
 */
public class OpenCityDao extends BaseDao {
	private static final String COLUMNS = "SELECT id, code, name FROM OpenCity ";

	public OpenCityDao(OrmDateBaseHelper helper) {
		super(helper, "OpenCity");
	}

	/** 直辖市 first, then provinces. */
	public List<CityNew> findAllProvicesAndZxs() {
		List<CityNew> cityNews = new ArrayList<CityNew>();
		Cursor c = query(COLUMNS + "WHERE level IN (?, ?) ORDER BY level = ?, id", "ZXS", "PROVINCE", "PROVINCE");
		while (c.moveToNext()) {
			CityNew cityNew = new CityNew();
			cityNew.setId(c.getInt(0));
			cityNew.setCode(c.getString(1));
			cityNew.setName(c.getString(2));
			cityNews.add(cityNew);
		}
		c.close();
		return cityNews;
	}

	/** The open cities of a province; a 直辖市 is its own only city. */
	public List<City> getSubCitiesByParentId(int parentId) {
		String id = String.valueOf(parentId);
		return cities(query(COLUMNS + "WHERE parentId = ? OR (id = ? AND level = ?) ORDER BY id", id, id, "ZXS"));
	}

	/** null when the city is not open. */
	public City findById(String id) {
		return firstCity(query(COLUMNS + "WHERE id = ?", id));
	}
}
