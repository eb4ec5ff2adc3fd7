/*
 * Maps the names of the app's array resources to the integer IDs that code passes to lookups such
 * as getStringArray, getIntArray or obtainTypedArray, whichever fits the array's contents. The
 * constants are literal ints that referencing classes inline, so each must match the ID of the
 * same name in the app's resource table. No state, methods or call order is involved.
 */
package com.daldato.dxhome;

public final class R$array {
    /**
     * Names are sorted but entry numbers are not. appmanager_menu_sort_type is 0x7f0d0024 (entry
     * 36), while the next name, calendar_class_name, is 0x7f0d0005 (entry 5), so ID order says
     * nothing about name order.
     */
    public static final int appmanager_menu_sort_type=0x7f0d0024;
    public static final int calendar_class_name=0x7f0d0005;
    public static final int calendar_deqi=0x7f0d002c;
    public static final int calendar_dynamic_icon_a_week=0x7f0d0022;
    public static final int calendar_festival=0x7f0d0031;
    public static final int calendar_festival_lunar=0x7f0d0032;
    public static final int calendar_festival_week=0x7f0d0033;
    public static final int calendar_jieqi=0x7f0d002e;
    public static final int calendar_package_name=0x7f0d0004;
    public static final int calendar_shengxiao=0x7f0d002d;
    public static final int calendar_shuzi=0x7f0d002f;
    public static final int calendar_shuzi2=0x7f0d0030;
    public static final int calendar_tianan=0x7f0d002b;
    public static final int carousel_defaulticon_drawable=0x7f0d0039;
    public static final int carousel_defaulticon_url=0x7f0d0038;
    public static final int carousel_drawable=0x7f0d0037;
    public static final int class_folder_id=0x7f0d002a;
    public static final int class_folder_name=0x7f0d0029;
    public static final int clock_class_name=0x7f0d0003;
    public static final int clock_package_name=0x7f0d0002;
    public static final int drawer_app_sort_rule=0x7f0d001e;
    public static final int express_drawable=0x7f0d003b;
    public static final int express_name=0x7f0d003a;
    public static final int express_telphone=0x7f0d003c;
    public static final int game_folder_name=0x7f0d000f;
    /**
     * hot_city_codes (entry 1) and hot_city_names (entry 0) are two separate array resources.
     * Nothing here ties their lengths or positions together, so any pairing by index depends on
     * the arrays' contents, not on these IDs.
     */
    public static final int hot_city_codes=0x7f0d0001;
    public static final int hot_city_names=0x7f0d0000;
    public static final int itemmanager_game_folder_content=0x7f0d0006;
    public static final int market_pkg_list=0x7f0d000c;
    public static final int mibao_questions=0x7f0d0028;
    public static final int navigation_defaulticon_drawable=0x7f0d0036;
    public static final int navigation_defaulticon_url=0x7f0d0035;
    public static final int online_wallpaper_cache_count=0x7f0d0013;
    public static final int pref_change_wallpaper_time_array=0x7f0d0034;
    public static final int pref_change_wallpaper_time_text_array=0x7f0d0026;
    public static final int recommend_empty_info=0x7f0d0025;
    public static final int settings_common_effects_drawer_array=0x7f0d0015;
    public static final int settings_common_effects_drawer_scroll_array=0x7f0d0019;
    public static final int settings_common_effects_drawer_value=0x7f0d0016;
    public static final int settings_common_effects_screen_array=0x7f0d0017;
    public static final int settings_common_effects_screen_drawable=0x7f0d0018;
    public static final int settings_drawer_bg_array=0x7f0d0027;
    /**
     * Several settings entries come as _array/_value name pairs with adjacent entry numbers. For
     * example, settings_launcher_countxy_array is 0x1c and settings_launcher_countxy_value is
     * 0x1d; the IDs differ, so each side is loaded on its own.
     */
    public static final int settings_launcher_countxy_array=0x7f0d001c;
    public static final int settings_launcher_countxy_value=0x7f0d001d;
    public static final int settings_launcher_screen_countxy_array=0x7f0d001a;
    public static final int settings_launcher_screen_countxy_value=0x7f0d001b;
    public static final int settings_personal_folder_style_array=0x7f0d0020;
    public static final int settings_personal_folder_style_value=0x7f0d0021;
    public static final int solar_term=0x7f0d0014;
    public static final int suggestion_folder_name=0x7f0d001f;
    public static final int theme_icon_name_delete=0x7f0d0007;
    public static final int theme_moxiu_icon_name=0x7f0d0008;
    public static final int theme_select_dialog_operate_type=0x7f0d0011;
    public static final int theme_select_dialog_operate_type2=0x7f0d0012;
    public static final int themeshop_download_theme_operate_type_buy=0x7f0d0010;
    public static final int top_click_apps_system=0x7f0d000a;
    public static final int top_click_apps_third=0x7f0d0009;
    public static final int unused_app_list=0x7f0d000b;
    public static final int unused_folder_name_list=0x7f0d000d;
    /**
     * wallpapers has the highest entry, 0x3d = 61, and hot_city_names has entry 0. All 62
     * constants share the 0x7f0d prefix and fill entries 0 through 61 with none skipped.
     */
    public static final int wallpapers=0x7f0d003d;
    public static final int web_app_folder_name=0x7f0d000e;
    public static final int webapp_tips=0x7f0d0023;
}
