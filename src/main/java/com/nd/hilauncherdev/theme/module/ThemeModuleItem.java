package com.nd.hilauncherdev.theme.module;

/**
 * 本地模块列表(主题模块、锁屏)中的一项: 模块id, 中文名与英文名
 */
public class ThemeModuleItem {

    /**
     * The fields default to empty strings, so an item built with the no-arg constructor never
     * returns null. The four-arg constructor stores what it is given, including null.
     */
    protected String id = "";

    protected String displayName = "";

    protected String alternateName = "";

    /** 模块键, 如 "widget@lockscreen" */
    protected String moduleKey = "";

    public ThemeModuleItem() {
    }

    public ThemeModuleItem(String id, String displayName, String alternateName, String moduleKey) {
        this.id = id;
        this.displayName = displayName;
        this.alternateName = alternateName;
        this.moduleKey = moduleKey;
    }

    public String getKey() {
        return moduleKey;
    }

    /**
     * getName and getDisplayName both return displayName. getEnglishName and getAlternateName both
     * return alternateName.
     */
    public String getName() {
        return displayName;
    }

    public String getEnglishName() {
        return alternateName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAlternateName() {
        return alternateName;
    }
}
