/*
 * Caches the thumbnail view of one grid cell so WallpaperGridAdapter can reuse recycled cells.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.widget.ImageView;

class GridViewHolder {
    /**
     * 图片
     */
    public ImageView thumb;

    final WallpaperGridAdapter adapter;

    GridViewHolder(WallpaperGridAdapter adapter) {
        this.adapter = adapter;
    }
}
