/*
 * Callbacks for a set of items tied to a FolderInfo: selection, acceptance with a boolean answer,
 * cancellation, and binding an item view with its selection.
 */
package com.nd.hilauncherdev.framework;

import android.view.View;

import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.ArrayList;

public interface ItemActionCallback {

    void onItemsSelected(FolderInfo folderInfo, ArrayList items);

    boolean onItemsAccepted(FolderInfo folderInfo, ArrayList items);

    void onItemsCancelled(FolderInfo folderInfo, ArrayList items);

    void onItemViewBound(View itemView, FolderInfo folderInfo, ArrayList selected);

}
