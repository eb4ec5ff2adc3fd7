package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

/**
 * 文件选择框里长按了一个目录 (由打开选择框的界面实现)
 */
public interface OnDirectoryLongClickListener {
    /**
     * directoryPath is typed as Object, so implementers have to cast it.
     */
    Object onDirectoryLongClick(View view, Object directoryPath);
}
