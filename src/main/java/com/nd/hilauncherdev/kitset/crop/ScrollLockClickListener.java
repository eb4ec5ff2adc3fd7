/*
 * Click handler that switches rolling mode on through applyRollingMode(true); clicks while it is
 * already on do nothing.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.View;

class ScrollLockClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    ScrollLockClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.wallpaperRolling) {
            activity.applyRollingMode(true);
        }
    }
}
