/*
 * Completes a wallpaper set started by SaveWallpaperRunnable. It dismisses the progress, clears
 * CropWallpaperActivity's cache and shows a short success toast. It reaches the activity through
 * the saved task.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.crop.CropWallpaperActivity;

class SetWallpaperDoneRunnable implements Runnable {

    final SaveWallpaperRunnable task;

    SetWallpaperDoneRunnable(SaveWallpaperRunnable ref) {
        task = ref;
    }

    /**
     * 设置壁纸完毕
     */
    @Override
    public void run() {
        task.activity.dismissProgress();
        CropWallpaperActivity.clearCache(task.activity.context);
        Toast.makeText(
                task.activity.getApplicationContext(),
                task.activity.context.getResources().getString(R.string.myphone_wallpaper_set_success),
                Toast.LENGTH_SHORT).show();
    }
}
