package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Hides a hot word once its move-out animation ends; the next animateOut removes it.
 */
class OutAnimationListener implements Animation.AnimationListener {
    final HotwordCloudView view;
    private final TextView word;

    OutAnimationListener(HotwordCloudView view, TextView word) {
        this.view = view;
        this.word = word;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only hidden here. The word stays in the cloud, taking no space, until the next
        // animateOut removes it.
        word.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
