/*
 * Cell for a day from the previous or next month shown in the grid; it only changes the inherited
 * paint to light gray.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.graphics.Color;
import android.graphics.Rect;

public class OtherMonthCell extends CalendarCell {
	final CalendarView view;

	public OtherMonthCell(CalendarView view, String lunarText, int day,
			Rect bounds, float textSize, float lunarTextSize) {
		super(lunarText, day, bounds, textSize, lunarTextSize);
		this.view = view;
		paint.setColor(Color.LTGRAY);
	}
	
	
}
