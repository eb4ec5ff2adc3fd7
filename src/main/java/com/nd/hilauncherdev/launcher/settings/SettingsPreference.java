/*
 * Keeps the launcher's user settings in a private SharedPreferences file named "settings". A
 * single instance, built when the class loads, reads most settings once into static fields. The
 * getters then return those cached fields, and each setter updates its field and commits the new
 * value. Some getters skip the cache and read the preferences on every call. In compatibility
 * mode, some getters (navigation, status bar, app color, folder style) ignore the stored value and
 * return a fixed one. A few setters also send a refresh broadcast or update TransitionConfig, so
 * other parts of the launcher can react to the change.
 */
package com.nd.hilauncherdev.launcher.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.framework.effect.TransitionConfig;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.config.ScreenMetrics;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.settings.LauncherSettings;

/**
 * 系统设置项
 *
 */
public class SettingsPreference {

    private static boolean navigationView = true;
    private static boolean rollingCycle = false;
    private static boolean statusBarSwitch;
    private static int[] screenCount;
    private static boolean iconMaskSwitch;
    //大图标开关
    protected static boolean largeIcon;
    protected static boolean iconTitleBackground;
    private static int drawerCountXy;
    private static boolean themeLargeIcon;
    private static int appColor;
    private static int appNameSize;
    private static int iconSizeType;
    /**
     * Public and static, so other code can assign it directly; a direct assignment skips
     * setDrawerSlideEffect and is therefore never saved to preferences.
     */
    public static int slideEffect;
    private static int folderStyle;
    private static int screenEffects;
    private static boolean wallpaperFromTheme;
    private static boolean liveWallpaper = false;
    private static boolean scrollOnZeroView = true;
    private static boolean translucentStatusBar = true;
    /**
     * 记录抽屉是否可见
     */
    private static int drawerVisibleState = -1;
    /**
     * Shared by every instance and replaced on each construction; every setter writes through this
     * object.
     */
    private static SharedPreferences preferences;
    /**
     * Built eagerly in a static initializer. Every static field with an initializer is declared
     * above this line, so those initializers run first and the constructor's loaded values
     * overwrite them. A field with an initializer declared below this line would reset the loaded
     * value after construction.
     */
    private static SettingsPreference instance = new SettingsPreference();


    /**
     * Needs LauncherApp.getContext() to return a usable Context by the time the class is first
     * loaded, because the singleton is created during static initialization.
     */
    private SettingsPreference() {
        this(LauncherApp.getContext());
    }

    /**
     * 获取单例
     */
    static public SettingsPreference getInstance() {
        return instance;
    }

