package com.baidu.dx.personalize.theme.shop.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the shop writes and compares them: days as yyyy-MM-dd, times as yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    public static String getTodayDate() {
        // A new formatter on each call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps ASCII digits whatever the device locale.
        return new SimpleDateFormat(DAY, Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return getTodayDate();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Parses a yyyy-MM-dd day; null when the text is not one.
     */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(DAY, Locale.US).parse(text);
        } catch (Exception e) {
            // Null text also lands here and gives null.
            return null;
        }
    }
}
