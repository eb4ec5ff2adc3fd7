package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.config.DockbarManager;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.screens.CellLayout;
import com.nd.hilauncherdev.launcher.screens.ScreenViewGroup;
import com.nd.hilauncherdev.myphone.notificationbar.NotificationBarController;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.wallpaper.locker.app.R;

/**
 * Makes the launcher's own shortcuts (toggles, T9 search, flashlight, QR scan...) from their
 * title or action. Each is an item of type 2015 whose intent carries only the action that
 * CustomIntentSwitcher handles, with its icon from this app's drawables.
 */
public class LauncherItemFactory {

    /** Item type of the launcher's own shortcuts. */
    public static final int ITEM_TYPE_LAUNCHER_ACTION = 2015;

    /**
     * Every action is this prefix plus an entry's second field. findByAction compares with the
     * joined string, so an action without the prefix is never found.
     */
    private static final String ACTION_PREFIX = "com.daldato.dxhome.";

    /** Title string, action (after the prefix) and icon drawable (null: none of its own). */
    private static final Object[][] ACTIONS = {
            {R.string.panda_widget_flashlight, "SETTING_WIDGET_FLASHLIGHT", "main_dock_flashlight"},
            {R.string.panda_widget_offscreen, "SETTING_WIDGET_OFFSCREEN", null},
            {R.string.sys_dianxin_xiaomi, "DIANXINXIAOMI_TRI", "dockbar_dianxinxiaomi"},
            {R.string.t9_icon_name, "T9_SEARCH", "icon_t9"},
            {R.string.myphone_app_store, "APP_STORE", "myphone_app_store"},
            {R.string.app_market_one_key_play, "ONE_KEY_PHONE_PLAY", "app_market_app_icon_play"},
            {R.string.sys_silence_mode, "SILENCE_MODE_TRI", "dockbar_silent_mode"},
            {R.string.sys_vibration_mode, "VIBRATION_MODE_TRI", "quick_ntf_bar_vibration_on"},
            {R.string.sys_bluetooth, "BLUETOOTH_TRI", "quick_ntf_bar_bluetooth_on"},
            {R.string.sys_gps, "GPS_TRI", "quick_ntf_bar_gps_on"},
            {R.string.sys_wifi, "WIFI_MODE_TRI", "quick_ntf_bar_wifi_on"},
            {R.string.sys_brightness_dock, "BRIGHTNEES_TRI", "quick_ntf_bar_brightness_auto"},
            {R.string.sys_data_connection, "SETTING_CONN_DATA", null},
            {R.string.twodimensioncode_scan, "TWO_DIMENSION_CODE_SCAN", "main_dock_twodimensioncode_scan"},
            {R.string.menu_sec_one_key_shutdown, "ONE_KEY_SHUTDOWN", null},
            {R.string.menu_sec_one_key_reboot, "ONE_KEY_REBOOT", null},
            {R.string.menu_sec_one_key_screenshot, "ONE_KEY_SCREENCAPTURE", null},
    };

