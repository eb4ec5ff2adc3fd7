/*
 * Keeps both calendar pages on today's month as time passes. Each of the three broadcasts the
 * widget registers for can reset both pages with resetToToday and rewrite the title from the
 * current-month page. Minute ticks do this only when the day has changed; clock and time zone
 * changes always do it.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class TimeChangeReceiver extends BroadcastReceiver {
    final CalendarWidget widget;

    TimeChangeReceiver(CalendarWidget calendarWidget) {
        widget = calendarWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action)) {
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            // Date.getDay is the day of the week, 0 to 6, so a tick on a new day differs from the
            // stored value. Ticks within the same day do nothing.
            if (date.getDay() != widget.today.getDay()) {
                widget.today = Calendar.getInstance().getTime();
                widget.curMonthView.resetToToday();
                widget.nextMonthView.resetToToday();
                widget.titleView.setText(widget.formatTitle(
                        widget.curMonthView.getYear(),
                        widget.curMonthView.getMonth()));
            }
        } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            widget.curMonthView.resetToToday();
            widget.nextMonthView.resetToToday();
            widget.titleView.setText(widget.formatTitle(
                    widget.curMonthView.getYear(),
                    widget.curMonthView.getMonth()));
            // today is taken from the active page's currentDate, which holds the time of that
            // page's last refresh.
            widget.today = widget.getActiveView().getCurrentDate().getTime();
        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {

            String time_zone = intent.getStringExtra("time-zone");
            Time time = new Time(TimeZone.getTimeZone(time_zone).getID());
            time.setToNow();

            widget.curMonthView.resetToToday();
            widget.nextMonthView.resetToToday();
            widget.titleView.setText(widget.formatTitle(
                    widget.curMonthView.getYear(),
                    widget.curMonthView.getMonth()));

        }
    }
}
