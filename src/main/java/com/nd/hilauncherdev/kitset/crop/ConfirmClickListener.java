/*
 * Confirm handler: ignored while a rotation is in progress; otherwise it shows the progress dialog
 * on the UI thread and runs the save on the cached executor.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

class ConfirmClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    ConfirmClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isRotating()) {
            activity.showProgressDialog();
            ExecutorUtils.executeCached(new ConfirmResultRunnable(this));
        }
    }
}
