/*
 * Broadcast receiver that keeps one FolderAppTextView's download overlay in step with
 * download-state broadcasts. It matches a broadcast to the view by its identification extra, maps
 * the incoming state to the view's own state code and progress, and redraws. It then copies the
 * state into the item's FolderAppInfo through updateState. The owning view registers it on attach
 * and drops it on detach.
 */
package com.nd.hilauncherdev.app.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.drawer.holder.AppUpgradeManager;
import com.nd.hilauncherdev.drawer.holder.SourcedDrawerItem;

class DownloadStateReceiver extends BroadcastReceiver {
    final FolderAppTextView view;

    DownloadStateReceiver(FolderAppTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = view.tagInfo.packageName;
        // The match key is the package name, or for a SourcedDrawerItem the upgrade manager's
        // cache key for its upgrade info; a broadcast for any other key is ignored.
        String key = packageName;
        if (view.tagInfo instanceof SourcedDrawerItem) {
            key = AppUpgradeManager.getInstance().getCacheKey(((SourcedDrawerItem) view.tagInfo).getUpgradeInfo());
        }
        if (!key.equals(intent.getStringExtra("identification"))) {
            return;
        }
        // A missing state extra defaults to 6, which falls to the default branch, so only the
        // updateState call below runs.
        int state = intent.getIntExtra("state", 6);
        switch (state) {
            // Incoming state 2 becomes view state 6, so drawStateIcon draws nothing; incoming 7
            // and 8 both become 0 with the last progress kept.
            case 2:
                view.downloadState = 6;
                view.invalidate();
                break;
            case 3:
                view.downloadState = 3;
                view.invalidate();
                break;
            case 0:
                int progress = intent.getIntExtra("progress", 0);
                view.progress = progress;
                view.downloadState = 0;
                view.invalidate();
                break;
            case 1:
                view.downloadState = 1;
                view.invalidate();
                break;
            case 7:
            case 8: {
                view.downloadState = 0;
                view.invalidate();
                break;
            }
            default:
                break;
        }

        view.updateState();
    }
}
