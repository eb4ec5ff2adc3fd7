package com.nd.hilauncherdev.drawer.view.searchbox.model;

import com.nd.hilauncherdev.datamodel.AppDataPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;

/**
 * 下载信息对象，相当于console的一条下载信息
 */
public class DownloadInfo {
    /**
     * sourceId
     */
    public String sourceId;
    /**
     * description
     */
    public String description;
    /**
     * 展示名称
     */
    public String displayName;
    /**
     * 所在分类
     */
    public String category;
    /**
     * 应用名称
     */
    public String appName;
    /**
     * 应用图标链接地址
     */
    public String iconUrl;
    /**
     * 包名
     */
    public String packageName;
    /**
     * 文件存储路径
     */
    public String savePath;
    /**
     * 字节行文件应内容的md5编码
     */
    public String md5;
    /**
     * 文件大小(显示用)
     */
    public String size;
    /**
     * 下载进度
     */
    public int progress;
    /**
     * 状态
     */
    public int status;
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 版本号
     */
    public int versionCode;
    /**
     * 普通状态下字颜色(已安装、扫描、安装等)
     * 默认值为 0xff333333
     */
    public int normalColor;
    /**
     * 选中状态下字颜色(更新、暂停、继续)
     * 默认值为蓝色 0xff0000ff
     */
    public int selectedColor;

    /**
     * 文字颜色
     */
    public int textColor;

    /**
     * Defaults: normal text dark grey 0xff333333, selected text blue 0xff0000ff, text color white
     * 0xffffffff.
     */
    public DownloadInfo() {
        normalColor = 0xff333333;
        selectedColor = 0xff0000ff;
        textColor = 0xffffffff;
    }

    public DownloadInfo(String sourceId, String description, String displayName) {
        this();
        this.sourceId = sourceId;
        this.description = description;
        this.displayName = displayName;
    }

    /**
     * The color argument is stored in normalColor; textColor keeps its white default.
     */
    public DownloadInfo(String sourceId, String description, String displayName, int textColor) {
        this();
        this.sourceId = sourceId;
        this.description = description;
        this.displayName = displayName;
        this.normalColor = textColor;
    }


    /**
     * savePath is passed as the request URL. The file name joins the package name and the size
     * string as read back from the request, then adds ".apk": "com.example.app" and "2.3MB" give
     * "com.example.app2.3MB.apk". It is appended to AppDataPaths.DOWNLOAD_DIR without a separator.
     */
    public DownloadRequest toDownloadTask() {
        DownloadRequest task = new DownloadRequest();
        task.setPackageName(this.packageName);
        task.setDescription(this.description);
        task.setIconUrl(this.iconUrl);
        task.setSourceId(this.sourceId);
        task.setSize(this.size);
        task.setUrl(this.savePath);
        task.setMd5(this.md5);
        task.setSize(this.size);
        task.setCategory(this.category);
        task.setFileName(task.getPackageName() + task.getSize() + ".apk");
        task.setFilePath(AppDataPaths.DOWNLOAD_DIR + task.getFileName());
        task.setVersionCode(this.versionCode);
        return task;
    }
}
