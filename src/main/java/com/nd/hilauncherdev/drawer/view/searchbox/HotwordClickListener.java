/*
 * Forwards a click on a hotword view to the listener held by the given NavigationHotwordCloudView,
 * passing the view and the DownloadInfo stored in its tag under desk_navigation_container.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.wallpaper.locker.app.R;

class HotwordClickListener implements View.OnClickListener {
    final NavigationHotwordCloudView cloudView;

    HotwordClickListener(NavigationHotwordCloudView view) {
        this.cloudView = view;
    }

    @Override
    public void onClick(View view) {
        DownloadInfo downloadInfo = (DownloadInfo) view.getTag(R.id.desk_navigation_container);
        cloudView.listener.onHotwordClick(view, downloadInfo);
    }
}
