/*
 * One search term, held in name and read through a single getter.
 */
package com.model;

// 热门搜索词
public class HotWords {

	private String name;

	public String getName() {
		return name;
	}
}
