package com.nd.hilauncherdev.launcher.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WallpaperChangeService reports that it applied the wallpaper: the edit view's wait dialog
 * closes.
 */
class WallpaperFinishReceiver extends BroadcastReceiver {
    final LauncherEditView editView;

    WallpaperFinishReceiver(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The dialog may never have been made or may already be gone. Only a showing one is
        // dismissed.
        if (editView.applyDialog != null && editView.applyDialog.isShowing()) {
            editView.applyDialog.dismiss();
        }
    }
}
