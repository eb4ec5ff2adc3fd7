package com.nd.calendar.util;

import com.common.model.CalendarDate;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The day shown for a weather city: a city in China (its code starts with "101") keeps Beijing
 * time, any other city the device's time.
 */
public final class LunarCalendarUtils {

	private LunarCalendarUtils() {
	}

	/** The city's current date and time, with its lunar date. */
	public static CalendarDate getDayInfo(String cityCode) {
		// A null or empty code counts as domestic, so it also gets GMT+8.
		Calendar calendar = DateUtils.isDomesticCity(cityCode) ? Calendar.getInstance(TimeZone.getTimeZone("GMT+8")) : Calendar.getInstance();
		CalendarDate date = new CalendarDate();
		date.year = calendar.get(Calendar.YEAR);
		date.month = calendar.get(Calendar.MONTH) + 1;
		date.day = calendar.get(Calendar.DAY_OF_MONTH);
		date.hour = calendar.get(Calendar.HOUR_OF_DAY);
		date.minute = calendar.get(Calendar.MINUTE);
		// The lunar date follows the city's day, which near midnight can differ from the device's
		// day.
		int[] lunar = LunarCalendar.toLunar(date.year, date.month, date.day);
		date.lunarYear = lunar[0];
		date.lunarMonth = lunar[1];
		date.lunarDay = lunar[2];
		return date;
	}

	public static String getLunarText(CalendarDate date) {
		return LunarCalendar.getLunarDateText(date);
	}

	public static String getSolarTermText(CalendarDate date) {
		return LunarCalendar.getSolarTerm(date);
	}
}
