package com.nd.hilauncherdev.theme.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 主题资源配置表的基类: 各资源名所在的主题目录(图标、一般资源、像素图片)
 */
public class BaseResourceConfig {

    /**
     * Resource name -> folder. The three maps are searched in the order set by getFolder.
     */
    protected final Map<String, String> iconFolderMap = new HashMap<String, String>();

    protected final Map<String, String> resourceFolderMap = new HashMap<String, String>();

    protected final Map<String, String> pixelImageFolderMap = new HashMap<String, String>();

    /** 桌面启动时载入: 建立各资源目录表 */
    public void load() {
        initResources();
    }

    /** 子类在此登记自己的资源目录; 基类清空各表 */
    public void initResources() {
        // Overrides must call super first. Otherwise entries from an earlier load stay in the
        // maps.
        iconFolderMap.clear();
        resourceFolderMap.clear();
        pixelImageFolderMap.clear();
    }

    /** 资源所在的目录(图标先于一般资源, 再是像素图片); 未登记时为null */
    public String getFolder(String name) {
        // Uses containsKey, so a name registered with a null folder in an earlier map still stops
        // the search and yields null.
        if (iconFolderMap.containsKey(name)) {
            return iconFolderMap.get(name);
        }
        if (resourceFolderMap.containsKey(name)) {
            return resourceFolderMap.get(name);
        }
        return pixelImageFolderMap.get(name);
    }
}
