package com.norronix.db.dao;

import android.database.Cursor;

import com.model.SimpleParam;
import com.model.db.City;
import com.norronix.activity.local.Paramers;
import com.norronix.db.OrmDateBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain SQL over one reference table of data.db; values always go in as parameters.
 */
abstract class BaseDao {
	protected final OrmDateBaseHelper helper;
	private final String table;

	BaseDao(OrmDateBaseHelper helper, String table) {
		this.helper = helper;
		this.table = table;
	}

	protected Cursor query(String sql, String... args) {
		return helper.getReadableDatabase().rawQuery(sql, args);
	}

	/** Rows of id, code, name and, where the query selects it, spell (the pinyin). */
	protected List<City> cities(Cursor c) {
		int spell = c.getColumnIndex("spell");
		List<City> cities = new ArrayList<City>();
		while (c.moveToNext()) {
			City city = new City();
			city.setId(c.getString(0));
			city.setCode(c.getString(1));
			city.setName(c.getString(2));
			city.setCity(c.getString(2));
			if (spell >= 0)
				city.setPingyin(c.getString(spell));
			cities.add(city);
		}
		c.close();
		return cities;
	}

	/** The first row as a City, or null when there is none. */
	protected City firstCity(Cursor c) {
		List<City> cities = cities(c);
		return cities.isEmpty() ? null : cities.get(0);
	}

	/**
	 * Picker entries: id = code (column 1), name (column 2), pinyin from the column pinyin or spell
	 * and, where the query selects it, abbreviation.
	 */
	protected List<Paramers> paramers(Cursor c) {
		int pinyin = c.getColumnIndex("pinyin");
		if (pinyin < 0)
			pinyin = c.getColumnIndex("spell");
		int abbreviation = c.getColumnIndex("abbreviation");
		List<Paramers> paramers = new ArrayList<Paramers>();
		while (c.moveToNext()) {
			Paramers p = new Paramers();
			p.setId(c.getString(1));
			p.setName(c.getString(2));
			p.setPinyin(c.getString(pinyin));
			if (abbreviation >= 0)
				p.setAbbreviation(c.getString(abbreviation));
			paramers.add(p);
		}
		c.close();
		return paramers;
	}

	/** Rows of id, code, name and parentId. */
	protected List<SimpleParam> simpleParams(Cursor c) {
		int parentId = c.getColumnIndex("parentId");
		List<SimpleParam> params = new ArrayList<SimpleParam>();
		while (c.moveToNext()) {
			SimpleParam p = new SimpleParam();
			p.setId(c.getString(0));
			p.setCode(c.getString(1));
			p.setName(c.getString(2));
			p.setParentId(c.getString(parentId));
			params.add(p);
		}
		c.close();
		return params;
	}

	/**
	 * dir "code" turns codes into names, dir "name" names into codes. A comma-separated value is
	 * turned item by item ("420600,330500" gives "襄阳市,湖州市"); an item not found gives "".
	 */
	protected String trans(String value, String dir) {
		if (value == null)
			return "";
		boolean byCode = "code".equals(dir);
		String sql = "SELECT " + (byCode ? "name" : "code") + " FROM " + table + " WHERE "
				+ (byCode ? "code" : "name") + " = ?";
		StringBuilder result = new StringBuilder();
		String[] items = value.split(",");
		for (int i = 0; i < items.length; i++) {
			if (i > 0)
				result.append(",");
			Cursor c = query(sql, items[i].trim());
			if (c.moveToFirst())
				result.append(c.getString(0));
			c.close();
		}
		return result.toString();
	}
}
