/*
 * Broadcast receiver for the main theme-shop activity that routes download-task broadcasts. The
 * manage-download-task action switches the activity to page 1. Every other action is read as a
 * progress update for one theme and forwarded to the download-task view of the manage tab stored
 * in activity.pages under key 5. Install-response broadcasts take that same path, but with their
 * own extras and a fixed state.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.util.ShopToast;

class ManageDownTaskReceiver extends BroadcastReceiver {
    final ThemeShopV2MainActivity activity;

    ManageDownTaskReceiver(ThemeShopV2MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if ("com.daldato.dxhome.manage.shop2.managedowntask".equalsIgnoreCase(action)) {
            activity.showPage(1);
            if (ShopToast.hasDownloadingTask(context)) {
                Integer themeTabKey = 1;
            }
        } else {
            // When the extras are absent, state defaults to -1 and progress to 0. The themeId, id
            // and tempFilePath values may be null.
            String themeId = intent.getStringExtra("themeId");
            String id = intent.getStringExtra("id");
            int status = intent.getIntExtra("state", -1);
            int progress = intent.getIntExtra("progress", 0);
            String tmpPath = intent.getStringExtra("tempFilePath");
            // For an install response, the ids come from serverThemeID and themeid instead. The id
            // becomes an empty string rather than null, state is forced to 2 and progress to 0.
            if ("com.daldato.dxhome.response.theme.apt.install".equalsIgnoreCase(action)) {
                try {
                    themeId = intent.getStringExtra("serverThemeID");
                    id = intent.getStringExtra("themeid");
                    if (id == null) {
                        id = "";
                    }
                    status = 2;
                    progress = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Without a theme id nothing is forwarded. A missing manage tab or download-task view
            // also skips the update silently.
            if (themeId != null) {
                Integer themeTabKey = 1;
                ThemeTabLazyView themeTabLazyView = (ThemeTabLazyView) activity.pages.get(themeTabKey);

                Integer key = 5;
                ManageTabLazyView manageTabLazyView = (ManageTabLazyView) activity.pages.get(key);
                if (manageTabLazyView != null) {
                    ThemeShopV2ForManageDownTaskView manageDownTaskView = manageTabLazyView.getDownTaskView();
                    if (manageDownTaskView != null) {
                        manageDownTaskView.updateTask(themeId, progress, status, tmpPath, id);
                    }
                }

            }
        }
    }
}
