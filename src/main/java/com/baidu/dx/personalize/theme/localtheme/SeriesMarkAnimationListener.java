/*
 * Refreshes the series day mark, markText plus day currentIndex+1, whenever the page-change
 * animation repeats or ends, so the label shows the index current at that moment; animation start
 * changes nothing.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.view.animation.Animation;

import com.baidu.dx.personalize.R;

class SeriesMarkAnimationListener implements Animation.AnimationListener{

    final SeriesPageChangeListener owner;

    SeriesMarkAnimationListener(SeriesPageChangeListener owner){
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        owner.activity.markView.
            setText(owner.activity.seriesInfo.markText + owner.activity.getString(R.string.theme_series_mark_day, owner.activity.currentIndex+1));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Same text as on repeat, so the final state matches even if no repeat occurred.
        owner.activity.markView.
            setText(owner.activity.seriesInfo.markText + owner.activity.getString(R.string.theme_series_mark_day, owner.activity.currentIndex+1));
    }
}
