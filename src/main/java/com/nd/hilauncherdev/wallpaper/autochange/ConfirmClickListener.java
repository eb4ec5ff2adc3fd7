/*
 * Confirm-button handler that checks two conditions in turn, and only when both pass does it save
 * the selection and close the activity.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SelectWallpaperActivity activity;
    ConfirmClickListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The item-count check runs first, so a library with too few wallpapers shows that message
        // even when two are already selected.
        if (!WallpaperAutoChanger.getInstance().hasMinimumItems()) {
            activity.showNotEnough(false);
        } else if (!WallpaperAutoChanger.getInstance().hasTwoSelected()) {
            activity.showSelectNotEnoughDialog(true);
        } else {
            WallpaperAutoChanger.getInstance().saveSelection();
            activity.finish();
        }
    }
}
