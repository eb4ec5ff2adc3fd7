/*
 * Applies each frame of an icon shift by linear interpolation between the shift's start state and
 * its target, for translation on both axes and for a uniform scale.
 */
package com.nd.hilauncherdev.launcher.support;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ShiftUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final IconShiftAnimation shift;

  ShiftUpdateListener(IconShiftAnimation shift)
  {
    this.shift = shift;
  }

  public void onAnimationUpdate(ValueAnimator animation) {
		float r = ((Float) animation.getAnimatedValue()).floatValue();
		// value = r * target + (1 - r) * start; e.g. start 0, target -6 and r 0.5 give -3.
		// scaleDelta serves as the target scale, and reverse repeats run r back from 1 to 0.
		float x = r * this.shift.deltaXTarget + (1.0F - r) * this.shift.startTranslationX;
		float y = r * this.shift.deltaYTarget + (1.0F - r) * this.shift.startTranslationY;
		float s = this.shift.scaleDelta * r + (1.0F - r) * this.shift.startScale;
		ViewHelper.setTranslationX(this.shift.view, x);
		ViewHelper.setTranslationY(this.shift.view, y);
		ViewHelper.setScaleX(this.shift.view, s);
		ViewHelper.setScaleY(this.shift.view, s);
	}
}
