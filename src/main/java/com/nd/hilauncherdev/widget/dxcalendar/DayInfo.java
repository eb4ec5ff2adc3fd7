/*
 * One grid slot's day number and whether it falls in the shown month; the two-argument constructor
 * marks the slot as outside the month.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

class DayInfo {
	final CalendarView view;
	public int day;
	public boolean inMonth;
	
	public DayInfo(CalendarView view, int day, boolean inMonth) {
		this.view = view;
		this.day = day;
		this.inMonth = inMonth;
	}

	public DayInfo(CalendarView view, int day) {
		this(view, day, false);
	}
}
