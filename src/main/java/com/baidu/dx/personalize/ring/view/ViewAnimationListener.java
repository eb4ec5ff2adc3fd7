package com.baidu.dx.personalize.ring.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * 热词移出动画结束后隐藏该词，下次布局时由animateOutExisting移除
 */
class ViewAnimationListener implements Animation.AnimationListener {

    final HotwordCloudView view;
    private final TextView word;

    ViewAnimationListener(HotwordCloudView view, TextView word) {
        this.view = view;
        this.word = word;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, not INVISIBLE, so the word no longer takes up space in the layout.
        word.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
