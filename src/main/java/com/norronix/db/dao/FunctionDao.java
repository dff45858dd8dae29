package com.norronix.db.dao;

import android.database.Cursor;

import com.model.SimpleParam;
import com.model.db.Function;
import com.norronix.activity.local.Paramers;
import com.norronix.db.OrmDateBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Function, a tree: the root (id 1, ROOT) holds the INDUSTRIES headers, each header its
 * CLASSIFY groups, each group its SUBCLASSIFY functions. Picker entries carry the code as id.
 */
public class FunctionDao extends BaseDao {
	private static final String COLUMNS = "SELECT id, code, name, type, parentId, pinyin, abbreviation FROM Function ";

	public FunctionDao(OrmDateBaseHelper helper) {
		super(helper, "Function");
	}

	/** Each INDUSTRIES header followed by its CLASSIFY groups. */
	public List<Function> getFsClassIfy() {
		List<Function> functions = new ArrayList<Function>();
		Cursor c = query(COLUMNS + "WHERE type IN (?, ?) ORDER BY CASE type WHEN ? THEN id ELSE parentId END, type = ?, id",
				"INDUSTRIES", "CLASSIFY", "INDUSTRIES", "CLASSIFY");
		while (c.moveToNext()) {
			functions.add(function(c));
		}
		c.close();
		return functions;
	}

	/** The children of the function with this name; null when no function has the name. */
	public List<Paramers> findChildrenByName(String parentName) {
		Function parent = findFunctionByName(parentName);
		return parent == null ? null : findChildrenByParentId(parent.getId());
	}

	public List<Paramers> findChildrenByParentId(int parentId) {
		return paramers(query(COLUMNS + "WHERE parentId = ? ORDER BY id", String.valueOf(parentId)));
	}

	/** null when no function has this code. */
	public Function findFunctionByCode(String code) {
		return first(query(COLUMNS + "WHERE code = ?", code));
	}

	/** null when no function has this name. */
	public Function findFunctionByName(String name) {
		return first(query(COLUMNS + "WHERE name = ?", name));
	}

	public List<SimpleParam> findSubSimpleParamByParentId(int parentId) {
		return simpleParams(query(COLUMNS + "WHERE parentId = ? ORDER BY id", String.valueOf(parentId)));
	}

	/** Every function below the root. */
	public List<Paramers> getAll() {
		return paramers(query(COLUMNS + "WHERE type <> ? ORDER BY id", "ROOT"));
	}

	public List<Paramers> getCLASSIFY() {
		return paramers(query(COLUMNS + "WHERE type = ? ORDER BY id", "CLASSIFY"));
	}

	public List<Paramers> getSubCLASSIFY() {
		return paramers(query(COLUMNS + "WHERE type = ? ORDER BY id", "SUBCLASSIFY"));
	}

	/** dir "code": codes to names; dir "name": names to codes. */
	public String transBetweenNameAndCode(String value, String dir) {
		return trans(value, dir);
	}

	private Function first(Cursor c) {
		Function function = c.moveToFirst() ? function(c) : null;
		c.close();
		return function;
	}

	private Function function(Cursor c) {
		Function function = new Function();
		function.setId(c.getInt(0));
		function.setCode(c.getString(1));
		function.setName(c.getString(2));
		function.setType(c.getString(3));
		function.setParentId(c.getInt(4));
		return function;
	}
}
