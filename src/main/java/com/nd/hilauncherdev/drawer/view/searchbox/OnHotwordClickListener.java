/*
 * Callback that receives a clicked hotword view together with its DownloadInfo.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;

public interface OnHotwordClickListener {
    void onHotwordClick(View v, DownloadInfo info);
}
