/*
 * Dialog button handler that turns auto-change off, saves the current selection, cancels the alarm
 * on the single-thread executor and closes the activity.
 */
package com.nd.hilauncherdev.wallpaper.autochange;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;

class DisableAutoChangeListener implements DialogInterface.OnClickListener {
    final SelectWallpaperActivity activity;
    DisableAutoChangeListener(SelectWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written before saveSelection, so the queued SaveSelectionTask reads it as
        // disabled and cancels the alarm instead of rescheduling it.
        AutoChangeData.getInstance().setAutoChangeEnabled(false);
        WallpaperAutoChanger.getInstance().saveSelection();
        ExecutorUtils.executeSingle(new DisableAlarmTask(this));
        activity.finish();
    }
}
