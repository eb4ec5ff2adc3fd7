/*
 * Static tables of resource names that initResources loads into folder maps inherited from
 * BaseResourceConfig. Every icon name goes to the icons folder, and each resourceFolders row pairs
 * a name with its folder. The finger-effect particle picture is also registered as a pixel image.
 * The class also holds the finger-effect colour keys that SceneThemeRecord copies from a theme
 * config, and package|activity pairs for default application icons.
 */
package com.baidu.dx.personalize.theme.dao;

import com.nd.hilauncherdev.theme.data.BaseResourceConfig;

public class ThemeResourceConfig extends BaseResourceConfig {
    /**
     * The config keys that SceneThemeRecord.loadFromConfig copies into the key config when
     * present; after saveTheme they are also KeyConfig row keys.
     */
    public static String[] fingerEffectColors = new String[]{
            "finger_effect_color_1",
            "finger_effect_color_2",
            "finger_effect_color_3",
            "finger_effect_color_4",
            "finger_effect_color_5",
            "finger_effect_color_6",
    };

    /**
     * Each row is {resource name, folder name}, read by initResources as res[0] and res[1], so
     * every row needs two elements. Rows are put in order, so for a repeated name the last row's
     * folder is the one put last. For the empty name, that last row is the final {"", ""} row.
     */
    public static final String[][] resourceFolders = {
            {"launcher_light_navigation", "home"},
            {"launcher_light_point_selected", "home"},
            {"launcher_light_point_normal", "home"},
            {"drawer_more_appstore_pressed", "home"},
            {"drawer_more_appstore_normal", "home"},

            {"latest_install_app_live_folder", "1"},
            {"often_used_live_folder", "1"},

            {"pandahome_style_dock_bg", "home"},
            {"pandahome_style_icon_tray_expand", "home"},
            {"pandahome_style_icon_tray_expand_pressed", "home"},

            {"drawer", "home"},

            {"panda_box_tab_bar_background", "home"},
            {"panda_box_tools_bar_background", "home"},
            {"panda_box_quick_search_icon", "home"},
            {"panda_box_quick_search_pressed_icon", "home"},
            {"panda_box_tab_all_apps_icon", "home"},
            {"panda_box_tab_all_apps_selected_icon", "home"},
            {"panda_box_more_icon_normal", "home"},
            {"panda_box_more_icon_pressed", "home"},
            {"panda_box_tab_pressed_background", "home"},

            {"clock_dial", ""},
            {"clock_hour", ""},
            {"clock_minute", ""},

            {"widget_cleaner_bg", ""},
            {"widget_cleaner_blue_circle", ""},
            {"widget_cleaner_red_circle", ""},
            {"widget_cleaner_red_circle", ""},
            {"widget_cleaner_yellow_circle", ""},
            {"widget_cleaner_green_circle", ""},
            {"widget_cleaner_process_bg", ""},
            {"widget_cleaner_process", ""},
            {"widget_cleaner_more_normal", ""},
            {"widget_cleaner_more_pressed", ""},

            {"", ""},
            {"widget_cleaner1x1_clean_circle", ""},
            {"widget_cleaner1x1_sector", ""},

            {"widget_h7n9_bottom_bg_normal", ""},
            {"widget_h7n9_btn_refresh_normal", ""},
            {"widget_h7n9_btn_refresh_pressed", ""},
            {"widget_h7n9_btn_more_normal", ""},
            {"widget_h7n9_btn_more_pressed", ""},

            {"", "inner_widget"},
            {"", "inner_widget"},

            {"qrcode_scan_btn_blue", ""},

            {"widget_search_navigation", ""},
            {"widget_search_input_bg", ""},

            {"widget_taobao_logo", ""},
            {"widget_taobao_charge", ""},
            {"widget_taobao_lott", ""},

            {"widget_power_4x1_mode_btn_normal", ""},
            {"widget_power_4x1_mode_btn_pressed", ""},
            {"widget_switch_indicator", "inner_widget"},
            {"widget_power_4x1_mymode_icon", ""},

            {"battery_widget_4x2_power_saving_btn_normal", ""},
            {"battery_widget_4x2_power_saving_btn_pressed", ""},
            {"battery_widget_4x2_power_saving_btn_translote_blue", ""},
            {"battery_widget_power_level_low", ""},
            {"battery_widget_power_level_mid", ""},
            {"battery_widget_power_level_high", ""},

            {"launcher_menu_background", "home"},
            {"top_menu_background", "home"},

            {"finger_effect_icon", "home"},
            {"finger_effect_particle_pic", "home",},

            {"", ""},
            {"", ""},
    };

    public static String[] widgetResources = new String[]{
            "widget_power_4x1_mode_btn",
    };

    /**
     * Each entry joins a package name and an activity class name with '|', and the whole string is
     * in lower case.
     */
    public static final String[] appIntentPairs = {
            ("com.android.alarmclock|com.android.alarmclock.alarmclock"),
            ("com.android.calculator2|com.android.calculator2.calculator"),
            ("com.android.music|com.android.music.musicbrowseractivity"),

            ("com.android.calendar|com.android.calendar.calendaractivity"),
            ("com.android.email|com.android.email.activity.welcome"),

            ("com.android.camera|com.android.camera.gallerypicker"),
            ("com.android.settings|com.android.settings.settings"),
    };

    /** 更换图标界面列出的默认应用图标 */
    public static final String[] defaultIconNames = appIntentPairs;

    /**
     * initResources maps each of these names to the icons folder. Two live-folder names also
     * appear in resourceFolders, where the other map gives them folder "1".
     */
    private static final String[] iconResourceNames = {
            "latest_install_app_live_folder",
            "often_used_live_folder",

            "app_market_app_icon",
            "app_market_app_icon_play",

            "personal_compaign",

            "myphone_app_store",
            "move_desk_item_icon",

            "com_nd_hilauncherdev_safecenter_safecenteractivity",
            "com_nd_quick_activity_anyshareguideactivity",
            "com_nd_hilauncherdev_myphone_nettraffic_flowmonitoringactivity",
            "com_nd_hilauncherdev_shop_mythemecentermain",
            "com_nd_hilauncherdev_myphone_mycleaner_mycleaneractivity",
            "com_nd_hilauncherdev_myphone_backup_mybackupactivity",
            "com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity",
            "com_nd_hilauncherdev_myphone_myfile_myfileactivity",
            "com_nd_android_pandahome2_manage_shop_themeshopmainactivity",
            "com_nd_hilauncherdev_myphone_appmanager_appmanagermainactivity",
            "com_nd_hilauncherdev_privatezone_entranceactivity",
            "launcher_recommend_folder",
            "com_nd_hilauncherdev_myphone_faq_faqactivity",
            "virtual_recommend_live_folder",
    };

    @Override
    public void initResources() {
        // Base entries are put first, so the puts below come after any the superclass made for the
        // same names.
        super.initResources();

        // 初始化图标资源文件夹列表
        for (String name : iconResourceNames) {
            iconFolderMap.put(name, "icons");
        }

        // 初始化资源文件夹列表
        for (String[] res : resourceFolders) {
            resourceFolderMap.put(res[0], res[1]);
        }

        // Same folder as this name's resourceFolders row, but placed in the pixel image map.
        pixelImageFolderMap.put("finger_effect_particle_pic", "home");
    }
}
