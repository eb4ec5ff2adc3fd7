/*
 * Click listener that finishes the given AppUninstallActivity; bindTabs sets it as the tab
 * container's back-button handler.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    FinishClickListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }

    final AppUninstallActivity activity;

}
