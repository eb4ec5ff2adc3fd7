/*
 * Rotate handler: rotates only when no rotation is in progress, and otherwise just logs that the
 * click was ignored.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.util.Log;
import android.view.View;

class RotateClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    RotateClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isRotating()) {
            activity.rotateImage();
        } else {
            Log.d("@@", "被忽略的旋转操作");
        }
    }
}
