package com.baidu.dx.personalize.theme.shop.shop3.b;

/**
 * One row of ShopDataStore's DowningTask table: a theme being downloaded (state 1), waiting or
 * finished (state 3), with its temp file and size for the progress.
 */
public class DownTask {
    public String themeName;
    public String themeId;
    public int startId;
    public int isUpdate;
    /**
     * ThemeInstallHelper.install sends this as-is, so its values must be states the task list
     * understands.
     */
    public int state;
    public int themeVersion;
    public String downUrl;
    public String picUrl;
    public String price;
    public String marketUrl;
    public String tmpFilePath;
    public long totalSize;
    /**
     * Sent as the id extra when the task's state is replayed to the task list.
     */
    public String newThemeId;
    public int usedFlag;
    public String cid;
    /** Percent of totalSize on disk, computed when read. */
    public int progress;
}
