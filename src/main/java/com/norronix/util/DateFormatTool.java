/*
 * Formats millisecond times as yyyy-MM-dd in the default time zone; the String overload parses
 * decimal text first.
 */
package com.norronix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatTool {

	/**
	 * 毫秒时间转为 yyyy-MM-dd
	 */
	public static String dateTime2Date(long time) {
		// Creates a new formatter on each call, because SimpleDateFormat is not safe to share
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/**
	 * 毫秒时间（十进制字符串）转为 yyyy-MM-dd；空值为""，不是毫秒数时原样返回
	 */
	public static String dateTime2Date(String time) {
		if (!StringUtil.isNotEmpty(time)) {
			return "";
		}
		try {
			// Trimming lets surrounding spaces through. Text that is not a whole long, such as an
			// already formatted date, is returned unchanged.
			return dateTime2Date(Long.parseLong(time.trim()));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/**
	 * 当天的日期 yyyy-MM-dd（按天计数的键）
	 */
	public static String getFormtTime() {
		return dateTime2Date(System.currentTimeMillis());
	}
}
