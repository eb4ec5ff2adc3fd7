package com.nd.hilauncherdev.wallpaper.autochange.data;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

/**
 * 选择壁纸列表首位的“在线壁纸”入口项：显示图标而不是壁纸缩略图
 */
public class AutoWallpaperItem extends WallpaperItem {
    /**
     * Drawn from this resource instead of a thumbnail loaded by checksum.
     */
    public int iconResId;
}
