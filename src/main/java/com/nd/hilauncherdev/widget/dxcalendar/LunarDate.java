package com.nd.hilauncherdev.widget.dxcalendar;

import android.content.Context;
import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of one day, as a month-calendar cell shows it under the day number:
 * a festival label, else the solar term of that day (the 12 "jie" terms are the primary ones,
 * the 12 "zhongqi" the secondary ones), else the lunar day ("初一" .. "三十").
 * The lunar month and day come from the platform's Chinese calendar; the solar terms are computed
 * from the sun's apparent longitude, on China time (UTC+8).
 */
public class LunarDate {

    /**
     * Indexed by lunar day minus one: day 1 is index 0, day 30 is index 29.
     */
    static final String[] DAY_TEXT = { "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十" };

    /** Terms by index k, at the sun's longitude 15*k degrees: 0 = 春分 (vernal equinox). */
    static final String[] TERMS = { "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒",
            "立春", "雨水", "惊蛰" };

    /**
     * A fixed offset with no daylight saving, so noon China time is always UTC 04:00.
     */
    static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    private final int lunarYear;
    private final int lunarMonth;
    private final int lunarDay;
    private final boolean leapMonth;
    private final boolean lastDayOfYear;
    private final int solarMonth;
    private final int solarDay;
    /** Index into TERMS of the term that begins on this day, or -1. */
    private final int term;

    /**
     * @param millis any moment of the day, read in the device's time zone (as the month grid sets
     *            it)
     */
    public LunarDate(Context context, long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        // Calendar.MONTH is 0-based; solarMonth is 1-based to match the checks in getLabel.
        solarMonth = local.get(Calendar.MONTH) + 1;
        solarDay = local.get(Calendar.DAY_OF_MONTH);

        // The same date at noon, China time.
        Calendar china = Calendar.getInstance(CHINA);
        // Clears the current time's fields so no minutes, seconds or milliseconds leak into the
        // noon moment.
        china.clear();
        // The device's calendar date, re-read as noon in China. A device far from UTC+8 still gets
        // the lunar date of the same day number.
        china.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), solarDay, 12, 0, 0);
        long noon = china.getTimeInMillis();

        // The calendar must be in the same zone as noon, or it could read the day before or after.
        ChineseCalendar cc = new ChineseCalendar(android.icu.util.TimeZone.getTimeZone("GMT+08:00"));
        cc.setTimeInMillis(noon);
        // EXTENDED_YEAR counts on without the 60-year cycle, so the comparison after the add
        // detects any change of year.
        lunarYear = cc.get(ChineseCalendar.EXTENDED_YEAR);
        // MONTH is 0-based. A leap month has the same number as the month before it and is told
        // apart only by IS_LEAP_MONTH.
        lunarMonth = cc.get(ChineseCalendar.MONTH) + 1;
        lunarDay = cc.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        // If the next day is already in a new lunar year, this is the last day of the year,
        // whether that is the 29th or the 30th.
        cc.add(ChineseCalendar.DAY_OF_MONTH, 1);
        lastDayOfYear = cc.get(ChineseCalendar.EXTENDED_YEAR) != lunarYear;

        // Midnight at the start of the day in China time: noon minus 12 hours.
        term = termOfDay(noon - 12 * 3600000L);
    }

    /** The term whose moment falls in the 24 hours from dayStart, or -1. */
    static int termOfDay(long dayStart) {
        double l0 = sunLongitude(dayStart);
        double l1 = sunLongitude(dayStart + 24 * 3600000L);
        // Handles the wrap through 0 degrees. Example: l0 = 359.8 and l1 = 0.78 become 359.8 and
        // 360.78.
        if (l1 < l0) {
            l1 += 360;
        }
        // The first multiple of 15 degrees at or above the day's start. Example: l0 = 14.6 gives k
        // = 1 (15 degrees).
        int k = (int) Math.ceil(l0 / 15.0);
        // Strict, so a term falling exactly at midnight belongs to the day it starts, not the one
        // it ends. Example: 15 < 15.6 gives term 1, 清明.
        if (k * 15.0 < l1) {
            // k is 24 in the wrap case: 359.8 gives ceil(23.99) = 24, 360 < 360.78, and 24 % 24 =
            // 0 is 春分.
            return k % 24;
        }
        return -1;
    }

    /** Apparent geocentric longitude of the sun in degrees [0, 360), good to about 0.01 degree. */
    static double sunLongitude(long millis) {
        // Julian centuries from J2000.0 (terrestrial time ~ UT + 69 s).
        double t = ((millis + 69000L) / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0;
        // Mean longitude of the sun, in degrees; 2440587.5 above is the Julian day of the Unix
        // epoch and 2451545.0 that of J2000.0.
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        // Mean anomaly of the sun.
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        // Equation of center, added to the mean longitude to give the true longitude.
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        // Longitude of the moon's ascending node, used for the nutation term below.
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        // Corrects the true longitude for aberration and nutation, giving the apparent longitude.
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        // Java's % keeps the sign of the dividend, so a negative value still needs the shift
        // below.
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }

    /** A festival of this day, lunar ones first; "" when there is none. */
    public String getLabel() {
        // Lunar festivals are skipped in a leap month, because it repeats the number of the month
        // before it.
        if (!leapMonth) {
            if (lunarMonth == 1 && lunarDay == 1) return "春节";
            if (lunarMonth == 1 && lunarDay == 15) return "元宵节";
            if (lunarMonth == 5 && lunarDay == 5) return "端午节";
            if (lunarMonth == 7 && lunarDay == 7) return "七夕";
            if (lunarMonth == 8 && lunarDay == 15) return "中秋节";
            if (lunarMonth == 9 && lunarDay == 9) return "重阳节";
            if (lunarMonth == 12 && lunarDay == 8) return "腊八";
            // 除夕 follows lastDayOfYear, not a fixed day, because month 12 can have 29 or 30 days.
            if (lunarMonth == 12 && lastDayOfYear) return "除夕";
        }
        // Solar festivals are checked after the lunar ones, so a lunar festival on the same day
        // wins.
        if (solarMonth == 1 && solarDay == 1) return "元旦";
        if (solarMonth == 2 && solarDay == 14) return "情人节";
        if (solarMonth == 3 && solarDay == 8) return "妇女节";
        if (solarMonth == 5 && solarDay == 1) return "劳动节";
        if (solarMonth == 6 && solarDay == 1) return "儿童节";
        if (solarMonth == 10 && solarDay == 1) return "国庆节";
        if (solarMonth == 12 && solarDay == 25) return "圣诞节";
        return "";
    }

    /** A "jie" term (立春, 惊蛰, 清明, ...) begins this day. */
    public boolean hasPrimaryTerm() {
        // Odd indices are the jie terms: 1 清明, 21 立春, 23 惊蛰.
        return term >= 0 && term % 2 == 1;
    }

    public String getPrimaryTerm() {
        return hasPrimaryTerm() ? TERMS[term] : "";
    }

    /** A "zhongqi" term (雨水, 春分, 谷雨, ...) begins this day. */
    public boolean hasSecondaryTerm() {
        // Even indices are the zhongqi terms: 0 春分, 2 谷雨, 22 雨水.
        return term >= 0 && term % 2 == 0;
    }

    public String getSecondaryTerm() {
        return hasSecondaryTerm() ? TERMS[term] : "";
    }

    public String getDayText() {
        // Relies on lunarDay being 1..30; any other value throws ArrayIndexOutOfBoundsException.
        return DAY_TEXT[lunarDay - 1];
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }
}
