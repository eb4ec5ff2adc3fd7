package com.sec.android.app.screencapture;

import android.view.animation.Animation;

/**
 * Closes the screenshot animation screen when the picture has flown out.
 */
class SearchTextWatcher2 implements Animation.AnimationListener {
    final ScreenCaptureAnimationActivity activity;

    SearchTextWatcher2(ScreenCaptureAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The screen exists only for the animation, so its end closes it.
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
