/*
 * Mirrors the next-month listener. It slides left-to-right and moves the hidden page back one
 * month before swapping it in.
 */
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
    // While either animation flag is cleared, clicks are ignored, so flips cannot overlap.
    if ((!this.widget.curMonthVisible) || (!this.widget.nextMonthVisible))
      return;
    this.widget.flipper.setInAnimation(this.widget.slideInLeft);
    this.widget.flipper.setOutAnimation(this.widget.slideOutRight);
    this.widget.activeView = this.widget.getActiveView();
    this.widget.inactiveView = this.widget.getOtherView(this.widget.activeView);
    this.widget.inactiveView.refresh();
    this.widget.inactiveView.previousMonth();
    this.widget.flipper.showNext();
  }
}
