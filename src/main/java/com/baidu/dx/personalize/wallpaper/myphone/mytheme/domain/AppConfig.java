package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

import com.nd.hilauncherdev.datamodel.AppContextHolder;

/**
 * 壁纸模块的目录
 */
public class AppConfig {
    /**
     * BASE_DIR has no trailing slash, so the child paths start with "/". Every other constant ends
     * with one, so file names can be appended directly.
     */
    public static final String BASE_DIR = AppContextHolder.BASE_DIR + "myphone/wallpaper";
    public static final String WALLPAPER_ROOT_DIR = BASE_DIR + "/Pictures/";
    public static final String CACHE_DIR = BASE_DIR + "/.cache/";
    public static final String DOWNLOAD_DIR = WALLPAPER_ROOT_DIR + "download/";
    public static final String FILTER_DIR = WALLPAPER_ROOT_DIR + "filter/";
    public static final String HOT_DIR = WALLPAPER_ROOT_DIR + "hot/";
    public static final String EXTRA_DIR = WALLPAPER_ROOT_DIR + "extra/";
    public static final String TEMP_DIR = BASE_DIR + "/.temp/";
    public static final String USER_DIR = WALLPAPER_ROOT_DIR + "user/";
    /** Wallpapers that came with applied themes. */
    public static final String THEME_DIR = WALLPAPER_ROOT_DIR + "theme/";
}
