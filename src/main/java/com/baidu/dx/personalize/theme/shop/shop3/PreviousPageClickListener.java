/*
 * Click listener for the detail screen's previous button. It steps activity.currentPosition back
 * by one and starts a LoadingTask running PreviousThemeLoadListener, then refreshes the navigation
 * buttons.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.framework.view.LoadingTask;

class PreviousPageClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;
    PreviousPageClickListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

    @Override
    public void onClick(View v) {
        // At position 0 nothing loads, so this listener never makes the position negative.
        if (activity.currentPosition > 0) {
        	activity.currentPosition--;
            new LoadingTask(activity.context, ThemeShopUtils.getString(R.string.txt_loading),
                    new PreviousThemeLoadListener(this));
        }
        activity.updateNavigationButtons();
    }
}
