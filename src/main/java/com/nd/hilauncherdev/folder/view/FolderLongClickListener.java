/*
 * Long-click handler for views inside a folder. Returning true marks the event as consumed, so no
 * further long-press handling follows.
 */
package com.nd.hilauncherdev.folder.view;

import android.view.View;

class FolderLongClickListener implements View.OnLongClickListener {

    final FolderView folderView;

    FolderLongClickListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public boolean onLongClick(View v) {
        // 消除文件夹中长按事件
        return true;
    }
}
