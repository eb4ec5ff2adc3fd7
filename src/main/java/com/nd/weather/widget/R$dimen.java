/*
 * Maps dimension names to integer keys that other code looks up to get dimension values, with no
 * methods or state. Values span 2131296256 to 2131296359 and are listed alphabetically rather than
 * numerically, so neighbours in the listing are often far apart in value. All fields here are
 * constant expressions inlined into the classes that read them at compile time, so those classes
 * hold the number itself, not a link to this field, until they are recompiled.
 */
package com.nd.weather.widget;

public final class R$dimen {
        /**
         * Key 2131296331 falls between this entry's 2131296332 and
         * navigation_favorite_grid_item_bottompadding's 2131296330, and no name in this class
         * holds it.
         */
        public static final int alldayweatherviewheight = 2131296332;
        public static final int android_folder_icon_margin = 2131296268;
        public static final int app_background_size = 2131296260;
        public static final int app_icon_bigsize = 2131296259;
        public static final int app_icon_size = 2131296258;
        public static final int bottommenu_height = 2131296277;
        /**
         * The left and right paddings are adjacent keys, 2131296351 and 2131296352.
         */
        public static final int btn_padding_left = 2131296351;
        public static final int btn_padding_right = 2131296352;
        public static final int button_bar_height = 2131296286;
        public static final int celllayout_preview_margin = 2131296276;
        public static final int city_mgr_top = 2131296346;
        public static final int city_name_size = 2131296347;
        public static final int city_nav_size = 2131296344;
        public static final int citylistsize = 2131296342;
        public static final int citynowonthersize = 2131296340;
        public static final int citynowweath = 2131296339;
        /**
         * The curve_ keys are not one run. Temp size, line width and splite line width sit at
         * 2131296348 to 2131296350, while curve_weather_height and curve_margin sit at 2131296358
         * and 2131296359.
         */
        public static final int curve_line_width = 2131296349;
        public static final int curve_margin = 2131296359;
        public static final int curve_splite_line_width = 2131296350;
        public static final int curve_temp_size = 2131296348;
        public static final int curve_weather_height = 2131296358;
        public static final int day_weather_view_icon_width = 2131296354;
        public static final int default_launcher_icon_text_size = 2131296266;
        public static final int delete_zone_padding = 2131296269;
        /**
         * Each dialog layout height has a _40 variant with its own unrelated key; for example,
         * this one is 2131296314 while dialog_bottom_layout_height_40 is 2131296275.
         */
        public static final int dialog_bottom_layout_height = 2131296314;
        public static final int dialog_bottom_layout_height_40 = 2131296275;
        public static final int dialog_top_layout_height = 2131296313;
        public static final int dialog_top_layout_height_40 = 2131296274;
        public static final int folder_icon_margin = 2131296267;
        /**
         * At 2131296256 this is the lowest key here.
         */
        public static final int frame_viewpager_tab_textsize = 2131296256;
        public static final int gird_view_vertical_spacing = 2131296353;
        public static final int launcher_linelight_and_dockbar_height = 2131296288;
        public static final int launcher_linelight_light_height = 2131296287;
        public static final int launcher_menu_sys_settings_font_size = 2131296315;
        public static final int launcher_menu_sys_settings_icon_size = 2131296316;
        public static final int main_tab_height = 2131296356;
        public static final int maindock_max_cell_size = 2131296270;
        public static final int maindock_min_cell_size = 2131296271;
        public static final int min_padding = 2131296265;
        public static final int myfile_photo_category_height = 2131296305;
        public static final int myfile_photo_category_width = 2131296306;
        /**
         * This pair, at 2131296261 and 2131296262, is separate from the myfile_photo_category_
         * pair at 2131296305 and 2131296306, even though the names share a prefix.
         */
        public static final int myfile_photo_height = 2131296261;
        public static final int myfile_photo_width = 2131296262;
        public static final int myfile_top_view_margin = 2131296307;
        public static final int myphone_bottom_content = 2131296297;
        public static final int myphone_checkbox_height = 2131296309;
        public static final int myphone_common_tab_height = 2131296302;
        public static final int myphone_info_view_image_size = 2131296285;
        public static final int myphone_info_view_margin_top = 2131296263;
        public static final int myphone_item_icon = 2131296298;
        public static final int myphone_item_little_text_size = 2131296300;
        public static final int myphone_item_padding = 2131296301;
        public static final int myphone_item_text_size = 2131296299;
        public static final int myphone_margin_left = 2131296293;
        public static final int myphone_ring_setting_dialog_height = 2131296324;
        public static final int myphone_title_bottom_text_size = 2131296310;
        public static final int myphone_title_bottom_text_size1 = 2131296311;
        public static final int myphone_title_line = 2131296294;
        public static final int myphone_title_line_margin_top = 2131296295;
        public static final int myphone_title_margin_top = 2131296292;
        public static final int myphone_title_text_size = 2131296291;
        public static final int myphone_top_content = 2131296296;
        public static final int myphone_top_content1 = 2131296308;
        public static final int myphone_tv_btn_text_size = 2131296325;
        public static final int myphone_wallpaper_crop_scroll_height = 2131296303;
        public static final int myphone_wallpaper_crop_scroll_width = 2131296304;
        public static final int myphone_wp_crop_select_text_size = 2131296312;
        /**
         * The three navigation_favorite_grid_item keys run height 2131296328, toppadding
         * 2131296329 and bottompadding 2131296330, so their numeric order differs from the
         * alphabetical order shown.
         */
        public static final int navigation_favorite_grid_item_bottompadding = 2131296330;
        public static final int navigation_favorite_grid_item_height = 2131296328;
        public static final int navigation_favorite_grid_item_toppadding = 2131296329;
        public static final int normal_app_icon_size = 2131296281;
        /**
         * Height precedes width in value (2131296278, then 2131296279), and
         * shortcutmenu_offset_screen follows directly at 2131296280.
         */
        public static final int popshortcut_menu_height = 2131296278;
        public static final int popshortcut_menu_width = 2131296279;
        public static final int readme_viewpager_tab_textsize = 2131296289;
        public static final int scene_preview_item_height = 2131296320;
        public static final int scene_preview_item_width = 2131296319;
        public static final int scene_topmenu_height = 2131296317;
        public static final int scene_topmenu_item_space = 2131296318;
        public static final int setting_category_title_size = 2131296321;
        public static final int setting_summary_size = 2131296323;
        public static final int setting_title_size = 2131296322;
        public static final int shortcutmenu_offset_screen = 2131296280;
        public static final int show_navigation_ex = 2131296327;
        public static final int show_navigation_height = 2131296326;
        /**
         * This key has the same name as R$color.tempinfosize (2131230784) but is unrelated to it,
         * so code naming it must say which class it means.
         */
        public static final int tempinfosize = 2131296335;
        public static final int tempsize = 2131296336;
        public static final int text_drawpadding = 2131296257;
        public static final int text_size = 2131296284;
        public static final int title_texture_width = 2131296264;
        public static final int toolbarsize = 2131296343;
        public static final int toolsize = 2131296333;
        public static final int viewpager_tab_more_item = 2131296290;
        public static final int weather_icon_width = 2131296355;
        public static final int weathertempsize = 2131296338;
        public static final int weathertextsize = 2131296337;
        public static final int weeksize = 2131296334;
        public static final int widget_city_list_size = 2131296357;
        /**
         * These two are camelCase, unlike the rest. End holds the lower key, 2131296282, with
         * Start at 2131296283, against their listing order.
         */
        public static final int workspaceEndPadding = 2131296282;
        public static final int workspaceStartPadding = 2131296283;
        public static final int workspace_spring_lightbar_height = 2131296273;
        public static final int workspace_spring_lightbar_toppadding = 2131296272;
        public static final int yujibtnsize = 2131296345;
        /**
         * Although listed last, this is not the highest key; curve_margin, at 2131296359, is.
         */
        public static final int yujichongsize = 2131296341;
    }
