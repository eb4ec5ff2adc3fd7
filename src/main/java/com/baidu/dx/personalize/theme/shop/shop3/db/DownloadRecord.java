package com.baidu.dx.personalize.theme.shop.shop3.db;

/**
 * One row of ThemeDownloadDao's table: a shop resource queued for download (state 1) or finished
 * (state 3), with the theme package it installed as once known.
 */
public class DownloadRecord {
    public String id;
    public int type;
    public int state;
    public int progress;
    public int sourceType;
    public String filePath;
    public String downloadUrl;
    public String thumbUrl;
    public String attribute;
    public String note;
    public String category;
    /**
     * Null until known. resolveThemePackage yields either an APK package name or an .apt theme id.
     */
    public String themePackage;
}
