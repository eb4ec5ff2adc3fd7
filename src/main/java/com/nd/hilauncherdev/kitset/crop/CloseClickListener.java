/*
 * Click handler that simply finishes the crop activity, setting no result and saving nothing.
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    CloseClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
