/*
 * Does the same job as the flip-in listener, but posts message 1 to refreshHandler when the
 * animation ends. It also clears current-month visibility at the start, so month navigation is
 * blocked while the animation runs.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.view.animation.Animation;

class FlipInEndAnimationListener implements Animation.AnimationListener
{
  final CalendarWidget widget;

  FlipInEndAnimationListener(CalendarWidget widget)
  {
    this.widget = widget;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.widget.refreshHandler.sendEmptyMessage(1);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.widget.setCurMonthVisible(false);
  }
}
