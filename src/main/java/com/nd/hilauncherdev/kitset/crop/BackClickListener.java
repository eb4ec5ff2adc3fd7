/*
 * Click handler that reopens the picker, passing 13, when pickFromAlbum is set, and otherwise
 * finishes the crop activity.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    BackClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.pickFromAlbum)
            PickerLauncher.launch(activity, 13);
        else
            activity.finish();
    }
}
