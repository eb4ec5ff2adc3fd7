/*
 * Reacts to paging in a theme series screen. When scrolling stops on a new valid page, the series
 * mark slides out and back. Page changes update the index and the mark's day label, and clicking a
 * page opens that theme's detail screen.
 */
package com.baidu.dx.personalize.theme.localtheme;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.localmanage.ThemeSeriesDetailActivity;
import com.nd.hilauncherdev.framework.view.PageListener;

class SeriesPageChangeListener implements PageListener {

    final LocalThemeSeriesDetailActivity activity;

    SeriesPageChangeListener(LocalThemeSeriesDetailActivity localthemeseriesdetailactivity) {
        activity = localthemeseriesdetailactivity;
    }


    public void onScrollStopped(int i) {
        // Indices outside 0 to childCount-1, and the page already current, are ignored, so the
        // mark animates only on a real move.
        if (i < 0 || i > activity.cascadeView.getChildCount() - 1 || activity.currentIndex == i) {
            return;
        } else {
            TranslateAnimation anim = new TranslateAnimation(0,-1*activity.markView.getWidth(),0,0);
            anim.setDuration(300);
            // One reversed repeat makes the mark slide left by its own width over 300 ms, then
            // back over another 300 ms.
            anim.setRepeatCount(1);
            anim.setRepeatMode(Animation.REVERSE);
            activity.markView.startAnimation(anim);
            activity.currentIndex = i;

            anim.setAnimationListener(new SeriesMarkAnimationListener(this));

        }
    }

    public void onPageChanged(int i) {
        activity.currentIndex = i;
        // The day label counts from 1: page index 2 shows the series name followed by the day text
        // for 3.
        activity.markView.setText(activity.seriesInfo.seriesName + activity.getString(R.string.theme_series_mark_day,(activity.currentIndex + 1)));
    }

    public void onPageClick(View view) {
        if (view != null ) {
            try {

                // Each page view carries its SeriesItem as its tag, and the item's theme id serves
                // as both the intent's package and an extra. Any exception while launching is
                // printed and swallowed.
                SeriesItem item = (SeriesItem) view.getTag();
                if (item != null) {
                    Intent intent = new Intent(activity.context, ThemeSeriesDetailActivity.class);
                    intent.setPackage(item.themeId);
                    intent.putExtra("extra_seleItem_PgkName", item.themeId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("seriesid",activity.seriesId);
                    activity.context.startActivity(intent);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