    /**
     * Each call reloads every static field from the given context's "settings" file, so
     * constructing a second instance replaces the values seen through getInstance(). Values stored
     * as strings go through Integer.parseInt, so a non-numeric stored value throws and
     * construction fails.
     */
    protected SettingsPreference(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        navigationView = preferences.getBoolean("settings_screen_navigation_view", true);
        rollingCycle = preferences.getBoolean("settings_screen_rolling_cycle", false);
        statusBarSwitch = preferences.getBoolean("settings_personal_status_bar_switch", true);
        screenCount = new int[2];
        // Index 0 holds the "screen_count_x" value and index 1 the "screen_count_y" value; each
        // defaults to 4 when unset.
        screenCount[0] = Integer.parseInt(preferences.getString("screen_count_x", "4"));
        screenCount[1] = Integer.parseInt(preferences.getString("screen_count_y", "4"));
        iconMaskSwitch = preferences.getBoolean("settings_personal_icon_mask_switch", true);

        // 默认图标标题背景的开关取决于屏幕类型
        if (ScreenUtil.isSmallScreen()) {
            iconTitleBackground = preferences.getBoolean("settings_screen_icon_title_background", false);
        } else {
            iconTitleBackground = preferences.getBoolean("settings_screen_icon_title_background", true);
        }


        drawerCountXy = Integer.parseInt(preferences.getString("settings_drawer_countxy", String.valueOf(0)));
        themeLargeIcon = preferences.getBoolean("is_theme_large_icon", false);
        appColor = preferences.getInt("settings_font_app_color", 0xFFFFFFFF);
        // The default font size is computed once, here, from the construction context.
        appNameSize = preferences.getInt("settings_font_app_name_size", ScreenMetrics.getDefaultFontSize(context));
        //大图标适配
        if (ScreenUtil.isHighDensity()) {
            // 大图标默认关闭
            largeIcon = preferences.getBoolean("settings_personal_large_icon_switch", false);
            // The defaults apply only when the keys are unset. Large icon defaults to on only when
            // the screen is not high density but is large. The size type defaults to 2 when large
            // icon is on; otherwise it is 1 on high density and 0 elsewhere. Because high density
            // is checked first, a device that is both high density and large gets large icon off
            // and type 1. A large, non-high-density device with nothing stored gets true and 2.
            if (largeIcon) {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 2);
            } else {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 1);
            }
        } else if (ScreenUtil.isLargeScreen()) {
            // 大图标默认开启
            largeIcon = preferences.getBoolean("settings_personal_large_icon_switch", true);
            if (largeIcon) {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 2);
            } else {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 0);
            }
        } else {
            // 大图标默认关闭
            largeIcon = preferences.getBoolean("settings_personal_large_icon_switch", false);
            if (largeIcon) {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 2);
            } else {
                iconSizeType = preferences.getInt("settings_app_icon_size_type", 0);
            }
        }

        folderStyle = Integer.parseInt(preferences.getString("settings_personal_folder_style", String.valueOf(2)));
        // The default is 0 below ICE_CREAM_SANDWICH. On newer releases it is 6 when the device
        // model contains "GT" (a case-sensitive substring match) and 0 otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            screenEffects = Integer.parseInt(preferences.getString("settings_screen_effects", String.valueOf(0)));
        } else {
            if (DeviceUtil.getModel().contains("GT")) {
                screenEffects = Integer.parseInt(preferences.getString("settings_screen_effects", String.valueOf(6)));
            } else {
                screenEffects = Integer.parseInt(preferences.getString("settings_screen_effects", String.valueOf(0)));
            }
        }
        slideEffect = Integer.parseInt(preferences.getString("settings_drawer_slide_effect", String.valueOf(0)));
        wallpaperFromTheme = preferences.getBoolean("settings_draw_wallpaper_from_theme", false);
        liveWallpaper = preferences.getBoolean("key_support_livewp", false);
        scrollOnZeroView = preferences.getBoolean("settings_wallpaper_scroll_on_zeroview", true);
        translucentStatusBar = preferences.getBoolean("settings_translucent_statusbar", true);
        drawerVisibleState = preferences.getInt("settings_drawer_visiable_state", -1);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isRollingCycle() {
        return rollingCycle;
    }


    /**
     * 设置滚动是否循环
     *
     * @param cycle
     */
    public void setRollingCycle(boolean cycle) {
        rollingCycle = cycle;
        // commit() writes synchronously on the calling thread. The cached field is set first, so
        // getters in this process see the new value right away.
        preferences.edit().putBoolean("settings_screen_rolling_cycle", cycle).commit();
    }


    /**
     * Reads the stored value on every call, without a cached field, so outside writes to the same
     * key show up immediately.
     */
    public boolean isTabsLocked() {
        return preferences.getBoolean("settings_drawer_tabs_lock", false);
    }

    public boolean isDrawerBgTransparent() {
        return preferences.getBoolean("settings_drawer_bg_transparent", false);
    }


    /**
     * 获取一屏中应用数量
     */
    public int getScreenCountXY() {
        // This reads "settings_screen_countxy" fresh from preferences on every call, unlike the
        // cached "screen_count_x"/"screen_count_y" pair returned by getScreenCount(). A non-numeric stored
        // value throws.
        return Integer.parseInt(preferences.getString("settings_screen_countxy", "0"));
    }

    /**
     * Saved as a string so that getScreenCountXY's Integer.parseInt can read it back.
     */
    public void setScreenCountXY(int screenCount) {
        preferences.edit().putString("settings_screen_countxy", String.valueOf(screenCount)).commit();
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that changes an element changes the
     * cached value without saving it.
     */
    public int[] getScreenCount() {
        return screenCount;
    }

    /**
     * 设置屏幕格子数量
     *
     * @param v
     */
    public void setScreenCount(int[] v) {
        // Keeps the caller's array reference. The array needs at least two elements, because v[0]
        // is saved as x and v[1] as y.
        screenCount = v;
        SharedPreferences.Editor e = preferences.edit();
        e.putString("screen_count_x", String.valueOf(v[0]));
        e.putString("screen_count_y", String.valueOf(v[1]));
        e.commit();
    }

    /**
     * Compatibility mode is checked first, then LauncherApp.navigationSupported. The stored
     * preference matters only when both allow it.
     */
    public boolean isNavigationView() {
        if (LauncherApp.isCompatMode()) {
            return false;
        }
        if (LauncherApp.navigationSupported) {
            return navigationView;
        } else {
            return false;
        }
    }

    /**
     * Saves the choice even when navigation is unsupported; isNavigationView still returns false
     * in that case.
     */
    public void setNavigationView(boolean isShow) {
        navigationView = isShow;
        preferences.edit().putBoolean("settings_screen_navigation_view", isShow).commit();
    }


    public boolean isIconMaskEnabled() {
        return iconMaskSwitch;
    }

    public void setIconMaskSwitch(Context context, boolean enable) {
        iconMaskSwitch = enable;
        preferences.edit().putBoolean("settings_personal_icon_mask_switch", enable).commit();
        // Sent after the commit, so receivers that read these preferences already find the new
        // value stored.
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON));
    }

    public boolean isLargeIcon() {
        return largeIcon;
    }

    /**
     * 大图标
     *
     * @param b
     */
    public void setLargeIcon(Context context, boolean b) {
        largeIcon = b;
        preferences.edit().putBoolean("settings_personal_large_icon_switch", b).commit();
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_ICON));
    }

    /**
     * Read on every call; defaults to true when unset.
     */
    public boolean isDockSwitch() {
        return preferences.getBoolean("settings_personal_dock_switch", true);
    }

    public void setDockSwitch(boolean b) {
        preferences.edit().putBoolean("settings_personal_dock_switch", b).commit();
    }


    /**
     * 状态栏显示隐藏
     */
    public boolean isStatusBarSwitch() {
        //兼容模式下强制显示状态栏
        if (LauncherApp.isCompatMode()) {
            return true;
        }
        return statusBarSwitch;
    }

    /**
     * The value is saved even in compatibility mode but has no effect there, because
     * isStatusBarSwitch returns true before checking it.
     */
    public void setStatusBarSwitch(boolean enable) {
        statusBarSwitch = enable;
        preferences.edit().putBoolean("settings_personal_status_bar_switch", enable).commit();
    }

    /**
     * This and isCommunicateMms read their keys on every call, each defaulting to true.
     */
    public boolean isCommunicatePhone() {
        return preferences.getBoolean("settings_communicate_phone", true);
    }

    public boolean isCommunicateMms() {
        return preferences.getBoolean("settings_communicate_mms", true);
    }

    public boolean isIconTitleBackground() {
        return iconTitleBackground;
    }

    /** Whether icon titles get a background (the old home's "transparent background" switch, inverted). */
    public void setShowIconBackground(Context context, boolean show) {
        iconTitleBackground = show;
        preferences.edit().putBoolean("settings_screen_icon_title_background", show).commit();
    }

    /**
     * How a folder shows its "add apps" button: 2 means as the folder's last item, which by default
     * is so in workspace mode 2 alone, where FolderView.updateFolderContent puts the add entry among the items.
     */
    public int getExtraButtonShowType() {
        // The default is recomputed on every call from the current workspace mode until a value is
        // stored. For example, mode 2 gives 2 and any other mode gives 0.
        return preferences.getInt("settings_folder_extra_button_show_type",
                LauncherSettings.getInstance2().getWorkspaceMode() == 2 ? 2 : 0);
    }

    /** Whether the drawer keeps the user's own order of apps. */
    public void setDrawerCustomSort(boolean custom) {
        preferences.edit().putBoolean("settings_drawer_custom_sort", custom).commit();
    }

    public boolean isThemeLargeIcon() {
        return themeLargeIcon;
    }

    public void setThemeLargeIcon(boolean large) {
        themeLargeIcon = large;
        preferences.edit().putBoolean("is_theme_large_icon", large).commit();
    }

    public int getAppColor() {
        if (LauncherApp.isCompatMode()) {
            // As an ARGB int, -1 is 0xFFFFFFFF, the same value as the stored default.
            return -1;
        }
        return appColor;
    }

    public void setAppColor(int color) {
        appColor = color;
        preferences.edit().putInt("settings_font_app_color", color).commit();
    }

    public int getAppNameSize() {
        return appNameSize;
    }

    public void setAppNameSize(int size) {
        appNameSize = size;
        preferences.edit().putInt("settings_font_app_name_size", size).commit();
    }


    public void setFontStyle(String str) {
        preferences.edit().putString("settings_font_style", str).commit();
    }

    /**
     * 自定义字体样式
     */
    public String getFontStyle() {
        return preferences.getString("settings_font_style", "");
    }

    public void setSystemFontStyle(String str) {
        preferences.edit().putString("settings_system_font_style", str).commit();
    }

    /**
     * dockbar文字显示
     */
    public boolean isDockbarTextShow() {
        return preferences.getBoolean("settings_dockbar_text_show", true);
    }

    public void setDockbarTextShow(boolean enable) {
        preferences.edit().putBoolean("settings_dockbar_text_show", enable).commit();
    }


    public void setDrawerSlideEffect(int v) {
        // slideEffect is loaded in the constructor, defaulting to 0 when nothing is stored.
        slideEffect = v;
        preferences.edit().putString("settings_drawer_slide_effect", String.valueOf(v)).commit();
    }

    /**
     * 抽屉滑动特效
     */
    public int getDrawerSlideEffect() {
        return slideEffect;
    }

    public int getAppIconSize() {
        // A separate stored integer that is read on every call and defaults to 48; it is
        // independent of iconSizeType.
        return preferences.getInt("settings_app_icon_size_key", 48);
    }

    public void setAppIconSize(int size) {
        preferences.edit().putInt("settings_app_icon_size_key", size).commit();
    }

    public int getIconSizeType() {
        return iconSizeType;
    }

    public void setIconSizeType(int type) {
        // Only 0 to 3 are accepted. Any other value, for example 4 or -1, is logged, and both the
        // field and the stored value stay unchanged.
        if (type > -1 && type < 4) {
            iconSizeType = type;
            preferences.edit().putInt("settings_app_icon_size_type", type).commit();
        } else {
            Log.e("SettingsPreference", "unknown type:" + type);
        }
    }

    public int getFolderStyle() {
        if (LauncherApp.isCompatMode()) {
            // Compatibility mode always reports style 0, whatever is stored; the stored value
            // defaults to 2.
            return 0;
        } else {
            return folderStyle;
        }
    }

    public void setFolderStyle(Context context, int v) {
        folderStyle = v;
        preferences.edit().putString("settings_personal_folder_style", String.valueOf(v)).commit();
        // Sent after the commit, so receivers refreshing the folder style read the new value.
        context.sendBroadcast(new Intent(HiBroadcastReceiver.ACTION_REFRESH_FOLDER_STYLE));
    }

    /**
     * Loaded from the string key "settings_drawer_countxy", defaulting to 0 when unset.
     */
    public int getDrawerCountXY() {
        return drawerCountXy;
    }

    public void setDrawerCountXY(int v) {
        drawerCountXy = v;
        preferences.edit().putString("settings_drawer_countxy", String.valueOf(v)).commit();
    }

    /**
     * Besides saving, this pushes the new type to TransitionConfig, so the active transition
     * changes right away. The constructor only loads the value and does not call TransitionConfig.
     */
    public void setScreenEffects(int v) {
        screenEffects = v;
        preferences.edit().putString("settings_screen_effects", String.valueOf(v)).commit();
        //更新屏幕特效
        TransitionConfig.setTransitionType(screenEffects);
    }

    public int getScreenEffects() {
        return screenEffects;
    }

    /**
     * 主题皮肤中的主题壁纸开关
     *
     * @return enable
     */
    public boolean isWallpaperFromTheme() {
        return wallpaperFromTheme;
    }

    public void setAsyncLoadLauncher(boolean enable) {
        // Unlike most setters, this and isAsyncLoadLauncher() use no cached field. The stored value defaults to true
        // when unset.
        preferences.edit().putBoolean("settings_async_load_launcher", enable).commit();
    }

    public boolean isAsyncLoadLauncher() {
        return preferences.getBoolean("settings_async_load_launcher", true);
    }

    public boolean isLiveWallpaper() {
        return liveWallpaper;
    }

    public void setLiveWallpaper(boolean flag) {
        liveWallpaper = flag;
        // Writes the field rather than the parameter; both hold the same value at this point.
        preferences.edit().putBoolean("key_support_livewp", liveWallpaper).commit();
    }

    /**
     * Loaded once at construction, defaulting to true when unset.
     */
    public boolean isScrollOnZeroView() {
        return scrollOnZeroView;
    }

    /**
     * Loaded once at construction, defaulting to true when unset.
     */
    public boolean isTranslucentStatusBar() {
        return translucentStatusBar;
    }


}
