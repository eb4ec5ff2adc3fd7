package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件列表一行的视图
 */
class FileViewHolder {
    /**
     * Views of one list row, kept together with that row.
     */
    TextView text;
    ImageView icon;
}
