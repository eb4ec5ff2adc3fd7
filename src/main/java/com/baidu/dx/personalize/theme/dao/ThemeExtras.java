/*
 * Extends ThemeInfo with public fields for a local theme list screen: a few display extras plus
 * many aliases of the record's own fields. syncFields copies the id, type, path, names,
 * description and idFlag into those aliases. It must therefore run after the record is loaded for
 * the aliases to be current.
 */
package com.baidu.dx.personalize.theme.dao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.lang.ref.WeakReference;

public class ThemeExtras extends ThemeInfo {

    public String themeName = "";
    public boolean flagged = false;
    public String extraInfo = "";

    // 本地主题列表界面使用的字段; 从数据库读出的记录由 syncFields 按记录填写
    public String themeId;
    public String packageName;
    public int themeType;
    public int itemType;
    public String themeDir;
    public String basePath;
    public String resPath;
    public String displayName;
    public String label;
    public String title;
    public String titleCn;
    public String titleEn;
    public String titleLocal;
    public String titleFallback;
    public String localizedName;
    public String englishName;
    public String fallbackName;
    public String summary;
    public String description;
    public String url;
    public String markText;
    public String seriesName;
    public String seriesNames;
    public String seriesIds;
    public String seriesThemeIds;
    public boolean isOnline;
    public int count;
    public int sortOrder;
    /**
     * Weak references let the drawables be collected, so readers must handle get() returning null.
     */
    public WeakReference<Drawable> drawableRef;
    public WeakReference<Drawable> previewRef;

    /** 由数据库记录的字段填写界面字段(主题系列的成员id在 ID_FLAG 中) */
    public void syncFields() {
        // Fields not set here, such as url, count, sortOrder and the drawable references, keep
        // whatever values they already had.
        themeId = id;
        packageName = id;
        themeType = type;
        itemType = type;
        themeDir = path;
        basePath = path;
        resPath = path;
        displayName = name;
        label = name;
        title = name;
        titleCn = name;
        titleLocal = name;
        localizedName = name;
        titleEn = enName;
        englishName = enName;
        fallbackName = enName;
        titleFallback = enName;
        summary = desc;
        description = desc;
        seriesName = name;
        seriesNames = name;
        seriesIds = idFlag;
        seriesThemeIds = idFlag;
    }
}
