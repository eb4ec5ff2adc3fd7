/*
 * Shows the rotating overlay while the 2x1 spin runs. At the end it hides the overlay, re-enables
 * the circle for taps, shows the result with its toast and broadcasts a refresh.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class Widget2x1AnimationListener implements Animation.AnimationListener {

	final CleanerWidget2x1 widget;

	Widget2x1AnimationListener(CleanerWidget2x1 widget) {
		this.widget = widget;
	}

	@Override
	public void onAnimationStart(Animation a) {
		widget.circleRotateImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation a) {
	}

	@Override
	public void onAnimationEnd(Animation a) {
		widget.circleRotateImg.setVisibility(View.INVISIBLE);
		// Undoes the disable set in CleanerWidget2x1.onClick.
		widget.circleLayout.setEnabled(true);
		widget.showResult(true);
		// CleanerWidget2x1 also listens for this action, so its refreshData reruns
		// updateMemoryStats, resetting the released amount against a fresh reading.
		widget.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
	}
}
