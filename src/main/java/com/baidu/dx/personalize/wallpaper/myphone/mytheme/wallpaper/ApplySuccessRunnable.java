/*
 * Completion step for ApplyWallpaperTask, posted through the preview activity's handler. It clears
 * the crop activity's cache, shows a short success toast built from a string resource, and then
 * dismisses the activity's progress indicator.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;

class ApplySuccessRunnable implements Runnable {

    final ApplyWallpaperTask task;

    ApplySuccessRunnable(ApplyWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        CropWallpaperActivity.clearCache(task.activity.context);
        Toast.makeText(
                task.activity.getApplicationContext(),
                task.activity.context.getResources().getString(
                        R.string.myphone_wallpaper_set_success), Toast.LENGTH_SHORT)
                .show();
        task.activity.dismissProgress();
    }
}
