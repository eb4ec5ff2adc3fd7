/*
 * Listener for press and release of an app item view, and for dropping selected items onto a
 * FolderInfo.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.ArrayList;

public interface AppItemListener {

    void onItemPressed(View itemView);

    void onItemReleased(View itemView);

    void onItemsDropped(FolderInfo folderInfo, ArrayList selected);

}
