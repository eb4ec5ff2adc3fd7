package com.nd.hilauncherdev.kitset.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间
 */
public class TimeUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss" 转日期 */
    public static Date parseDate(String text) throws ParseException {
        String pattern = text != null && text.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text.trim());
    }

    /** 日期转 "yyyy-MM-dd" */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** 今天零点 */
    public static long currentDayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getToday() {
        return currentDayStart();
    }

    /** 两个时刻所在日期相差的天数 (按本地日期) */
    public static int daysBetween(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        long da = (a + ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET)) / DAY;
        long db = (b + cb.get(Calendar.ZONE_OFFSET) + cb.get(Calendar.DST_OFFSET)) / DAY;
        return (int) Math.abs(da - db);
    }
}
