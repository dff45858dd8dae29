package com.norronix.util;

/**
 * 日志开关配置
 */
public class LogSwitch {

    // 是否输出网络数据日志
    public static boolean netLog = false;
}