    /**
     * Compares with each entry's string in the context's current language, so a title saved under
     * another language finds no entry. The first match wins when two strings are equal.
     */
    private static Object[] findByTitle(Context context, String title) {
        for (Object[] entry : ACTIONS) {
            if (context.getString((Integer) entry[0]).equals(title)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * A null action finds nothing, since equals returns false for null.
     */
    private static Object[] findByAction(String action) {
        for (Object[] entry : ACTIONS) {
            if ((ACTION_PREFIX + entry[1]).equals(action)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * With a null entry the shortcut keeps only its type and title: no intent and no icon
     * resource.
     */
    private static ShortcutInfo create(Context context, Object[] entry, String title) {
        ShortcutInfo info = new ShortcutInfo(ITEM_TYPE_LAUNCHER_ACTION);
        info.title = title;
        if (entry != null) {
            info.intent = new Intent(ACTION_PREFIX + entry[1]);
            if (entry[2] != null) {
                Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
                icon.packageName = context.getPackageName();
                // Fully qualified resource name, e.g. "<package>:drawable/icon_t9".
                icon.resourceName = context.getPackageName() + ":drawable/" + entry[2];
                info.iconResource = icon;
            }
        }
        return info;
    }

    /**
     * The shortcut with this title; a title of no known action gives a shortcut without intent.
     */
    public static ShortcutInfo createShortcutInfo(Context context, String title) {
        return create(context, findByTitle(context, title), title);
    }

    /**
     * Same as createShortcutInfo.
     */
    public static ShortcutInfo createShortcut(Context context, String title) {
        return createShortcutInfo(context, title);
    }

    /** The shortcut with this title, placed at the cell (not saved). */
    public static ShortcutInfo createShortcut(Context launcher, int cellX, int cellY, String title) {
        ShortcutInfo info = createShortcutInfo(launcher, title);
        info.cellX = cellX;
        info.cellY = cellY;
        return info;
    }

    /** The shortcut of the action, titled by it; null for an unknown action. */
    public static ShortcutInfo createFromAction(Context launcher, String action) {
        Object[] entry = findByAction(action);
        // The title comes from the entry's string in the current language, not from the action.
        return entry == null ? null : create(launcher, entry, launcher.getString((Integer) entry[0]));
    }

    /**
     * Puts the shortcut with this title on the current page, in the free cell nearest the pixel
     * position, and saves it. Returns null when the page is full.
     */
    public static ShortcutInfo createItemAt(BaseLauncher launcher, int x, int y, String title) {
        ScreenViewGroup workspace = launcher.getWorkspace();
        CellLayout layout = workspace.getCurrentCellLayout();
        // With no current page the search is skipped and null comes back, as for a full page.
        int[] cell = layout == null ? null : workspace.findNearestVacantArea(x, y, 1, 1, null, layout, null);
        if (cell == null) {
            return null;
        }
        ShortcutInfo info = createShortcutInfo(launcher, title);
        // The same container value LauncherModel.addShortcut gives workspace items.
        info.container = -100L;
        info.screen = workspace.getCurrentScreen();
        info.cellX = cell[0];
        info.cellY = cell[1];
        // Saved without notifying, before the view is made and added to the page.
        LauncherModel.addItemToDatabase(launcher, info, false);
        View view = workspace.createItemView(info);
        workspace.addInScreen(view, info.screen, info.cellX, info.cellY, 1, 1);
        return info;
    }

    /** Every launcher shortcut, titled and with its icon bitmap (none where it has no icon of its own). */
    public static java.util.List<ShortcutInfo> createAll(Context context) {
        java.util.List<ShortcutInfo> result = new java.util.ArrayList<ShortcutInfo>();
        for (Object[] entry : ACTIONS) {
            ShortcutInfo info = create(context, entry, context.getString((Integer) entry[0]));
            // getIdentifier gives 0 for a missing drawable; iconBitmap then stays unset instead of
            // failing.
            int resId = entry[2] == null ? 0
                    : context.getResources().getIdentifier((String) entry[2], "drawable", context.getPackageName());
            if (resId != 0) {
                info.iconBitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), resId);
            }
            result.add(info);
        }
        return result;
    }

    /** Name of the action's icon drawable, or null. */
    public static String getIconName(Context context, String action) {
        Object[] entry = findByAction(action);
        return entry == null ? null : (String) entry[2];
    }

    /** Id of the icon drawable for the title, or -1. */
    public static int getIconResId(Context context, String title) {
        Object[] entry = findByTitle(context, title);
        if (entry == null || entry[2] == null) {
            return -1;
        }
        int id = context.getResources().getIdentifier((String) entry[2], "drawable", context.getPackageName());
        // A name with no drawable (0) is turned into -1, like an entry without an icon.
        return id == 0 ? -1 : id;
    }

    /** Title of the action's shortcut, or null. */
    public static String getTitleByAction(Context context, String action) {
        Object[] entry = findByAction(action);
        return entry == null ? null : context.getString((Integer) entry[0]);
    }

    /** The quick-switch notification bar goes on (its service starts) or off (it is removed). */
    public static void toggleNotificationSwitch(Launcher launcher, LauncherSettings settings) {
        // The stored flag is flipped first, and the service follows the new value.
        boolean on = !settings.isQuickNtfBarControl();
        settings.setQuickNtfBarControl(on);
        if (on) {
            NotificationBarController.getInstance().scheduleServiceStart(0);
        } else {
            NotificationBarController.getInstance().cancelNotification();
        }
    }

    /** The wallpaper scrolls with the pages, or stays still. */
    public static void toggleWallpaperScrolling(Launcher launcher, LauncherSettings settings) {
        // Reads the stored value and writes its opposite; the workspace then redraws its
        // wallpaper.
        DataChangeNotifier.setWallpaperRolling(launcher, !DataChangeNotifier.isWallpaperRolling(launcher));
        launcher.workspace.updateWallpaper();
    }

    /** The page-switch effect moves on to the next one of the effect table. */
    public static void toggleTransitionEffect(Launcher launcher, LauncherSettings settings) {
        int count = DockbarManager.getInstance().getTransitionTypeTable().length;
        // Wraps to 0 after the last effect: with 5 effects, 4 becomes 0. An empty table throws
        // ArithmeticException.
        settings.setScreenEffects((settings.getScreenEffects() + 1) % count);
    }

    /** Icons get the theme's mask, or lose it (the icons are redrawn). */
    public static void toggleIconMask(Launcher launcher, LauncherSettings settings) {
        settings.setIconMaskSwitch(launcher, !settings.isIconMaskEnabled());
    }

    /** The dock is shown or hidden. */
    public static void toggleDockSwitch(Launcher launcher, LauncherSettings settings) {
        boolean on = !settings.isDockSwitch();
        settings.setDockSwitch(on);
        if (on) {
            launcher.dockbar.showDockbar(true);
        } else {
            launcher.dockbar.hideDockbar(true);
        }
    }
}
