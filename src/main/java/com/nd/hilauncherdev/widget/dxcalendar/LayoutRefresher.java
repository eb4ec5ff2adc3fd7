/*
 * Runs on the widget's handler thread after a theme change. Both pages reread their sizes, which
 * also resets them to the current month, and then the widget is laid out and redrawn.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

class LayoutRefresher implements Runnable {
    final RefreshTask task;

    LayoutRefresher(RefreshTask refreshTask) {
        task = refreshTask;
    }

    public void run() {
        task.widget.curMonthView.refresh();
        task.widget.curMonthView.requestLayout();
        task.widget.nextMonthView.refresh();
        task.widget.nextMonthView.requestLayout();
        task.widget.requestLayout();
        task.widget.invalidate();
    }
}
