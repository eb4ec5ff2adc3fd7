/*
 * Toggles the widget's next-month-visible flag around the animation. It clears the flag when the
 * animation starts and sets it again when the animation ends, so navigation clicks made during the
 * animation return early.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.view.animation.Animation;

class FlipOutEndAnimationListener implements Animation.AnimationListener
{
  final CalendarWidget widget;

  FlipOutEndAnimationListener(CalendarWidget widget)
  {
    this.widget = widget;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.widget.setNextMonthVisible(true);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.widget.setNextMonthVisible(false);
  }
}
