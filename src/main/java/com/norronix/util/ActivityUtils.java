/*
 * Static helpers used by screens: ending the app, checking an ID card number, a registration
 * number and a mobile number, and installing a downloaded APK. iDCardValidate returns a message
 * rather than a boolean, with "" meaning valid, so a caller can show the text directly.
 */
package com.norronix.util;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norronix.activity.HTApplication;

/**
 * 界面相关的工具：退出、身份证/登记号/手机号校验、安装下载的APK
 */
public class ActivityUtils {

	/** 18位身份证前17位的加权因子 */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和模11后对应的校验码 */
	private static final String ID_CHECK_CODES = "10X98765432";
	/** 省级行政区划代码（身份证前两位） */
	private static final String ID_PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * 退出应用：结束当前任务中的全部界面（嵌在标签页里的界面从其宿主结束）
	 */
	public static void exitApp(Activity activity) {
		// An activity embedded in a host, such as a tab, is finished from its topmost parent.
		while (activity.getParent() != null) {
			activity = activity.getParent();
		}
		// finishAffinity ends this activity and those below it in the task that share its
		// affinity.
		activity.finishAffinity();
	}

	/**
	 * 身份证号校验（18位含校验码，15位旧号码）
	 * 
	 * @return 合法时为""，否则为错误提示
	 */
	public static String iDCardValidate(String idCard) {
		if (idCard == null || idCard.length() == 0) {
			return "请输入身份证号码";
		}
		// Upper-casing lets a trailing lower-case x pass as X.
		String id = idCard.toUpperCase(Locale.US);
		if (id.length() != 15 && id.length() != 18) {
			return "身份证号码长度应该为15位或18位";
		}
		// For 18 characters only the first 17 must be digits; the last may be a digit or X.
		String body = id.length() == 18 ? id.substring(0, 17) : id;
		if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
			return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
		}
		// An 18-digit number holds yyyyMMdd at characters 6 to 13. A 15-digit one holds yyMMdd at
		// 6 to 11, read as 19yy, so "800101" becomes "19800101".
		String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects a month 13 or a day 32 instead of rolling it into the next
		// month or year.
		format.setLenient(false);
		try {
			if (format.parse(birthday).after(new Date())) {
				return "身份证生日无效";
			}
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		// The code is wrapped in commas so that it must equal a whole entry of the list.
		if (!ID_PROVINCES.contains("," + id.substring(0, 2) + ",")) {
			return "身份证地区编码错误";
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				// Multiplies each of the first 17 digits by its weight. The sum modulo 11 picks
				// the expected last character from ID_CHECK_CODES, so a remainder of 2 expects X.
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			if (ID_CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "";
	}

	/**
	 * 安装下载完成的APK
	 */
	public static void installAPK(String apkPath) {
		Context context = HTApplication.getHTApplicationInstance();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive content type lets the system installer handle the file.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// The application context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 登记证号码校验：非空，只含字母和数字
	 */
	public static boolean isDengJiValidate(String dengji) {
		return dengji != null && dengji.matches("[0-9A-Za-z]+");
	}

	/**
	 * 手机号校验：1开头的11位数字，第二位为3-9
	 */
	public static boolean isMobileNO(String mobile) {
		// matches needs the whole string, so "13812345678" passes, while 10 or 12 digits, or a
		// second digit of 0 to 2, fail.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}
}
