/*
 * Click listener for the detail screen's next button. It advances activity.currentPosition and
 * starts a LoadingTask whose work is NextThemeLoadListener, then refreshes the navigation buttons.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.framework.view.LoadingTask;

class NextPageClickListener implements View.OnClickListener {
    final ThemeShopV2ThemeDetailMostActivity activity;
    
    NextPageClickListener(ThemeShopV2ThemeDetailMostActivity mostActivity) {
        this.activity = mostActivity;
    }

    @Override
    public void onClick(View v) {
        // This bound lets the position reach themeIds.size(). The loader's own range check then
        // skips the request.
        if (activity.currentPosition < activity.themeIds.size()) {
        	activity.currentPosition++;
            new LoadingTask(activity.context, ThemeShopUtils.getString(R.string.txt_loading),
                    new NextThemeLoadListener(this));
        }
        activity.updateNavigationButtons();
    }
}
