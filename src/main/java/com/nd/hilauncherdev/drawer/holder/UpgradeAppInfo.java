package com.nd.hilauncherdev.drawer.holder;

/**
 * One app update offered by the upgrade server (a row of AppUpgradeTable); status "0" is new.
 */
public class UpgradeAppInfo {

    public int id;

    public String name;

    public String packageName;

    public String versionName;

    public int versionCode;

    /**
     * size is text here, unlike the numeric size of FolderAppInfo.
     */
    public String size;

    public String downloadUrl;

    public String status;
}
