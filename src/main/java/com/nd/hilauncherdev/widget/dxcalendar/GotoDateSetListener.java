/*
 * Applies a date picked in the dialog to both calendar pages and to the widget title.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class GotoDateSetListener implements DatePickerDialog.OnDateSetListener
{
  private final CalendarView currentView;
  final GotoDateClickListener clickListener;
  private final CalendarView targetView;

  GotoDateSetListener(GotoDateClickListener gotoDateClickListener, CalendarView currentView, CalendarView nextView)
  {
    this.clickListener = gotoDateClickListener;
    this.currentView = currentView;
    this.targetView = nextView;
  }

  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // Both views are set, not just the visible one, so whichever page the flipper shows next
    // already holds the picked month. The picked day is ignored.
    this.currentView.setYearMonth(year, monthOfYear);
    this.targetView.setYearMonth(year, monthOfYear);
    // The title comes from the widget's formatTitle with the same year and month, so it matches
    // the views.
    this.clickListener.widget.titleView.setText(this.clickListener.widget.formatTitle(year, monthOfYear));
  }
}
