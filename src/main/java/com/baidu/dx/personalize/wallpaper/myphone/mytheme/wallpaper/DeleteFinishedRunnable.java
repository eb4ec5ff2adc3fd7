/*
 * Posted by DeleteWallpaperTask after the files and download task are removed. It hides the
 * progress indicator, shows a success toast, broadcasts the local-wallpaper notify intent, and
 * refreshes the preview's buttons.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.dx.personalize.R;

class DeleteFinishedRunnable implements Runnable {
    final DeleteWallpaperTask task;

    DeleteFinishedRunnable(DeleteWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissProgress();
        Toast.makeText(
                task.activity.getApplicationContext(),
                task.activity.context.getResources().getString(R.string.myphone_delete_success),
                Toast.LENGTH_SHORT).show();
        task.activity.sendBroadcast(new Intent("com.nd.hilauncherdev.myphone.mytheme.wallpaper.localWallpaperNotify"));
        task.activity.refreshButtons();
    }
}
