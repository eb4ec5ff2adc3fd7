/*
 * Switches the selector button to its pressed background, then shows the engine popup as a
 * drop-down under it, shifted 10 pixels left. PopupDismissListener restores the background.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.wallpaper.locker.app.R;

class SearchLogoClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchLogoClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.selectButton.setBackgroundResource(R.drawable.widget_search_logo_bg_pressed);
        activity.enginePopup.showAsDropDown(activity.selectButton, -10, 0);
    }
}
