package com.nd.hilauncherdev.wallpaper.model;

/**
 * 自定义的壁纸实体类，包含壁纸资源位置信息。
 *
 */
public class WallpaperItem2 {
    // 资源路径
    public String uri;
    // 壁纸名称
    public String name;
    // 缩略图的资源路径
    public String path;
    // 文件大小的显示文字
    public String sizeText;

}
