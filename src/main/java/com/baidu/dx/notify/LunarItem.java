package com.baidu.dx.notify;

import com.nd.calendar.util.LunarCalendar;

import java.util.Calendar;

/**
 * The lunar date of one solar day, for the week-calendar notification's cells.
 */
public class LunarItem {

	private int month;
	private int day;
	private boolean leap;

	public LunarItem(Calendar calendar) {
		setCalendar(calendar);
	}

	/** Recomputes the lunar date for the calendar's day. */
	public void setCalendar(Calendar calendar) {
		int[] lunar = LunarCalendar.toLunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH));
		month = lunar[1];
		day = lunar[2];
		leap = lunar[3] == 1;
	}

	/** The lunar day of the month, 1 to 30. */
	public int getDay() {
		return day;
	}

	/** Whether the day lies in a leap month. */
	public boolean isLeap() {
		return leap;
	}

	/** The lunar month's name, e.g. "正月" or "腊月" (without the leap mark). */
	@Override
	public String toString() {
		return LunarCalendar.getMonthName(month, false);
	}

	/** The lunar day's name, "初一" to "三十". */
	public static String getChinaDayString(int day) {
		return LunarCalendar.getDayName(day);
	}
}
