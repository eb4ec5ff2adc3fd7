package com.nd.hilauncherdev.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;

/**
 * Base of the launcher's run-time receivers, and the actions of the broadcasts that the launcher's
 * parts send one another. A sender and its listeners name the same constant.
 */
public abstract class HiBroadcastReceiver extends BroadcastReceiver {

    /**
     * Every launcher-only action starts with this prefix. BroadcastSender and LauncherBroadcasts
     * spell the same prefix out as literals, so changing it here does not change theirs.
     * ACTION_LABEL_REFRESH and ACTION_WALLPAPER_CHANGE_FINISHED keep their own strings so that
     * they match what their senders send.
     */
    private static final String PREFIX = "com.daldato.dxhome.";

    /** A theme was applied; extras none. Icons, folders and the desktop reload their theme parts. */
    public static final String ACTION_THEME_CHANGED = PREFIX + "THEME_CHANGED";

    /** The launcher reloads the current theme (sent after a theme's files changed). */
    public static final String ACTION_THEME_RELOAD = PREFIX + "THEME_RELOAD";

    /** Apply a theme of the old (pre-import) format. */
    public static final String ACTION_APPLY_OLD_THEME = PREFIX + "APPLY_OLD_THEME";

    /** The icons of the current theme changed. */
    public static final String ACTION_ICONS_CHANGED = PREFIX + "ICONS_CHANGED";

    /** Icon settings (size, mask, labels) changed: redraw the icons. */
    public static final String ACTION_REFRESH_ICON = PREFIX + "REFRESH_ICON";

    /** The icon of one application changed; extra "componentName". */
    public static final String ACTION_APP_CHANGED = PREFIX + "APP_CHANGED";

    /** The preset (built-in) applications changed. */
    public static final String ACTION_PRESET_APP_CHANGED = PREFIX + "PRESET_APP_CHANGED";

    /** Application names were renamed or their font changed; the same action the settings send. */
    public static final String ACTION_LABEL_REFRESH = "nd.panda.action.internal.refresh.app.name";

    /** The folder style setting changed: folder icons relayout. */
    public static final String ACTION_REFRESH_FOLDER_STYLE = PREFIX + "REFRESH_FOLDER_STYLE";

    /** A folder's contents changed: folder icons redraw their content. */
    public static final String ACTION_REFRESH_CONTENT = PREFIX + "REFRESH_FOLDER_CONTENT";

    /** Count shown on a badge; extra "num". */
    public static final String ACTION_BADGE_NUM = PREFIX + "BADGE_NUM";

    /** Missed calls / unread messages hint changed. */
    public static final String ACTION_APP_HINT = PREFIX + "APP_HINT";

    public static final String ACTION_DAILY_NEWS_REFRESH = PREFIX + "DAILY_NEWS_REFRESH";

    /**
     * This is the system's sticky battery broadcast, not a launcher action. It only reaches
     * receivers registered at run time, which is why it sits on this run-time base and not on the
     * manifest one.
     */
    public static final String ACTION_BATTERY = Intent.ACTION_BATTERY_CHANGED;

    public static final String ACTION_SEARCH_ENGINE_CHANGED = PREFIX + "SEARCH_ENGINE_CHANGED";

    public static final String ACTION_PROMPT_COUNT_CHANGED = PREFIX + "PROMPT_COUNT_CHANGED";

    /** The wallpaper was swapped: views that draw over it refresh. */
    public static final String ACTION_WALLPAPER_REFRESH = PREFIX + "WALLPAPER_REFRESH";

    /** Sent by the wallpaper change service when a new wallpaper is set. */
    public static final String ACTION_WALLPAPER_CHANGE_FINISHED = "com.nd.hilauncherdev.wallpaper.WallpaperChangeService.FINISH_CHANGE";

    public static final String ACTION_REFRESH_WIDGET_LAYOUT = PREFIX + "REFRESH_WIDGET_LAYOUT";
}
