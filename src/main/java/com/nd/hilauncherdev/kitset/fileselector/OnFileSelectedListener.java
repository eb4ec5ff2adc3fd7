package com.nd.hilauncherdev.kitset.fileselector;

import android.view.View;

/**
 * 文件选择框选中了一个文件 (由打开选择框的界面实现)
 */
public interface OnFileSelectedListener {
    /**
     * filePath is typed as Object, so implementers have to cast it.
     */
    Object onFileSelected(View view, Object filePath);
}
