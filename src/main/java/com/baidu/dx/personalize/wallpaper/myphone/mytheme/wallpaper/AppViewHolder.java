/*
 * Caches the icon and label views of one app row, so WallPaperAppListAdapter.getView can rebind a
 * recycled row without looking the views up again.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {

    final WallPaperAppListAdapter adapter;
    /**
     * 图标
     */
    public ImageView icon;
    /**
     * 文字
     */
    public TextView label;

    AppViewHolder(WallPaperAppListAdapter adapter) {
        this.adapter = adapter;
    }

}
