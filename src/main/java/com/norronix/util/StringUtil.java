package com.norronix.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 不为 null 且不为空串
	 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
