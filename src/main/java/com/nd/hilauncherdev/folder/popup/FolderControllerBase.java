/*
 * Base for folder controllers that hold a folder's data and its view. When items change,
 * notifyItemsChanged passes the folder and the removed items to the subclass's callback, then
 * hides the subclass's panel.
 */
package com.nd.hilauncherdev.folder.popup;

import android.view.View;

import com.nd.hilauncherdev.folder.ui.base.BaseFolderView;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

import java.util.ArrayList;

public abstract class FolderControllerBase {
    protected FolderInfo info;
    protected View view;

    protected FolderControllerBase() {
    }

    public boolean isViewVisible() {
        // False when no view has been set yet, so callers need no null check.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public FolderInfo getInfo() {
        return info;
    }

    public void notifyItemsChanged(ArrayList removedItems) {
        FolderController callback = getCallback();
        if (callback != null) {
            callback.updateItems(info, removedItems);
        }
        BaseFolderView panel = getPanel();
        if (panel != null) {
            panel.hide();
        }
    }

    protected abstract BaseFolderView getPanel();

    protected abstract FolderController getCallback();
}
