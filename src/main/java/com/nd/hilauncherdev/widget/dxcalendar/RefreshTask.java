/*
 * Worker-thread step of a theme refresh; it only posts a LayoutRefresher to the widget's handler,
 * where the views get updated.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

/**
 * Refresh the display of the calendar
 */
class RefreshTask implements Runnable {

    final CalendarWidget widget;

    RefreshTask(CalendarWidget calendarWidget) {
        widget = calendarWidget;
    }

    public void run() {
        widget.getHandler().post(new LayoutRefresher(this));
    }
}
