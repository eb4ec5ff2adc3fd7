/*
 * Sets the selector button's pressed background and shows the engine popup below it, shifted 4
 * pixels left, unlike the 10 used by SearchLogoClickListener.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.wallpaper.locker.app.R;

class ShowDropDownTask implements Runnable {
    final SearchActivity activity;

    ShowDropDownTask(SearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.selectButton.setBackgroundResource(R.drawable.widget_search_logo_bg_pressed);
        activity.enginePopup.showAsDropDown(activity.selectButton, -4, 0);
    }
}
