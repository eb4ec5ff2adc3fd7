/*
 * Animation update listener that moves a CellLayout child in a straight line from a start offset
 * by a fixed delta. On each frame it writes the interpolated values into animationX and animationY
 * of the view's layout params.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;

import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nineoldandroids.animation.ValueAnimator;

class CellPositionUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  final IconReorderHelper owner;
  private final CellLayout.LayoutParams layoutParams;

  private final int startX;

  private final int deltaX;

  private final int startY;

  private final int deltaY;

  private final View view;

  CellPositionUpdater(IconReorderHelper owner, CellLayout.LayoutParams lp, int startX, int deltaX, int startY, int deltaY, View view) {
			this.owner = owner;
			this.layoutParams = lp;
			this.startX = startX;
			this.deltaX = deltaX;
			this.startY = startY;
			this.deltaY = deltaY;
			this.view = view;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		// With fraction r the offset is start + delta * r, truncated to int; e.g. startX 100,
		// deltaX 60 and r 0.5 give 130.
		float r = ((Float) animation.getAnimatedValue()).floatValue();
		this.layoutParams.animationX = ((int) (this.startX + this.deltaX * r));
		this.layoutParams.animationY = ((int) (this.startY + this.deltaY * r));
		// Requests a layout so that the updated offsets are applied on the next layout pass.
		this.view.requestLayout();
	}
}
