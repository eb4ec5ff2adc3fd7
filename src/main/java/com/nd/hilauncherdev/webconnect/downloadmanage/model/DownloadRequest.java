/*
 * Holds one download's description as a serializable bean that also acts as a SlidingController:
 * source URL, names, market fields, sizes and states. Identity comes from getCacheKey, which is
 * built once from fileName and suffix, with altKey as the fallback. equals compares cache keys
 * first and absolute file paths second. The slider value is an int separate from the download
 * state: setSlideAmount writes it and getProgress reads it.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.text.TextUtils;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;

import java.io.File;
import java.io.Serializable;

public class DownloadRequest implements SlidingController, Serializable {

    private String url;
    private String fileName;
    private String altKey;
    private String mimeType;
    private String packageName = "";
    private String version = "";
    /**
     * Starts empty, so getCacheKey adds nothing to the file name by default; setSuffix(null) would
     * make the concatenation append the text null, turning a.apk into a.apknull.
     */
    private String suffix = "";
    private String title;
    private String iconUrl;
    private String description;
    private String filePath;
    private String identification;
    private String extension;
    private int progress;
    private int priority = 6;
    private int retryCount;
    private String cacheKey;
    private String category;
    /**
     * Written by setSlideAmount and returned by getProgress; it is unrelated to downloadState,
     * which getState and setState use.
     */
    private int state;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAltKey() {
        return altKey;
    }

    public void setAltKey(String altKey) {
        this.altKey = altKey;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getIdentification() {
        return identification;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getExtension() {
        return extension;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Computed lazily and then cached. Once non-empty, the key is returned unchanged, so later
     * changes to fileName, suffix or altKey do not affect it. Example: fileName app.apk with
     * suffix _v2 yields app.apk_v2.
     */
    public String getCacheKey() {
        if (!TextUtils.isEmpty(cacheKey))
            return cacheKey;

        cacheKey = (fileName == null ? "" : fileName) + suffix;
        // altKey is used only when fileName plus suffix is empty, such as a null or empty
        // fileName with the default suffix.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = altKey;
        }

        // If altKey is empty too, the field stays empty and the next call computes the key again.
        return cacheKey;
    }

    // Download state, display size, thumbnail and the market fields the search box shows
    private int downloadState = -1;
    private String size;
    private int totalSize;
    private String thumbPath;
    private String sourceId;
    private String md5;
    private int versionCode;

    /**
     * Returns downloadState, which is -1 until setState runs, not the state field behind
     * getProgress.
     */
    public int getState() {
        return downloadState;
    }

    public void setState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getProgress() {
        return state;
    }

    @Override
    public boolean isSlideEnabled() {
        // Sliding is never enabled for a request.
        return false;
    }

    @Override
    public void setSlideAmount(int value) {
        this.state = value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadRequest))
            return false;

        try {
            DownloadRequest tempDownloadRequest = (DownloadRequest) o;
            if (tempDownloadRequest.getCacheKey() != null
                    && tempDownloadRequest.getCacheKey().equals(this.getCacheKey())) {
                return true;
            } else if (tempDownloadRequest.getFilePath() != null && this.getFilePath() != null) {
                File f1 = new File(tempDownloadRequest.getFilePath());
                File f2 = new File(this.getFilePath());
                return f1.getAbsolutePath().equals(f2.getAbsolutePath());
            }
        } catch (Exception e2) {
            // Any exception while comparing keys or paths falls back to identity comparison.
            return super.equals(o);
        }
        // Reached when the keys differ and at least one file path is null.
        return false;
    }
}
