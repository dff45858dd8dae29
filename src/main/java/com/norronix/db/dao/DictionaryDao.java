package com.norronix.db.dao;

import android.database.Cursor;

import com.model.db.Dictionary;
import com.norronix.activity.local.Paramers;
import com.norronix.db.OrmDateBaseHelper;

import java.util.List;

/**
 * Table Dictionary: types PA_INDUSTRY (parents of INDUSTRY), INDUSTRY, SALARY, PERIOD_OF_WORK and
 * EDUCATION. Picker entries carry the code as id.
 */
public class DictionaryDao extends BaseDao {
	private static final String COLUMNS = "SELECT id, code, name, pinyin FROM Dictionary ";

	public DictionaryDao(OrmDateBaseHelper helper) {
		super(helper, "Dictionary");
	}

	public List<Paramers> findDictionaryByType(String type) {
		return paramers(query(COLUMNS + "WHERE type = ? ORDER BY id", type));
	}

	/** The same list with a "不限" entry (empty id) at index 0. */
	public List<Paramers> findDictionaryIncludeUnlimitByType(String type) {
		List<Paramers> paramers = findDictionaryByType(type);
		Paramers unlimit = new Paramers();
		unlimit.setId("");
		unlimit.setName("不限");
		unlimit.setPinyin("buxian");
		paramers.add(0, unlimit);
		return paramers;
	}

	public List<Paramers> findDictionaryByParentId(int parentId) {
		return paramers(query(COLUMNS + "WHERE parentId = ? ORDER BY id", String.valueOf(parentId)));
	}

	/** null when no entry has this code. */
	public Dictionary findDictionaryByCode(String code) {
		return first(query(COLUMNS + "WHERE code = ?", code));
	}

	/** null when no entry has this name. */
	public Dictionary findDictionaryByName(String name) {
		return first(query(COLUMNS + "WHERE name = ?", name));
	}

	/** dir "code": codes to names; dir "name": names to codes. */
	public String transBetweenNameAndCode(String value, String dir) {
		return trans(value, dir);
	}

	private Dictionary first(Cursor c) {
		Dictionary dictionary = null;
		if (c.moveToFirst()) {
			dictionary = new Dictionary();
			dictionary.setId(c.getInt(0));
			dictionary.setCode(c.getString(1));
		}
		c.close();
		return dictionary;
	}
}
