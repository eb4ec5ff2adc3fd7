/*
 * Opens a date picker preset to the active view's year, month and current day. It hands the active
 * view and the other view to a GotoDateSetListener, so a picked date can update both pages of the
 * flipper.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.app.DatePickerDialog;
import android.view.View;

import com.wallpaper.locker.app.R;

class GotoDateClickListener
  implements View.OnClickListener
{
  final CalendarWidget widget;

  GotoDateClickListener(CalendarWidget outer)
  {
    this.widget = outer;
  }

  public void onClick(View v)
  {
    CalendarView currentView = this.widget.getActiveView();
    CalendarView nextView = this.widget.getOtherView(currentView);
    GotoDateSetListener listener = new GotoDateSetListener(this, currentView, nextView);
    // Month is passed straight from the view, so it must use the same numbering that
    // DatePickerDialog expects.
    DatePickerDialog dialog = new DatePickerDialog(this.widget.context, listener, currentView.getYear(), currentView.getMonth(), currentView.getCurrentDate().get(5));
    dialog.setTitle(R.string.calendar_widget_goto);
    dialog.show();
  }
}
