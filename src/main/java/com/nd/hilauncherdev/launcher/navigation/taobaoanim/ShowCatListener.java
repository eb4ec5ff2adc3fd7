/*
 * Shows the cat, eyes, beard and stack of an AniView2 when the drop set starts, and starts the
 * stack bounce at the same moment.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ShowCatListener
		implements AnimatorListener {
	final AniView2 view;

	ShowCatListener(AniView2 view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		view.catView.setVisibility(View.VISIBLE);
		view.leftEyeView.setVisibility(View.VISIBLE);
		view.rightEyeView.setVisibility(View.VISIBLE);
		view.beardView.setVisibility(View.VISIBLE);
		view.stackView.setVisibility(View.VISIBLE);
		// The stack set is built when the drop begins, so its distance uses the banner height at
		// that time; it is not stored in the view.
		view.createStackAnimator().start();
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
