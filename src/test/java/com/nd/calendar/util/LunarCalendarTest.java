package com.nd.calendar.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.common.model.CalendarDate;

import org.junit.Test;

public class LunarCalendarTest {

    /**
     * Builds a CalendarDate with only the fields these tests use.
     */
    private static CalendarDate date(int year, int month, int day, int hour) {
        CalendarDate date = new CalendarDate();
        date.year = year;
        date.month = month;
        date.day = day;
        date.hour = hour;
        return date;
    }

    @Test
    public void lunarNewYearsFallOnTheirSolarDays() {
        int[][] newYears = { { 1950, 2, 17 }, { 1980, 2, 16 }, { 1990, 1, 27 }, { 2000, 2, 5 }, { 2008, 2, 7 }, { 2012, 1, 23 },
                { 2020, 1, 25 }, { 2023, 1, 22 }, { 2024, 2, 10 }, { 2025, 1, 29 }, { 2026, 2, 17 } };
        for (int[] day : newYears) {
            // toLunar returns {year, month, day, leap flag}. The solar year is the message, so a
            // failure names its row.
            assertArrayEquals(day[0] + "", new int[] { day[0], 1, 1, 0 }, LunarCalendar.toLunar(day[0], day[1], day[2]));
        }
        // the day before belongs to the last month of the year before
        assertEquals(12, LunarCalendar.toLunar(2024, 2, 9)[1]);
    }

    @Test
    public void leapMonthsAreCountedAfterTheirMonth() {
        // 2020 has a leap fourth month, starting 2020-05-23; the fifth month starts 2020-06-21
        assertArrayEquals(new int[] { 2020, 4, 1, 1 }, LunarCalendar.toLunar(2020, 5, 23));
        assertArrayEquals(new int[] { 2020, 5, 1, 0 }, LunarCalendar.toLunar(2020, 6, 21));
        // mid-autumn 2024
        assertArrayEquals(new int[] { 2024, 8, 15, 0 }, LunarCalendar.toLunar(2024, 9, 17));
    }

    @Test
    public void namesTheLunarDateWeekdayAndSolarTerm() {
        assertEquals("甲辰年 八月十五", LunarCalendar.getLunarDateText(date(2024, 9, 17, 12)));
        assertEquals("乙巳年 正月初一", LunarCalendar.getLunarDateText(date(2025, 1, 29, 12)));
        assertEquals("星期二", LunarCalendar.getWeekName(date(2024, 9, 17, 12)));
        assertEquals("冬至", LunarCalendar.getSolarTerm(date(2024, 12, 21, 0)));
        assertEquals("清明", LunarCalendar.getSolarTerm(date(2025, 4, 4, 0)));
        // A day without a solar term gives the empty string. 2025-04-04 is 清明, and the next day
        // has no term.
        assertEquals("", LunarCalendar.getSolarTerm(date(2025, 4, 5, 0)));
    }

    @Test
    public void theAlmanacDayStartsAtElevenInTheEvening() {
        // 23:00 already counts as the next day, so 2024-12-31 23:00 rolls over to 2025-01-01 at
        // hour 0.
        CalendarDate next = DateUtils.normalizeKey(date(2024, 12, 31, 23));
        assertEquals(2025, next.year);
        assertEquals(1, next.month);
        assertEquals(1, next.day);
        assertEquals(0, next.hour);
    }
}
