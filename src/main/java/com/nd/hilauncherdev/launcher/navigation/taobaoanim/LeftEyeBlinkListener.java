/*
 * Drives the left eye of an AniView2 from repeats of its blink clock, and starts the beard toggle
 * when the blink begins, storing it in the view so startAnimation and stopAnimators can stop it.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class LeftEyeBlinkListener
		implements AnimatorListener {
	final AniView2 view;
	int frameCount;

	LeftEyeBlinkListener(AniView2 view) {
		this.view = view;
		frameCount = 0;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Runs once per blink start, so each startAnimation run gets one beard set; startAnimation
		// cancels the old one before building the new sequence.
		view.beardAnimatorSet = view.createBeardAnimator();
		view.beardAnimatorSet.start();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Leaves the eye open when the blink set is ended, for example by stopAnimators.
		view.leftEyeView.setImageBitmap(view.eyeOpenBitmap);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// With 100 ms repeats the eye blinks between frames 10 and 14, squints at frame 30 and
		// reopens at 40, about every 4 seconds; on the first cycle, frames 1 to 9 keep the
		// eyeOpen1 image set in initViews.
		frameCount++;
		if (frameCount > 9 && frameCount < 15) {
			if (frameCount % 2 == 0) {
				view.leftEyeView.setImageBitmap(view.eyeOpenBitmap);
			} else {
				view.leftEyeView.setImageBitmap(view.eyeCloseBitmap);
			}
		}
		//眨巴眼睛眯一下
		if (frameCount == 30) {
			view.leftEyeView.setImageBitmap(view.eyeOpen1Bitmap);
		}
		//一切重新开始
		if (frameCount == 40) {
			view.leftEyeView.setImageBitmap(view.eyeOpenBitmap);
			frameCount = 0;
		}
	}
}
