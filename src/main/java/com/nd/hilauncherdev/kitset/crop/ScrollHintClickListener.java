/*
 * Click handler that turns rolling mode off: only while rolling is on, it shows a long toast with
 * the wallpaper_not_scroll_description text near the top, offset by a dimension resource, and
 * calls applyRollingMode(false).
 */
package com.nd.hilauncherdev.kitset.crop;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.daldato.dxhome.R;

class ScrollHintClickListener implements View.OnClickListener {
    final CropImageActivity activity;

    ScrollHintClickListener(CropImageActivity cropimageactivity) {
        activity = cropimageactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.wallpaperRolling) {
            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.wallpaper_not_scroll_description), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, activity.getResources().getDimensionPixelSize(R.dimen.myphone_bottom_content));
            toast.show();
            activity.applyRollingMode(false);
        }
    }
}
