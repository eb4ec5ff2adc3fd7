package com.nd.calendar.util;

import com.common.model.CalendarDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar calendar from 1900 to 2100: converts solar dates to lunar ones from the table
 * of month lengths and leap months, and names weekdays, lunar dates and the 24 solar terms.
 */
public final class LunarCalendar {

    /**
     * One entry per lunar year from 1900: bits 15..4 tell whether months 1..12 have 30 days (else
     * 29), bits 3..0 give the leap month (0 for none) and bit 16 whether it has 30 days.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520 };

    private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月" };
    private static final String[] WEEK_NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    private static final String[] TERM_NAMES = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };
    /** Minutes from the year's start to each of the 24 solar terms. */
    private static final long[] TERM_MINUTES = { 0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693,
            263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758 };

    private LunarCalendar() {
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 15 (0x8000) and month 12 tests bit 4 (0x10). The year must be 1900 to
        // 2100, the table's 201 entries.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** The leap month of a lunar year, 0 when it has none. */
    public static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // Twelve months of 29 days make 348; each set month bit adds one day.
        int sum = 348;
        // Stops after 0x10, so the leap-month bits 3..0 are not counted.
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    /**
     * The lunar date of a solar date (1900-01-31 to 2100-12-31) as {year, month, day, leap}, where
     * leap is 1 in a leap month.
     */
    public static int[] toLunar(int year, int month, int day) {
        long base = Date.UTC(1900, 1, 31);
        // Whole days since 1900-01-31, the first day of lunar 1900. That date gives 0, and so
        // lunar 1900, month 1, day 1.
        long offset = (Date.UTC(year, month, day) - base) / 86400000L;
        int lunarYear = 1900;
        // Subtracts whole lunar years until the offset falls inside one.
        while (lunarYear < 2101 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        boolean inLeap = false;
        int lunarMonth = 1;
        while (lunarMonth <= 12) {
            int days = monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            // A leap month follows the regular month with the same number, so its days are counted
            // after that month's.
            if (lunarMonth == leap) {
                int extra = leapDays(lunarYear);
                if (offset < extra) {
                    inLeap = true;
                    break;
                }
                offset -= extra;
            }
            lunarMonth++;
        }
        // The offset is 0-based within the month, hence the +1. In a leap month, lunarMonth is the
        // number being repeated.
        return new int[] { lunarYear, lunarMonth, (int) offset + 1, inLeap ? 1 : 0 };
    }

    /** Days from 1970 of a solar date in UTC, month 1-based. */
    private static final class Date {
        /**
         * Returns milliseconds at UTC midnight, so the difference of two calls divides exactly by
         * 86400000 with no daylight-saving shift.
         */
        static long UTC(int year, int month, int day) {
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            calendar.set(year, month - 1, day);
            return calendar.getTimeInMillis();
        }
    }

    /** The current moment, with its lunar date. */
    public static CalendarDate now() {
        // Uses the device's time zone, unlike LunarCalendarUtils.getDayInfo.
        Calendar calendar = Calendar.getInstance();
        CalendarDate date = new CalendarDate();
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH) + 1;
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.hour = calendar.get(Calendar.HOUR_OF_DAY);
        date.minute = calendar.get(Calendar.MINUTE);
        // The leap flag, lunar[3], is not kept in the date.
        int[] lunar = toLunar(date.year, date.month, date.day);
        date.lunarYear = lunar[0];
        date.lunarMonth = lunar[1];
        date.lunarDay = lunar[2];
        return date;
    }

    /** The lunar month's name, e.g. "正月", "冬月"; prefixed with "闰" in a leap month. */
    public static String getMonthName(int month, boolean leap) {
        // month runs from 1 to 12; (11, false) gives "冬月".
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1];
    }

    /** The lunar day's name, from "初一" to "三十". */
    public static String getDayName(int day) {
        String[] tens = { "初", "十", "廿", "三" };
        String[] units = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
        // These three are special-cased because tens[day / 10] + units[9] would give "十十", "廿十"
        // and "三十" with the wrong prefix.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // 11 gives "十一" and 21 gives "廿一".
        return tens[day / 10] + units[(day - 1) % 10];
    }

    /** The year's stem-branch name, e.g. 2024 gives "甲辰". */
    public static String getYearName(int lunarYear) {
        // Year 4 maps to index 0 of both arrays: 2024 - 4 = 2020, 2020 % 10 = 0 (甲) and 2020 % 12
        // = 4 (辰).
        return STEMS[(lunarYear - 4) % 10] + BRANCHES[(lunarYear - 4) % 12];
    }

    /** E.g. "甲辰年 冬月十三": the lunar year, then the month and day after "年 ". */
    public static String getLunarDateText(CalendarDate date) {
        int[] lunar = toLunar(date.year, date.month, date.day);
        return getYearName(lunar[0]) + "年 " + getMonthName(lunar[1], lunar[3] == 1) + getDayName(lunar[2]);
    }

    public static String getWeekName(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        // DAY_OF_WEEK is 1 for Sunday, matching WEEK_NAMES[0].
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The day of the month of solar term n (0 = 小寒 ... 23 = 冬至) in the year. */
    public static int termDay(int year, int n) {
        // The instant is built and read in UTC.
        long millis = (long) (31556925974.7 * (year - 1900) + TERM_MINUTES[n] * 60000L) + Date.UTC(1900, 1, 6) + 2 * 3600000L + 5 * 60000L;
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The solar term that falls on the date, or "" when none does. */
    public static String getSolarTerm(CalendarDate date) {
        // Each month holds two terms: January has 0 (小寒) and 1 (大寒), December has 22 and 23.
        int first = (date.month - 1) * 2;
        if (termDay(date.year, first) == date.day) {
            return TERM_NAMES[first];
        }
        if (termDay(date.year, first + 1) == date.day) {
            return TERM_NAMES[first + 1];
        }
        return "";
    }
}
