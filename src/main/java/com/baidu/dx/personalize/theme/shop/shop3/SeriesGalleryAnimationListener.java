/*
 * Keeps the series title in step with the current gallery page while the title's slide animation
 * runs.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.animation.Animation;

import com.baidu.dx.personalize.R;

class SeriesGalleryAnimationListener implements Animation.AnimationListener {
    final SeriesGalleryListener galleryListener;

    SeriesGalleryAnimationListener(SeriesGalleryListener seriesGalleryListener) {
        galleryListener = seriesGalleryListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * With one reversed repeat, this fires when the title has slid fully out, so the new day label
     * appears as it slides back.
     */
    public void onAnimationRepeat(Animation animation) {
    	galleryListener.activity.titleView.setText(new StringBuilder(String.valueOf(galleryListener.activity.seriesItem.getName())).append(galleryListener.activity.getString(R.string.theme_series_mark_day, Integer.valueOf(galleryListener.activity.currentIndex + 1))).toString());
    }

    /**
     * Sets the same text again once the animation ends.
     */
    public void onAnimationEnd(Animation animation) {
    	galleryListener.activity.titleView.setText(new StringBuilder(String.valueOf(galleryListener.activity.seriesItem.getName())).append(galleryListener.activity.getString(R.string.theme_series_mark_day, Integer.valueOf(galleryListener.activity.currentIndex + 1))).toString());
    }
}
