/*
 * Toggle handler that drives a three-value play state on the activity and mirrors each change in
 * the DownloadCenter task keyed by the plugin name.
 */
package com.baidu.dynamicloader.transfer.activity;

import android.view.View;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadCenter;

class PlayPauseClickListener implements View.OnClickListener {
    final BaseTransferActivity activity;

    PlayPauseClickListener(BaseTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // State 0 becomes 2 and pauses the task; 2 becomes 0 and resumes it; 1 becomes 0 and
        // enqueues a fresh download; any other value does nothing.
        if (this.activity.playState == 0) {
            this.activity.applyState(2);
            DownloadCenter.getInstance().pauseTask(this.activity.pluginName, true);
        } else if (this.activity.playState == 2) {
            this.activity.applyState(0);
            DownloadCenter.getInstance().resumeTask(this.activity.pluginName, true);
        } else if (this.activity.playState == 1) {
            this.activity.applyState(0);
            this.activity.enqueueDownload();
        }
    }
}
