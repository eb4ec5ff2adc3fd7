/*
 * Reacts to the series gallery. A page change slides the title out and back with the new day
 * label, and a stopped scroll sets the label at once. A page click opens the theme detail for that
 * page's SeriesInfo.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.PageListener;

class SeriesGalleryListener implements PageListener {
    final ThemeShopV6SeriesDetailActivity activity;

    SeriesGalleryListener(ThemeShopV6SeriesDetailActivity themeShopV6SeriesDetailActivity) {
        activity = themeShopV6SeriesDetailActivity;
    }

    @Override
    public void onPageChanged(int i) {
        // Only a valid page index that differs from the current one starts the animation.
        if (i >= 0 && i <= activity.gallery.getChildCount() - 1 && activity.currentIndex != i) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, (float) (-activity.titleView.getWidth()), 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            // One repeat in reverse mode (2) slides the title left by its own width over 300 ms,
            // then back.
            translateAnimation.setRepeatCount(1);
            translateAnimation.setRepeatMode(2);
            activity.titleView.startAnimation(translateAnimation);
            // currentIndex is updated before the repeat point so the listener writes the new day
            // number.
            activity.currentIndex = i;
            translateAnimation.setAnimationListener(new SeriesGalleryAnimationListener(this));
        }
    }

    @Override
    public void onScrollStopped(int i) {
        activity.currentIndex = i;
        activity.titleView.setText(new StringBuilder(String.valueOf(activity.seriesItem.getName())).append(activity.getString(R.string.theme_series_mark_day, Integer.valueOf(activity.currentIndex + 1))).toString());
    }

    @Override
    public void onPageClick(View view) {
        if (view != null) {
            try {
                SeriesInfo seriesInfo = (SeriesInfo) view.getTag();
                if (seriesInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(activity.context, ThemeShopV2ThemeDetailNewActivity.class);
                    intent.putExtra("themeid", seriesInfo.seriesId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.context.startActivity(intent);
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
