package com.nd.hilauncherdev.widget.dxcalendar;

import android.view.View;

class NextViewClickListener
  implements View.OnClickListener
{
  final CalendarWidget widget;

  NextViewClickListener(CalendarWidget widget)
  {
    this.widget = widget;
  }

  public void onClick(View v)
  {
    if ((!this.widget.flipEnabled) || (!this.widget.flipReady))
      return;
    this.widget.flipper.setInAnimation(this.widget.nextInAnimation);
    this.widget.flipper.setOutAnimation(this.widget.nextOutAnimation);
    this.widget.currentView = this.widget.getCurrentView();
    this.widget.nextView = CalendarWidget.access$1900(this.widget, this.widget.currentView);
    this.widget.nextView.nextMonth();
    this.widget.nextView.refresh();
    this.widget.flipper.showNext();
  }
}
