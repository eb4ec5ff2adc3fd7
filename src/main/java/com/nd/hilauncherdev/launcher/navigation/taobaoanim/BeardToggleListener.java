/*
 * Swaps the beard of an AniView2 between two images on each repeat of the clock built by
 * createBeardAnimator.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class BeardToggleListener
		implements AnimatorListener {
	final AniView2 view;
	int frameCount;

	BeardToggleListener(AniView2 view) {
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
		// Odd counts show beard2 and even counts beard1, so the first repeat switches away from
		// beard1, the image initViews sets.
		frameCount++;
		if (frameCount % 2 == 0) {
			view.beardView.setImageBitmap(view.beard1Bitmap);
		} else {
			view.beardView.setImageBitmap(view.beard2Bitmap);
		}
	}
}
