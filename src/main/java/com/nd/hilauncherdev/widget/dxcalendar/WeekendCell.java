/*
 * Cell for an in-month day in the first or last column of the week; it sets the inherited paint to
 * 0xdddd0000, a partly transparent red.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.graphics.Rect;

class WeekendCell extends CalendarCell {
	final CalendarView view;

	public WeekendCell(CalendarView view, String text, int day,
			Rect bounds, float textSize, float lunarTextSize) {
		super(text, day, bounds, textSize, lunarTextSize);
		this.view = view;
		paint.setColor(0xdddd0000);
	}

}
