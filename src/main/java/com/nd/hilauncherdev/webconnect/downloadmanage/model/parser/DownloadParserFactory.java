package com.nd.hilauncherdev.webconnect.downloadmanage.model.parser;

import android.content.Context;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * The file types the download service knows. The type id stored in a BaseDownloadInfo is the
 * constant's ordinal, so the download manager's tabs (DownloadTab) and the queues agree on it.
 */
public enum DownloadParserFactory {
    /**
     * The ids are ordinals kept in records. Moving or inserting a constant changes the id of every
     * one after it, e.g. FILE_DYNAMIC_APK is 6 only while six constants come before it.
     */
    FILE_APK, FILE_THEME, FILE_THEME_SERIES, FILE_WALLPAPER, FILE_RING, FILE_LOCK, FILE_DYNAMIC_APK,
    FILE_UPDATE_ZIP, FILE_ICON, FILE_INPUT, FILE_NONE;

    public int getTypeId() {
        return ordinal();
    }

    // The callers name the same id five more ways.
    public int getId() { return getTypeId(); }
    public int getType() { return getTypeId(); }
    public int getTypeName() { return getTypeId(); }
    public int getValue() { return getTypeId(); }
    public int getCode() { return getTypeId(); }

    /** The constant for a stored type id; an unknown id gives FILE_NONE. */
    public static DownloadParserFactory fromType(int typeId) {
        DownloadParserFactory[] all = values();
        // Negative or too-large ids, e.g. -1 or 11, give FILE_NONE rather than an exception.
        return typeId >= 0 && typeId < all.length ? all[typeId] : FILE_NONE;
    }

    /** A finished shop theme (the shop's id in its "serThemeId" extra) is handed to the launcher to install. */
    public void onDownloaded(Context context, BaseDownloadInfo info) {
        // Other types, and a theme without the extra, do nothing.
        if (this == FILE_THEME && info.getExtra("serThemeId") != null) {
            ThemeShopV3LauncherExAPI.submitDownloadTask(context, info.getFilePath(), info.getExtra("serThemeId"), null, null, null);
        }
    }

    /** What the finished download's button does; a type with no next step (as FILE_NONE) has none. */
    public DownloadParser getParser() {
        // A new parser on each call; only APK, dynamic APK and theme have one.
        return this == FILE_APK || this == FILE_DYNAMIC_APK || this == FILE_THEME ? new DownloadParser(this) : null;
    }
}
