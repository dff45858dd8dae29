/*
 * Checks user-entered strings against fixed regular expressions and returns a boolean, or, for
 * email-or-phone input, one of the int codes declared at the top. Each check compiles its pattern
 * on every call and matches the whole string. Any exception, such as the NullPointerException from
 * a null argument, is printed and turns into false.
 */
package com.norronix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证器
 */
public class VerifyTool {
    public static final int OK = 0;//OK
    public static final int EMPTY = 1;//为空
    public static final int FORMATERR = 2;//二者均不符合
    public static final int IS_EMAIL = 3;//邮箱
    public static final int IS_PHONE = 4;//手机号码

    private static final String REG_EMAIL = "^([a-z0-9A-Z]+[-|\\.|_]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * Accepts exactly 11 digits starting with 13, 15, 17 or 18; a number starting with 14 or 19
     * fails.
     */
    private static final String REG_PHONE = "^((13)|(15)|(18)|(17))\\d{9}$";
    /**
     * Two to four characters from the range U+4E00 to U+9FA5; any Latin letter or space fails.
     */
    private static final String REG_CHINESE_NAME = "^[\\u4e00-\\u9fa5]{2,4}$";
    private static final String REG_PASSWORD = "^[0-9a-zA-Z_]{6,12}$";
    private static final String REG_QQ = "^\\d{5,10}$";//QQ账号

    /**
     * 验证邮箱或者手机号码
     *
     * @param str 待验证的手机和邮箱
     * @return EMPTY、IS_EMAIL、IS_PHONE 或 FORMATERR
     */
    public static int verifyEmailOrPhone(String str) {
        // Only this emptiness test trims. The matchers see the untrimmed string, so an address
        // with a leading space is FORMATERR. A null str throws here, outside any catch, and email
        // is tried before phone.
        if (str.trim().length() == 0)
            return EMPTY;
        if (verifyEmail(str))
            return IS_EMAIL;
        if (verifyPhone(str))
            return IS_PHONE;
        return FORMATERR;
    }


    /**
     * 验证邮箱是否合法
     *
     * @param email 待验证的邮箱
     * @return true or false
     */
    public static boolean verifyEmail(String email) {
        boolean isRight = false;
        try {
            Pattern pattern = Pattern.compile(REG_EMAIL);
            Matcher matcher = pattern.matcher(email);
            isRight = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * 验证手机号码
     *
     * @param phone 待验证的手机号码
     * @return true or false
     */
    public static boolean verifyPhone(String phone) {
        boolean isRight = false;
        try {
            Pattern pattern = Pattern.compile(REG_PHONE);
            Matcher matcher = pattern.matcher(phone);
            isRight = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * 验证姓名是否是中文，长度为2-4
     *
     * @param name 待验证的姓名
     * @return true or false
     */
    public static boolean verifyChineseName(String name) {
        boolean isRight = false;
        try {
            Pattern pattern = Pattern.compile(REG_CHINESE_NAME);
            Matcher matcher = pattern.matcher(name);
            isRight = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * 大小写、数字、下划线，长度为6-12
     *
     * @param password 待验证的密码
     * @return true or false
     */
    public static boolean verifyPassowrd(String password) {
        boolean isRight = false;
        try {
            Pattern pattern = Pattern.compile(REG_PASSWORD);
            Matcher matcher = pattern.matcher(password);
            isRight = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

    /**
     * QQ号码为长度为5-10的数字
     *
     * @param qq 待验证的QQ号码
     * @return true or false
     */
    public static boolean verifyQQ(String qq) {
        boolean isRight = false;
        try {
            Pattern pattern = Pattern.compile(REG_QQ);
            Matcher matcher = pattern.matcher(qq);
            isRight = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRight;
    }

}
