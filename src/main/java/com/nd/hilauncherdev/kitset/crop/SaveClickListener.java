/*
 * Click handler that switches the activity into crop mode, refreshes the mode buttons, then runs
 * refreshTask directly on the current thread.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    SaveClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        activity.enterCropMode();
        activity.updateModeButtons();
        activity.refreshTask.run();
    }
}
