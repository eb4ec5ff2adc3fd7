/*
 * Puts the web tab back in its idle state. It shows the refresh icon, hides the progress bar,
 * zeroes the progress counters and clears ignoreBack, so any running ProgressThread loop exits.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;

import com.base.main.StateResetCallback;
import com.wallpaper.locker.app.R;

class WebRefreshResetListener implements StateResetCallback{

    final SearchWebTab tab;

    WebRefreshResetListener(SearchWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void resetState() {
        tab.centerButton.setImageResource(R.drawable.webview_refresh_button);
        tab.loading = false;
        tab.progressBar.setVisibility(View.GONE);
        tab.lastMode=0;
        tab.lastState=0;
        tab.ignoreBack=false;
    }
}
