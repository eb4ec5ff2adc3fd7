/*
 * Moves the calendar forward one month with a right-to-left slide, but only when both visibility
 * flags are set.
 */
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
    // Either flag being false means an animation is still running; the click is dropped instead of
    // queued.
    if ((!this.widget.curMonthVisible) || (!this.widget.nextMonthVisible))
      return;
    this.widget.flipper.setInAnimation(this.widget.slideInRight);
    this.widget.flipper.setOutAnimation(this.widget.slideOutLeft);
    this.widget.activeView = this.widget.getActiveView();
    this.widget.inactiveView = this.widget.getOtherView(this.widget.activeView);
    // The hidden page is refreshed and advanced before showNext, so it already shows the new month
    // when it slides in.
    this.widget.inactiveView.refresh();
    this.widget.inactiveView.nextMonth();
    this.widget.flipper.showNext();
  }
}
