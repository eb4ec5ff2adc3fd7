/*
 * Alternates the beard of an AniView between beard2 and beard1 on each repeat of the animator it
 * listens to.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ToggleImageListener
		implements AnimatorListener {
	final AniView view;
	int frameCount;

	ToggleImageListener(AniView view) {
		this.view = view;
		frameCount = 0;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// The first repeat gives an odd count and shows beard2; the count is never reset, and only
		// its parity matters.
		frameCount++;
		if(frameCount % 2 == 0) {
			view.beardView.setImageBitmap(view.beard1Bitmap);
		} else {
			view.beardView.setImageBitmap(view.beard2Bitmap);
		}
	}
}
