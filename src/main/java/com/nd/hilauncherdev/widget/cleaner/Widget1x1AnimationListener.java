/*
 * Ends the 1x1 cleaning spin. The sector is hidden while the circle spins. At the end the circle
 * is hidden, the sector shown, the widget re-enabled, showCleanResult(true) called, and a refresh
 * broadcast sent so listening cleaner widgets update.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class Widget1x1AnimationListener implements Animation.AnimationListener {

	final CleanerWidget1x1 widget;

	Widget1x1AnimationListener(CleanerWidget1x1 widget) {
		this.widget = widget;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		widget.sectorView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widget.circleImage.setVisibility(View.INVISIBLE);
		widget.sectorView.setVisibility(View.VISIBLE);
		widget.setEnabled(true);
		// 结果判断
		widget.showCleanResult(true);
		widget.getContext().sendBroadcast(new Intent("com.nd.pandahome.cleaners.refresh"));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
