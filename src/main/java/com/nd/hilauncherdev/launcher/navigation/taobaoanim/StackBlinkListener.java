/*
 * Blinks the left eye of an AniView on a 40-repeat cycle and, when its animation starts, starts
 * the swayBeard set and keeps it in the view's pendingSet.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class StackBlinkListener implements AnimatorListener {
    final AniView view;
    int frameCount;

    StackBlinkListener(AniView view) {
        this.view = view;
        frameCount = 0;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Stored in pendingSet so the AniView can reach the sway later; a new sway is made on each
        // start.
        view.pendingSet = view.swayBeard();
        view.pendingSet.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Frames 10 to 14 alternate open and closed, frame 30 shows eyeOpen1, and frame 40 reopens
        // the eye and resets the count, the same schedule BannerBlinkListener uses for the right
        // eye.
        frameCount++;
        if (frameCount > 9 && frameCount < 15) {
            if (frameCount % 2 == 0) {
                view.eyeLeftView.setImageBitmap(view.eyeOpenBitmap);
            } else {
                view.eyeLeftView.setImageBitmap(view.eyeCloseBitmap);
            }
        }
        //眨巴眼睛眯一下
        if (frameCount == 30) {
            view.eyeLeftView.setImageBitmap(view.eyeOpen1Bitmap);
        }
        //一切重新开始
        if (frameCount == 40) {
            view.eyeLeftView.setImageBitmap(view.eyeOpenBitmap);
            frameCount = 0;
        }
    }
}
