package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

/**
 * Wifi下自动下载的资源：资源id（同时作为文件名）和下载地址
 */
public class QueryResultInfo {

    private final String url;

    private final String backupUrl;

    private final boolean cached;

    QueryResultInfo(String url, String backupUrl, boolean cached) {
        this.url = url;
        this.backupUrl = backupUrl;
        this.cached = cached;
    }

    /** 服务端给出了资源id和下载地址 */
    public boolean isValid() {
        // Empty strings count as missing, so an empty FileId or Url makes the info invalid.
        return url != null && url.length() > 0 && backupUrl != null && backupUrl.length() > 0;
    }

    /** 该资源已经下载过 */
    public boolean isCached() {
        // Fixed when the info is built, by comparing the id with the stored one. It is not re-read
        // afterwards.
        return cached;
    }

    /** 资源id */
    public String getUrl() {
        return url;
    }

    /** 下载地址 */
    public String getBackupUrl() {
        return backupUrl;
    }
}
