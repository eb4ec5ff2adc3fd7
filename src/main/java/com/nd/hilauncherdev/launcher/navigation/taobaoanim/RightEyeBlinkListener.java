/*
 * Runs the same 40-repeat blink schedule as LeftEyeBlinkListener for the right eye of an AniView2,
 * without starting the beard; both clocks share one set and so stay in step.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class RightEyeBlinkListener
		implements AnimatorListener {
	final AniView2 view;
	int frameCount;

	RightEyeBlinkListener(AniView2 view) {
		this.view = view;
		frameCount = 0;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// An ended blink leaves the right eye on the open image.
		view.rightEyeView.setImageBitmap(view.eyeOpenBitmap);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// Frames 11 and 13 close the eye and frames 10, 12 and 14 open it, so the eye blinks
		// twice; the count resets at 40.
		frameCount++;
		if (frameCount > 9 && frameCount < 15) {
			if (frameCount % 2 == 0) {
				view.rightEyeView.setImageBitmap(view.eyeOpenBitmap);
			} else {
				view.rightEyeView.setImageBitmap(view.eyeCloseBitmap);
			}
		}
		//眨巴眼睛眯一下
		if (frameCount == 30) {
			view.rightEyeView.setImageBitmap(view.eyeOpen1Bitmap);
		}
		//一切重新开始
		if (frameCount == 40) {
			view.rightEyeView.setImageBitmap(view.eyeOpenBitmap);
			frameCount = 0;
		}
	}
}
