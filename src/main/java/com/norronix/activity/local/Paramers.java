/*
 * Plain serializable holder of id, name, pinyin and abbreviation strings, with a getter and setter
 * for each; all fields start null.
 */
package com.norronix.activity.local;

import java.io.Serializable;

/**
 * A picker entry; id holds the code of the dictionary, function or region row.
 */
public class Paramers implements Serializable {
	/**
	 * Fixed, so serialized copies, for example in an Intent or Bundle, stay readable after
	 * compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String pinyin;
	private String abbreviation;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
}
