/*
 * Updates the hotword detail view from download broadcasts. Each broadcast whose "download_url"
 * matches the view's hotword URL sets the hotword's state and passes the state and progress to
 * updateDownloadState.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DownloadStateReceiver extends BroadcastReceiver {

    final HotwordDetailInfoView view;

    DownloadStateReceiver(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String url = intent.getStringExtra("download_url");
            // Broadcasts for other downloads, or with no URL at all, are ignored.
            if ((url != null) && (url.equals(this.view.hotword.getUrl()))) {
                // A missing "state" extra is read as 6, and a missing "progress" extra as 0.
                int state = intent.getIntExtra("state",6);
                view.hotword.setState(state);
                int progress = intent.getIntExtra("progress", 0);
                this.view.updateDownloadState(state,progress);
            }
        } catch (Exception e) {
            Log.w("com.nd.hilauncherdev", "DownloadReceiver.onReceive exception:" + e.toString());
        }
    }
}
