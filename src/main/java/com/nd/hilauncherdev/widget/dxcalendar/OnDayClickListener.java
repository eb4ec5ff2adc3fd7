package com.nd.hilauncherdev.widget.dxcalendar;

/**
 * A callback interface that all activities containing this calendar view
 * should implement to get the callback when a day cell is touched in the 
 * calendar view. 
 */
public interface OnDayClickListener {
	/**
	 * The method will be called back when a day cell is touched.
	 * @param cell  The CalendarCell object corresponding to the day that is touched.
	 */ 
	void onDayClick(CalendarCell cell);
}
