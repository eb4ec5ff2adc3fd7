/*
 * Declares 75 int constants that together cover every value from 0x7f090000 to 0x7f09004a exactly
 * once. Only the first two lines are out of value order; the number, not the position in the file,
 * identifies an entry. All fields are compile-time constants, which javac inlines into the classes
 * that read them.
 */
package com.bd.launcher.module.update;

public final class R$dimen {
        /**
         * text_drawpadding takes 0x01 although it is declared first; frame_viewpager_tab_textsize
         * on the next line holds the lowest value, 0x00.
         */
        public static final int text_drawpadding=0x7f090001;
        public static final int frame_viewpager_tab_textsize=0x7f090000;
        /** 图标的大小
         */
        public static final int app_icon_size=0x7f090002;
        /**
         * These two continue the run from app_icon_size at 0x02 with 0x03 and 0x04.
         */
        public static final int app_icon_bigsize=0x7f090003;
        public static final int app_background_size=0x7f090004;
        
        public static final int myfile_photo_height=0x7f090005;
        public static final int myfile_photo_width=0x7f090006;
        public static final int myphone_info_view_margin_top=0x7f090007;
        public static final int title_texture_width=0x7f090008;
   
        public static final int min_padding=0x7f090009;
        public static final int default_launcher_icon_text_size=0x7f09000a;
        
        /**
         * From folder_icon_margin at 0x0b to the end, each line's value is one more than the line
         * before, e.g. celllayout_preview_margin 0x14 then bottommenu_height 0x15.
         */
        public static final int folder_icon_margin=0x7f09000b;
        public static final int android_folder_icon_margin=0x7f09000c;
        public static final int delete_zone_padding=0x7f09000d;
        public static final int maindock_max_cell_size=0x7f09000e;
        public static final int maindock_min_cell_size=0x7f09000f;
        public static final int workspace_spring_lightbar_toppadding=0x7f090010;
        public static final int workspace_spring_lightbar_height=0x7f090011;
        /**
         * The two _40 dialog heights at 0x12 and 0x13 are separate entries from
         * dialog_top_layout_height and dialog_bottom_layout_height at 0x39 and 0x3a; reading one
         * pair never yields the other pair's value.
         */
        public static final int dialog_top_layout_height_40=0x7f090012;
        public static final int dialog_bottom_layout_height_40=0x7f090013;
        public static final int celllayout_preview_margin=0x7f090014;
        public static final int bottommenu_height=0x7f090015;
        public static final int popshortcut_menu_height=0x7f090016;
        public static final int popshortcut_menu_width=0x7f090017;
        public static final int shortcutmenu_offset_screen=0x7f090018;
        public static final int normal_app_icon_size=0x7f090019;
        /**
         * workspaceEndPadding is 0x1a and workspaceStartPadding 0x1b, so End comes before Start in
         * value as well as in the file. They are the only camel-case names in this class but are
         * plain int constants like the rest.
         */
        public static final int workspaceEndPadding=0x7f09001a;
        public static final int workspaceStartPadding=0x7f09001b;
        public static final int text_size=0x7f09001c;
        public static final int myphone_info_view_image_size=0x7f09001d;
        public static final int button_bar_height=0x7f09001e;
        public static final int launcher_linelight_light_height = 0x7f09001f;
        public static final int launcher_linelight_and_dockbar_height = 0x7f090020;
        public static final int readme_viewpager_tab_textsize=0x7f090021;
        public static final int viewpager_tab_more_item=0x7f090022;
        public static final int myphone_title_text_size=0x7f090023;
        public static final int myphone_title_margin_top=0x7f090024;
        public static final int myphone_margin_left=0x7f090025;
        public static final int myphone_title_line=0x7f090026;
        public static final int myphone_title_line_margin_top=0x7f090027;
        /**
         * myphone_top_content at 0x28 and myphone_top_content1 at 0x34 are distinct entries, as
         * are myphone_title_bottom_text_size at 0x36 and its 1 variant at 0x37.
         */
        public static final int myphone_top_content=0x7f090028;
        public static final int myphone_bottom_content=0x7f090029;
        public static final int myphone_item_icon=0x7f09002a;
        public static final int myphone_item_text_size=0x7f09002b;
        public static final int myphone_item_little_text_size=0x7f09002c;
        public static final int myphone_item_padding=0x7f09002d;
        public static final int myphone_common_tab_height=0x7f09002e;
        public static final int myphone_wallpaper_crop_scroll_height=0x7f09002f;
        public static final int myphone_wallpaper_crop_scroll_width=0x7f090030;
        public static final int myfile_photo_category_height=0x7f090031;
        public static final int myfile_photo_category_width=0x7f090032;
        public static final int myfile_top_view_margin=0x7f090033;
        public static final int myphone_top_content1=0x7f090034;
        public static final int myphone_checkbox_height=0x7f090035;
        public static final int myphone_title_bottom_text_size=0x7f090036;
        public static final int myphone_title_bottom_text_size1=0x7f090037;
        public static final int myphone_wp_crop_select_text_size=0x7f090038;
        public static final int dialog_top_layout_height=0x7f090039;
        public static final int dialog_bottom_layout_height=0x7f09003a;
        public static final int launcher_menu_sys_settings_font_size=0x7f09003b;
        public static final int launcher_menu_sys_settings_icon_size=0x7f09003c;
        public static final int scene_topmenu_height=0x7f09003d;
        public static final int scene_topmenu_item_space=0x7f09003e;
        public static final int scene_preview_item_width=0x7f09003f;
        public static final int scene_preview_item_height = 0x7f090040;
        public static final int setting_category_title_size=0x7f090041;
        public static final int setting_title_size=0x7f090042;
        public static final int setting_summary_size=0x7f090043;
        public static final int myphone_ring_setting_dialog_height=0x7f090044;
        public static final int myphone_tv_btn_text_size=0x7f090045;
        public static final int show_navigation_height=0x7f090046;
        public static final int show_navigation_ex = 0x7f090047;
        public static final int navigation_favorite_grid_item_height=0x7f090048;
        public static final int navigation_favorite_grid_item_toppadding=0x7f090049;
        /**
         * This is the highest value in the class; an entry added after it that keeps the run free
         * of gaps would take 0x7f09004b.
         */
        public static final int navigation_favorite_grid_item_bottompadding=0x7f09004a;
}
