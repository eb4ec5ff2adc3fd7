/*
 * Restores the selector button's normal background when the popup closes. This undoes the pressed
 * background that SearchLogoClickListener and ShowDropDownTask set before showing the engine
 * popup.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.PopupWindow;

import com.wallpaper.locker.app.R;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SearchActivity activity;

    PopupDismissListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.selectButton.setBackgroundResource(R.drawable.widget_search_logo_bg);
    }
}
