/*
 * Listener told when a folder view is shown or hidden, receiving that view.
 */
package com.nd.hilauncherdev.folder.popup;

import android.view.View;

public interface FolderViewCallback {
    void onViewShown(View view);

    void onViewHidden(View view);
}
