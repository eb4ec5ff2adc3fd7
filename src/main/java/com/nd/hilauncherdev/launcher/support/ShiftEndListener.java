/*
 * On each repeat of an icon's shift loop, resets the starting translation to 0 and the scale to 1.
 * Later cycles then swing between rest and the shift target, not from wherever the first cycle
 * started.
 */
package com.nd.hilauncherdev.launcher.support;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShiftEndListener extends AnimatorListenerAdapter {
	final IconShiftAnimation shift;

	ShiftEndListener(IconShiftAnimation shift) {
		super();
		this.shift = shift;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		this.shift.startTranslationX = 0.0F;
		this.shift.startTranslationY = 0.0F;
		this.shift.startScale = 1.0F;
	}
}
