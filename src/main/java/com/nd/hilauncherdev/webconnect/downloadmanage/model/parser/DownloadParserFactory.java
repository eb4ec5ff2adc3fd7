package com.nd.hilauncherdev.webconnect.downloadmanage.model.parser;

/**
 * The file types the download service knows. The type id stored in a BaseDownloadInfo is the
 * constant's ordinal, so the download manager's tabs (DownloadTab) and the queues agree on it.
 */
public enum DownloadParserFactory {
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
        return typeId >= 0 && typeId < all.length ? all[typeId] : FILE_NONE;
    }

    /** What the finished download's button does; FILE_NONE has none. */
    public DownloadParser getParser() {
        return this == FILE_NONE ? null : new DownloadParser(this);
    }
}
