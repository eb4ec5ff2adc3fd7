/*
 * On any message, brings the hidden page to the same year and month as the shown page. It
 * recomputes which page is active from the flipper, updates the title, clears the hidden page's
 * grid image and marks the current month visible.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final CalendarWidget widget;

    RefreshHandler(CalendarWidget calendarWidget) {
        widget = calendarWidget;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        widget.activeView = widget.getActiveView();
        widget.inactiveView = widget.getOtherView(widget.activeView);
        int year = widget.activeView.getYear();
        int month = widget.activeView.getMonth();
        widget.inactiveView.setYearMonth(year, month);
        widget.titleView.setText(widget.formatTitle(widget.activeView
                .getYear(), widget.activeView.getMonth()));
        widget.inactiveView.clearImage();
        widget.setCurMonthVisible(true);
    }
}
