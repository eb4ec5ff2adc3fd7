/*
 * Receives the list of upgradable items and logs statistics events when progress is positive, the
 * second event only if the network is available. It then posts a FolderListRunnable so FolderView
 * handles the items on its handler's thread.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.drawer.holder.UpgradeProgressListener;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

import java.util.ArrayList;

class FolderListListener extends UpgradeProgressListener {

    final FolderView folderView;

    FolderListListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onItemsResult(ArrayList items, int state, int progress) {
        super.onItemsResult(items, state, progress);
        // When progress is 0 or below, both events are skipped, but the post below still happens
        // in every case.
        if (progress > 0) {
            StatisticsAgent.onEvent(folderView.getContext(), 14079902, "");
            if (DeviceUtil.isNetworkAvailable(folderView.getContext()))
                StatisticsAgent.onEvent(folderView.getContext(), 14079903, "");
        }
        folderView.handler.post(new FolderListRunnable(this, items));
    }
}
