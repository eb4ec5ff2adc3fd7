/*
 * Makes an icon nudge back and forth while another item moves, pushing it from cell (x, y) back
 * toward (oldX, oldY) by 12% of the icon size while shrinking it slightly. The constructor turns
 * both cells into pixel positions and works out the offset. start() replaces any shift already
 * running on the same view, found through owner.shiftAnimations, then loops the motion with
 * ShiftUpdateListener and ShiftEndListener. A zero offset on a view that was shifting eases it
 * back to rest through animateToOrigin.
 */
package com.nd.hilauncherdev.launcher.support;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nd.hilauncherdev.launcher.config.CellSizeCalculator;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconSizeHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class IconShiftAnimation
{
  final IconReorderHelper owner;

  Animator animator;
  int[] location;
  float deltaXTarget;
  float deltaYTarget;
  float startTranslationX;
  float startTranslationY;
  float scaleDelta;
  float startScale;
  View view;

  public IconShiftAnimation(IconReorderHelper owner, View v, int oldX, int oldY, int x, int y, int cellWidth, int cellHeight)
  {
    this.owner = owner;
    this.location = new int[2];
    this.location = CellSizeCalculator.cellToPixel(oldX, oldY, cellWidth, cellHeight);
    // Both cells are turned into pixel positions, so the push follows their on-screen
    // displacement.
    int oldPixelX = this.location[0];
    int oldPixelY = this.location[1];
    this.location = CellSizeCalculator.cellToPixel(x, y, cellWidth, cellHeight);
    int pixelX = this.location[0];
    int pixelY = this.location[1];
    int xDiff = pixelX - oldPixelX;
    int yDiff = pixelY - oldPixelY;
    this.deltaXTarget = 0.0F;
    this.deltaYTarget = 0.0F;
    // For the same cell both targets stay 0, and start() then launches no loop.
    if ((xDiff == yDiff) && (xDiff == 0));
    else {
      // Writes the shared owner.shiftDistance; e.g. an 80 px icon gives 9.6 px.
      this.owner.shiftDistance = (IconSizeHelper.getIconSize(LauncherApp.getContext()) * 0.12F);
      // A purely horizontal or purely vertical move pushes along that one axis only, opposite the
      // sign of the displacement.
      if (yDiff == 0)
        this.deltaXTarget = (-Math.signum(xDiff) * this.owner.shiftDistance);
      else if (xDiff == 0)
        this.deltaYTarget = (-Math.signum(yDiff) * this.owner.shiftDistance);
      else {
        // For a diagonal, theta splits the distance into x and y parts, and abs with signum
        // restores the quadrant that atan loses. E.g. diff (100, 100) at 9.6 px gives 45 degrees,
        // parts of 6.79 cast to 6, so the targets are (-6, -6).
        double theta = Math.atan((float) yDiff / xDiff);
        this.deltaXTarget = (int)(-Math.signum(xDiff) * Math.abs(Math.cos(theta) * this.owner.shiftDistance));
        this.deltaYTarget = (int)(-Math.signum(yDiff) * Math.abs(Math.sin(theta) * this.owner.shiftDistance));
      }
    }
    // Starting from the view's current translation and scale lets a new shift carry on from where
    // a cancelled one left the view.
    this.startTranslationX = ViewHelper.getTranslationX(v);
    this.startTranslationY = ViewHelper.getTranslationY(v);
    // The target scale shrinks the view by 4 px across its width; e.g. a width of 80 gives 0.95.
    this.scaleDelta = (1.0F - 4.0F / v.getWidth());
    this.startScale = ViewHelper.getScaleX(v);
    // The pivot is set to the centre so the view shrinks toward its middle.
    ViewHelper.setPivotY(v, v.getMeasuredHeight() * 0.5F);
    ViewHelper.setPivotX(v, v.getMeasuredWidth() * 0.5F);
    this.view = v;
  }

  private void cancel() {
		if (this.animator != null)
			this.animator.cancel();
	}

	void start() {
		// 如果已经存在动画，那么取消掉，并创建新的动画
		if (this.owner.shiftAnimations.containsKey(view)) {
			IconShiftAnimation oldAnimation = (IconShiftAnimation) this.owner.shiftAnimations.get(view);
			oldAnimation.cancel();
			this.owner.shiftAnimations.remove(view);
			// If the view was shifting and the new target is zero, it is eased back to rest
			// instead of being left where the cancel stopped it.
			if ((this.deltaXTarget == 0.0F) && (this.deltaYTarget == 0.0F)) {
				animateToOrigin();
				return;
			}
		}
		// A zero target on a view with no running shift needs no animation and is not registered.
		if ((this.deltaXTarget == 0.0F) && (this.deltaYTarget == 0.0F)) {
			return;
		}
		ValueAnimator a = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
		this.animator = a;
		// Repeat mode 2 is REVERSE, so with infinite repeats the view swings between start and
		// target every 300 ms until it is cancelled.
		a.setRepeatMode(2);
		a.setRepeatCount(ValueAnimator.INFINITE);
		a.setDuration(300L);

		// A random delay of 0 to 59 ms keeps icons that start together from moving in lockstep.
		a.setStartDelay((int) (60.0D * Math.random()));
		a.addUpdateListener(new ShiftUpdateListener(this));
		a.addListener(new ShiftEndListener(this));

		// The shift is registered per view so that the next start() for that view can find and
		// cancel it.
		this.owner.shiftAnimations.put(view,this);
		a.start();
	}

	/**
	 * Eases scale back to 1 and translation back to 0 over 150 ms. The map entry is not removed
	 * here; start() removes it before calling.
	 */
	final void animateToOrigin() {
		if (this.animator != null)
			this.animator.cancel();
		AnimatorSet iconAnimatorSet = new AnimatorSet();
		this.animator = iconAnimatorSet;

		iconAnimatorSet.playTogether(new Animator[] {
				ObjectAnimator.ofFloat(this.view, "scaleX", new float[] { 1.0F }),
				ObjectAnimator.ofFloat(this.view,"scaleY", new float[] { 1.0F }),
				ObjectAnimator.ofFloat(this.view, "translationX", new float[] { 0.0F }),
				ObjectAnimator.ofFloat(this.view, "translationY", new float[] { 0.0F }) });

		iconAnimatorSet.setDuration(150L);
		iconAnimatorSet.setInterpolator(new DecelerateInterpolator(1.5F));
		iconAnimatorSet.start();
	}
}
