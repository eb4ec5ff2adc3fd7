/*
 * Drives the calendar widget through the flip-in animation. When the animation starts, it clears
 * the widget's current-month-visible flag, so next and previous clicks are ignored. When it ends,
 * it posts message 0 to the widget's refreshHandler.
 */
package com.nd.hilauncherdev.widget.dxcalendar;

import android.view.animation.Animation;

class FlipInAnimationListener implements Animation.AnimationListener
{
  final CalendarWidget widget;

  FlipInAnimationListener(CalendarWidget widget)
  {
    this.widget = widget;
  }

  public void onAnimationEnd(Animation animation)
  {
    this.widget.refreshHandler.sendEmptyMessage(0);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.widget.setCurMonthVisible(false);
  }
}
