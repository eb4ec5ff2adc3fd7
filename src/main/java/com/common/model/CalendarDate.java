package com.common.model;

/**
 * A moment in the calendar: the solar date and time, and the lunar date of that day where it has
 * been computed.
 */
public final class CalendarDate {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;

    /**
     * All fields start at 0, so the lunar fields read 0 until computed.
     */
    public CalendarDate() {
    }

    /**
     * Copies all eight fields; other must not be null.
     */
    public CalendarDate(CalendarDate other) {
        year = other.year;
        month = other.month;
        day = other.day;
        hour = other.hour;
        minute = other.minute;
        lunarYear = other.lunarYear;
        lunarMonth = other.lunarMonth;
        lunarDay = other.lunarDay;
    }
}
