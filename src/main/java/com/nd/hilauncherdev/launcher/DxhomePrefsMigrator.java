/*
 * Copies settings from a legacy launcher preference file into the current launcher's settings
 * stores. migrateFromDxhome only checks on disk whether that file exists, marks a config flag, and
 * writes default effect and rolling settings when it does not. importLegacySettings reads each
 * legacy key with a default and converts it: effect names go through effectIndexMap, grid sizes
 * become a 0–2 choice, and sort types shift down by one. The results go to LauncherSettings,
 * SettingsPreference, AutoChangeData and two SharedPreferences files cached in static fields. The
 * private save helpers rely on importLegacySettings having set those fields first.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.app.DxDataMigrator;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppManager;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.datamodel.db.MyPhoneDB;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.settings.SettingsPreference;
import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.wallpaper.autochange.data.AutoChangeData;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DxhomePrefsMigrator {

    /**
     * Set in the finally block of importLegacySettings, so it becomes true even when the import
     * threw part way through.
     */
    public static boolean settingsImported;

    /**
     * Handle to the "settings" preference file, assigned lazily in importLegacySettings;
     * saveIntSetting and saveStringSetting dereference it, so they throw NullPointerException if
     * called before that assignment.
     */
    private static SharedPreferences generalSetting;

    /**
     * Handle to the "configsp" preference file, used by saveConfigInt under the same
     * lazy-assignment rule.
     */
    private static SharedPreferences common_pref;

    /**
     * Maps legacy effect preference values to effect indexes held as decimal strings. It is filled
     * at the start of each import and cleared in its finally block, so it is empty outside
     * importLegacySettings.
     */
    private static final Map effectIndexMap = new LinkedHashMap();

    /**
     * Values are parsed back with Integer.valueOf where they are used. Several names share one
     * index: classic and overshoot both give "0", and chord and wave both give "9". Since put
     * overwrites, refilling never grows the map.
     */
    private static void fillEffectMap(){
        effectIndexMap.put("pref_key_transformation_classic", String.valueOf(0));
        effectIndexMap.put("pref_key_transformation_overshoot", String.valueOf(0));
        effectIndexMap.put("pref_key_transformation_random", String.valueOf(1));
        effectIndexMap.put("effect_index_rotating", String.valueOf(33));
        effectIndexMap.put("effect_index_simpleRotating", String.valueOf(3));
        effectIndexMap.put("effect_index_fadeOut", String.valueOf(2));
        effectIndexMap.put("effect_index_louverWindow", String.valueOf(34));
        effectIndexMap.put("pref_key_transformation_cube_outside", String.valueOf(31));
        effectIndexMap.put("pref_key_transformation_corss_fade", String.valueOf(23));
        effectIndexMap.put("effect_index_turnTable", String.valueOf(5));
        effectIndexMap.put("effect_index_flippy", String.valueOf(6));
        effectIndexMap.put("pref_key_transformation_rotate", String.valueOf(24));
        effectIndexMap.put("pref_key_transformation_icon_collection", String.valueOf(10));
        effectIndexMap.put("pref_key_transformation_advance_squash", String.valueOf(21));
        effectIndexMap.put("pref_key_transformation_carousel", String.valueOf(22));
        effectIndexMap.put("pref_key_transformation_chord", String.valueOf(9));
        effectIndexMap.put("pref_key_transformation_page_wave", String.valueOf(35));
        effectIndexMap.put("pref_key_transformation_roll_away", String.valueOf(11));
        effectIndexMap.put("pref_key_transformation_page_zoom", String.valueOf(25));
        effectIndexMap.put("pref_key_transformation_page_slide_down", String.valueOf(26));
        effectIndexMap.put("pref_key_transformation_page_slide_up", String.valueOf(27));
        effectIndexMap.put("pref_key_transformation_vertical_scrolling", String.valueOf(28));
        effectIndexMap.put("pref_key_transformation_stairs_down_left", String.valueOf(29));
        effectIndexMap.put("pref_key_transformation_stairs_down_right", String.valueOf(30));
        effectIndexMap.put("pref_key_transformation_wave", String.valueOf(9));
    }

    /**
     * Returns true only when the legacy preference XML exists in the app's shared_prefs directory,
     * and then records config "isReadMe" = "Y"; no values are read here. With a null context or
     * files dir it sets effect 31 and rolling cycle on and returns false. A missing file gives
     * false, plus the same defaults on a new install. Any exception also gives false.
     */
    public static boolean migrateFromDxhome(Context context){

        boolean migrated = true;

        try {

            if (context == null || context.getFilesDir() == null){
                LauncherSettings.getInstance().setScreenEffects(31);
                LauncherSettings.getInstance().setRollingCycle(true);
                return false;
            }
            // getFilesDir() is <data>/files, so its parent is the app data directory, where
            // Android keeps shared_prefs/<name>.xml.
            String dataDir = context.getFilesDir().getParent();

            // The checked file name is the preference name opened in importLegacySettings plus
            // ".xml".
            if(!FileUtils.fileExists(dataDir + "/shared_prefs","com.daldato.dxhome_pref.xml")){
                if(DataChangeNotifier.isNewInstall(context)){
                    LauncherSettings.getInstance().setScreenEffects(31);
                    LauncherSettings.getInstance().setRollingCycle(true);
                }
                migrated = false;
            } else {
                MyPhoneDB.getInstance(context).setConfig("isReadMe", "Y");
            }

        } catch (Exception e){
            migrated = false;
        }

        return migrated;
    }

    /**
     * Acts only when LauncherPrefs reports last version 5500. Icon size type 2 turns large icons
     * on and any other value turns them off, matching the iconSize 2 written by
     * importLegacySettings. Theme large icon is set true in both cases.
     */
    public static void applyIconSizeSetting(Context context){
        if(
                (5500 == LauncherPrefs.getInstance().getLastVersion())
           ){
            if(SettingsPreference.getInstance().getIconSizeType() == 2){
                SettingsPreference.getInstance().setLargeIcon(context, true);
            }else {
                SettingsPreference.getInstance().setLargeIcon(context,false);
            }
            SettingsPreference.getInstance().setThemeLargeIcon(true);
        }
    }


    /**
     * Reads the value and writes it straight back, so the only effect is that a missing key is
     * persisted as 3; an existing value is unchanged. Exceptions are swallowed.
     */
    public static void ensureDockbarCount(Context context){
        try {
            SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            int dockbarCount = sp.getInt("settings_dockbar_count", 3);
            sp.edit().putInt("settings_dockbar_count", dockbarCount).commit();
        } catch (Exception e){

        }
    }

    /**
     * The effect map is filled first because two lookups below use it, and both preference handles
     * are cached before any save helper runs. Any exception skips the remaining steps, but the
     * finally block still runs.
     */
    public static void importLegacySettings(Context context){

        try {

            fillEffectMap();

            if(null == generalSetting) {
                generalSetting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            }
            if(null == common_pref) {
                common_pref = context.getSharedPreferences("configsp", Context.MODE_PRIVATE);
            }

            // getSharedPreferences returns an empty store when the file is absent, so every read
            // below then yields its default.
            SharedPreferences dxhomeSP = context.getSharedPreferences("com.daldato.dxhome_pref", Context.MODE_PRIVATE);

            //default轮换
            boolean wallpaperRoll = dxhomeSP.getBoolean("pref_wallpaper_roll", true);
            DataChangeNotifier.setWallpaperRolling(context, wallpaperRoll);


            boolean dexhomeRolling = dxhomeSP.getBoolean("pref_desk_screen_loop", true);
            LauncherSettings.getInstance().setRollingCycle(dexhomeRolling);

            boolean isFullscreen = dxhomeSP.getBoolean("pref_hide_statusbar", false);
            // The legacy key stores "hide status bar", so its value is inverted: true turns the
            // status bar switch off.
            if(isFullscreen){
                LauncherSettings.getInstance().setStatusBarSwitch(false);
            } else {
                LauncherSettings.getInstance().setStatusBarSwitch(true);
            }

            // "Null" is the sentinel default. An absent key sets effect 31; a value that is
            // present but not in the map leaves the current effect unchanged.
            String workspaceEffect = dxhomeSP.getString("pref_effects_workspace", "Null");
            if(!"Null".equals(workspaceEffect)){
                if(effectIndexMap.containsKey(workspaceEffect)){
                    LauncherSettings.getInstance().setScreenEffects(Integer.valueOf((String)effectIndexMap.get(workspaceEffect)));
                }
            } else {
                LauncherSettings.getInstance().setScreenEffects(31);
            }

            int deskXCount = dxhomeSP.getInt("pref_desk_countx", 4);
            int deskYCount = dxhomeSP.getInt("pref_desk_county", 4);

            // Rows of 4 or fewer give "0" whatever the columns; exactly 5 rows by 4 columns gives
            // "1"; any other layout with more than 4 rows gives "2". For example x=4,y=5 → "1",
            // x=5,y=5 → "2", x=6,y=4 → "0".
            if(deskYCount <= 4){

                saveStringSetting("settings_screen_countxy", String.valueOf(0));

            } else {

                if((deskYCount == 5) && (deskXCount == 4) ){
                   saveStringSetting("settings_screen_countxy", String.valueOf(1));
                } else {
                    saveStringSetting("settings_screen_countxy", String.valueOf(2));
                }
            }
            int defaultScreen = dxhomeSP.getInt("pref_desk_main_screen", 2);

            // Goes to configsp, not to the "settings" file used by the other save helpers.
            saveConfigInt("default_screen", defaultScreen);

            // Stays 0 when the legacy flag is false and becomes 2 when true; applyIconSizeSetting
            // treats 2 as large.
            int iconSize = 0;
            if(dxhomeSP.getBoolean("pref_desk_icon_size", true)){
                SettingsPreference.getInstance().setLargeIcon(context, true);
                iconSize = 2;
            } else {
                SettingsPreference.getInstance().setLargeIcon(context, false);
            }
            SettingsPreference.getInstance().setThemeLargeIcon(true);
            SettingsPreference.getInstance().setIconSizeType(iconSize);

            boolean transparentBkg = dxhomeSP.getBoolean("pref_desk_icon_transparent_bkg", true);
            // The legacy key means "transparent background" while the setter means "show
            // background", hence the negation.
            LauncherSettings.getInstance().setShowIconBackground(context, !transparentBkg);

            int lableSize = dxhomeSP.getInt("pref_desk_lable_size", 14);
            // The legacy size is treated as dp and converted to pixels for this device; for
            // example the default 14 at density 2.0 gives about 28 px.
            lableSize = ScreenUtil.dipToPx(context, lableSize);
            LauncherSettings.getInstance().setAppNameSize(lableSize);

            // The default is opaque white in ARGB.
            int lableColor = dxhomeSP.getInt("pref_desk_app_lable_color", 0xffffffff);
            LauncherSettings.getInstance().setAppColor(lableColor);

            int screenCount = dxhomeSP.getInt("pref_desk_screen_count", 5);
            DataChangeNotifier.setScreenCount(context, screenCount);

            boolean openWeekCalendar = dxhomeSP.getBoolean("pref_open_week_calendar_notification", true);
            LauncherSettings.getInstance2().setDrawerUnusedFlag(openWeekCalendar);


            int dockScreenCount = dxhomeSP.getInt("pref_desk_dockbar_screen_count", 1);
            // Overwrites the key that ensureDockbarCount defaults to 3; here the default is 1.
            saveIntSetting("settings_dockbar_count", dockScreenCount);

            boolean navbarStatus = dxhomeSP.getBoolean("pref_navigation_status_open", true);
            LauncherSettings.getInstance().setNavigationView(navbarStatus);

            boolean backToNav = dxhomeSP.getBoolean("pref_desk_back_to_navigation", true);
            LauncherSettings.getInstance2().setBackToNavigation(backToNav);

            boolean drawerRoll = dxhomeSP.getBoolean("pref_screen_loop_drawer", true);
            LauncherSettings.getInstance2().setDrawerRollingCycle(drawerRoll);

            // Unlike the workspace effect, an absent drawer key leaves the drawer effect unchanged
            // instead of writing a default.
            String drawerEffect = dxhomeSP.getString("pref_effects_drawer", "Null");
            if(!"Null".equals(drawerEffect)){
                if(effectIndexMap.containsKey(drawerEffect)){
                    LauncherSettings.getInstance().setDrawerSlideEffect(Integer.valueOf((String)effectIndexMap.get(drawerEffect)));
                }
            }

            String drawerBgSetting = dxhomeSP.getString("pref_drawer_background", "0");
            // The value is stored as a string. Integer.valueOf throws NumberFormatException on
            // non-numeric text, which aborts every later step through the outer catch.
            LauncherSettings.getInstance2().setDrawerBg(Integer.valueOf(drawerBgSetting));

            String customBg = dxhomeSP.getString("pref_custom_background_path", null);
            // Only an existing custom path overwrites the current one.
            if(customBg != null){
                LauncherSettings.getInstance2().setCustomBackgroundPath(customBg);
            }

            int drawerXCount = dxhomeSP.getInt("pref_drawer_countx", 4);
            int drawerYCount = dxhomeSP.getInt("pref_drawer_county", 4);

            // Same row/column mapping as the desktop grid above.
            if(drawerYCount <= 4){

                LauncherSettings.getInstance().setDrawerCountXY(0);

            } else {

                if((drawerYCount == 5) && (drawerXCount == 4) ){
                    LauncherSettings.getInstance().setDrawerCountXY(1);
                } else {
                    LauncherSettings.getInstance().setDrawerCountXY(2);
                }
            }

            //dxhome的排序类型从1开始，当前launcher从0开始
            int dexHomeDrawerSortType = dxhomeSP.getInt("pref_drawer_sort_type", 1) -1;

            saveIntSetting("drawer_app_last_sort_type", dexHomeDrawerSortType);

            LauncherSettings.getInstance().setDrawerCustomSort(false);

            String currentThemeId = dxhomeSP.getString("current_theme_pkg", "Null");

            if(!"Null".equals(currentThemeId)){

                // The theme id gets a "#PANDORA" suffix (e.g. "a.b.theme" becomes
                // "a.b.theme#PANDORA"), and that same id goes to panda_theme_config and to the
                // mask id.
                currentThemeId += "#PANDORA";

                String xmlName = "panda_theme_config";
                SharedPreferences theme_sp = context.getSharedPreferences(xmlName, Context.MODE_WORLD_READABLE);

                theme_sp.edit().putString("current_theme_id", currentThemeId).commit();

                // The name comes from the default-theme string resource, not from the legacy file.
                LauncherSettings.getInstance2().setMaskIdAndName(currentThemeId, context.getString(R.string.theme_default_name));
            }

            ArrayList<SerializableAppInfo> retList = new ArrayList<SerializableAppInfo>();
            String appIgnoreUpdate = dxhomeSP.getString("pref_app_update_igonre", null);

            if (appIgnoreUpdate != null) {
                // Package names are separated by "@". Packages that are no longer installed are
                // skipped.
                String[] appUpdates = appIgnoreUpdate.split("@");

                if (appUpdates != null) {
                    PackageManager pm = context.getPackageManager();

                    for (String pkg : appUpdates) {

                        try {
                            // Flags 0 return basic info only; an uninstalled package throws
                            // NameNotFoundException, which is caught per package.
                            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                            ShortcutInfo info = new ShortcutInfo();
                            info.title = appInfo.packageName;
                            // getLaunchIntentForPackage returns null for a package without a
                            // launcher activity, so the stored intent can be null.
                            info.intent = pm.getLaunchIntentForPackage(pkg);
                            retList.add(new SerializableAppInfo(info));
                        } catch (PackageManager.NameNotFoundException e) {
                            // Package no longer installed; skip it.
                        }
                    }
                }

                // Nothing is saved unless at least one listed package resolved.
                if (retList.size() > 0) {
                    DrawerAppManager.getInstance().saveUpdateIgnoreList(retList);
                }
            }

            // Runs last, so any earlier exception skips the wallpaper settings.
            importWallpaperSettings(dxhomeSP);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // These run on success or failure: the flag is set and legacy files are deleted even
            // after a failed import.
            settingsImported = true;
            DxDataMigrator.getInstance().deleteLegacyFiles();
            effectIndexMap.clear();
        }

    }

    /**
     * Copies the auto-change wallpaper keys one by one into the AutoChangeData singleton, using
     * the defaults when keys are absent.
     */
    private static void importWallpaperSettings(SharedPreferences dxhomeSP){
        boolean autoChange = dxhomeSP.getBoolean("pref_auto_change_wallpaper", false);
        AutoChangeData.getInstance().setAutoChange(autoChange);

        int interval = dxhomeSP.getInt("pref_alarm_time_setting", 3);
        int trueInterval = 8;
        // Caps the interval at 8: values below 8 are kept and 8 or more become 8, e.g. default 3 →
        // 3 and 12 → 8.
        if(interval < 8){
            trueInterval = interval;
        }
        AutoChangeData.getInstance().setInterval(trueInterval);

        boolean isFirst = dxhomeSP.getBoolean("pref_is_first_open_auto_change_wallpaper", true);
        AutoChangeData.getInstance().setFirstOpen(isFirst);

        boolean hasSelect = dxhomeSP.getBoolean("pref_has_select_wallpaper", true);
        AutoChangeData.getInstance().setHasSelectWallpaper(hasSelect);

        // An absent key passes the empty string through unchanged, as does the apply path below.
        String path = dxhomeSP.getString("pref_selected_wallpaper_path", "");
        AutoChangeData.getInstance().setSelectedWallpaperPath(path);

        String applyPath = dxhomeSP.getString("pref_last_apply_wallpaper_path", "");
        AutoChangeData.getInstance().setLastApplyWallpaperPath(applyPath);
    }

    /**
     * commit() writes synchronously; its boolean result is not checked here or in the two helpers
     * below.
     */
    private static void saveIntSetting(String key, int value){
        generalSetting.edit().putInt(key, value).commit();
    }

    private static void saveStringSetting(String key, String value){
        generalSetting.edit().putString(key, value).commit();
    }

    private static void saveConfigInt(String key, int value){
        common_pref.edit().putInt(key, value).commit();
    }
}
