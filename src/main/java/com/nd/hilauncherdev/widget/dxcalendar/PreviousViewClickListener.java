package com.nd.hilauncherdev.widget.dxcalendar;

import android.view.View;

class PreviousViewClickListener
  implements View.OnClickListener
{
  final CalendarWidget widget;

  PreviousViewClickListener(CalendarWidget widget)
  {
    this.widget = widget;
  }

  public void onClick(View v)
  {
    if ((!this.widget.flipEnabled) || (!this.widget.flipReady))
      return;
    this.widget.flipper.setInAnimation(this.widget.previousInAnimation);
    this.widget.flipper.setOutAnimation(this.widget.previousOutAnimation);
    this.widget.currentView = this.widget.getCurrentView();
    this.widget.nextView = CalendarWidget.access$1900(this.widget, this.widget.currentView);
    this.widget.nextView.previousMonth();
    this.widget.nextView.refresh();
    this.widget.flipper.showNext();
  }
}
