/*
 * Turns an AMapLocation fix into a multi-line text report with Chinese labels, and formats
 * millisecond timestamps with one shared SimpleDateFormat. Both methods are static synchronized on
 * the class, so only one thread at a time touches the shared formatter. getLocationStr calls
 * formatUTC while already holding that lock, which Java locks allow because they are reentrant.
 * The constants hold an asset page URL, a key name and message codes 0 to 2 for start, finish and
 * stop.
 */
package com.norronix.activity.map;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 工具类
 */
public class LocationUtils {
    /**
     * h5页面加载地址
     */
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";
    public static final String KEY_URL = "URL";
    // 开始定位
    public static final int MSG_LOCATION_START = 0;
    // 定位完成
    public static final int MSG_LOCATION_FINISH = 1;
    // 停止定位
    public static final int MSG_LOCATION_STOP = 2;

    /**
     * Created on the first formatUTC call and re-patterned on later calls. SimpleDateFormat is not
     * thread-safe, so every use goes through the synchronized methods.
     */
    private static SimpleDateFormat sdf = null;

    /**
     * Returns null for a null location. Error code 0 lists type, coordinates, accuracy and
     * provider, then either GPS motion data or address fields. Any other code lists code, info and
     * detail. Every non-null report ends with the callback time.
     */
    public synchronized static String getLocationStr(AMapLocation location) {
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        //errCode等于0代表定位成功，其他的为定位失败
        if (location.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            // The match ignores case, so "GPS" and "gps" both take the motion branch; only the
            // other branch reports the fix time.
            if (location.getProvider().equalsIgnoreCase("gps")) {
                //提供者是GPS时输出以下信息
                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                sb.append("星    数    : " + location.getSatellites() + "\n");
            } else {
                // 其他提供者输出地址信息

                sb.append("国    家    : " + location.getCountry() + "\n");
                sb.append("省            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
                //定位完成的时间
                sb.append("定位时间: " + formatUTC(location.getTime(), "yyyy-MM-dd HH:mm:ss:SSS") + "\n");

            }
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");

        }

        sb.append("回调时间: " + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss:SSS") + "\n");
        return sb.toString();
    }

    /**
     * 格式化时间
     *
     * @param l          毫秒，小于等于0时取当前时间
     * @param strPattern 格式化字符 y：年  M：月 d：日 H:24小时 m分 s秒 S毫秒 例yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间，无法创建格式化器时为"NULL"
     */
    public synchronized static String formatUTC(long l, String strPattern) {
        // A null or empty pattern falls back to second precision.
        if (TextUtils.isEmpty(strPattern)) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        // The first call builds the formatter and later calls reuse it with the new pattern. If
        // construction throws, sdf stays null and the next call tries again.
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(strPattern, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            sdf.applyPattern(strPattern);
        }
        // Zero or negative input means now, so formatUTC(0, null) formats the current time as
        // yyyy-MM-dd HH:mm:ss.
        if (l <= 0) l = System.currentTimeMillis();
        // The device default time zone is used; Locale.CHINA only sets locale symbols.
        return sdf == null ? "NULL" : sdf.format(l);
    }
}
