/*
 * Formats and parses times with SimpleDateFormat in the default locale, creating a new formatter
 * on every call. The times of readings use the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.cysaria.abp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：读数的时间都是 "yyyy-MM-dd HH:mm:ss" 的格式
 */
public class TimeUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间的某一字段，如 "yyyy"、"M"、"d"
     */
    public static int getTimeInt(String pattern) {
        // The formatted text must be a plain number: "M" gives 3 in the third month, while a
        // pattern such as "yyyy-MM" throws NumberFormatException.
        return Integer.parseInt(getTimeString(pattern));
    }

    /**
     * 时间 time（"yyyy-MM-dd HH:mm:ss"）的某一字段，如 "HH"、"H"、"mm"
     */
    public static int getTimeInt(String time, String field) {
        // Example: a time ending in 08:05:00 gives 8 for "H" and 5 for "mm".
        return Integer.parseInt(getTimeLocalString(FULL_PATTERN, time, field));
    }

    /**
     * 按 pattern 解析 time 得到毫秒数；time 比 pattern 长时只解析前面的部分
     */
    public static long getTimeLong(String pattern, String time) {
        return parse(pattern, time).getTime();
    }

    /**
     * 把 inPattern 格式的 time 转成 outPattern 格式
     */
    public static String getTimeLocalString(String inPattern, String time, String outPattern) {
        return new SimpleDateFormat(outPattern, Locale.getDefault()).format(parse(inPattern, time));
    }

    private static Date parse(String pattern, String time) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            // Text that cannot be parsed comes out as an IllegalArgumentException, so callers need
            // no checked-exception handling.
            throw new IllegalArgumentException("时间格式错误：" + time, e);
        }
    }
}
