/*
 * Times a blink on the right eye of an AniView by counting repeats of the animator it listens to;
 * the other callbacks do nothing.
 */
package com.nd.hilauncherdev.launcher.navigation.taobaoanim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class BannerBlinkListener implements AnimatorListener {
    final AniView view;
    int frameCount;

    BannerBlinkListener(AniView view) {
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

    /**
     * Each repeat is one frame: frames 10 to 14 alternate open and closed (odd closed, even open),
     * frame 30 shows eyeOpen1, and frame 40 restores the open image and resets the count, so the
     * cycle is 40 repeats long.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        frameCount++;
        if (frameCount > 9 && frameCount < 15) {
            if (frameCount % 2 == 0) {
                view.eyeRightView.setImageBitmap(view.eyeOpenBitmap);
            } else {
                view.eyeRightView.setImageBitmap(view.eyeCloseBitmap);
            }
        }
        //眨巴眼睛眯一下
        if (frameCount == 30) {
            view.eyeRightView.setImageBitmap(view.eyeOpen1Bitmap);
        }
        //一切重新开始
        if (frameCount == 40) {
            view.eyeRightView.setImageBitmap(view.eyeOpenBitmap);
            frameCount = 0;
        }
    }
}
