/*
 * Holds the integer identifiers that Android resource lookups use to reach the app's dimension
 * values. Each field stores an ID, not a size in pixels or dp. A caller passes it to a method such
 * as Resources.getDimension or getDimensionPixelSize, which returns the size that the packaged
 * resource files define for the current screen configuration. Every field is a compile-time
 * constant, so Java copies its value straight into each class that reads it. Changing a value here
 * therefore changes nothing in callers that are not recompiled.
 */
package com.daldato.dxhome;

/**
 * Final and without instance members, it serves only as a namespace of IDs that are reached
 * statically. Every value begins with 0x7f09, so the fields differ only in their low 16 bits. The
 * fields are sorted by name in ASCII order, which puts the capitalised names first, rather than by
 * value. Finding a free ID therefore means scanning the values, not the end of the list.
 */
public final class R$dimen {
    /**
     * Width and height are separate IDs even when they describe one icon, for example 0x7f09006a
     * here and 0x7f09006b below. A caller sizing a square icon has to resolve both. Nothing here
     * ties the two sizes together, because the values come from the resource files.
     */
    public static final int BigIconHeight = 0x7f09006a;
    public static final int BigIconWidth = 0x7f09006b;
    public static final int SmallIconHeight = 0x7f09006c;
    public static final int SmallIconWidth = 0x7f09006d;
    /**
     * An ID has to match the entry in the resource table packaged with the app. If it drifts,
     * getDimension finds another dimension or throws Resources.NotFoundException, and no check
     * here catches the mismatch at build time.
     */
    public static final int alldayweatherviewheight = 0x7f09004c;
    public static final int android_folder_icon_margin = 0x7f09000c;
    public static final int app_background_size = 0x7f090004;
    public static final int app_icon_bigsize = 0x7f090003;
    public static final int app_icon_size = 0x7f090002;
    public static final int bottommenu_height = 0x7f090015;
    public static final int btn_padding_left = 0x7f09005f;
    public static final int btn_padding_right = 0x7f090060;
    public static final int button_bar_height = 0x7f09001e;
    /**
     * The calendar IDs fall in a block of low halves from 0x00ce to 0x00e3, and each one resolves
     * independently. A layout that adds cell width, margin and text sizes has to look up each ID
     * on its own, because no combined value exists.
     */
    public static final int calendar_cell_heigh = 0x7f0900ce;
    public static final int calendar_cell_heigh_extra = 0x7f0900cf;
    /**
     * 0x7f0900e3 is the largest value in this class. The lowest is 0x7f090000, so the 228 fields
     * here span entry indices 0 to 227.
     */
    public static final int calendar_cell_lunar_text_size = 0x7f0900e3;
    public static final int calendar_cell_margin_left = 0x7f0900e1;
    public static final int calendar_cell_margin_top = 0x7f0900e0;
    public static final int calendar_cell_text_size = 0x7f0900e2;
    public static final int calendar_cell_width = 0x7f0900df;
    public static final int calendar_head_height = 0x7f0900d1;
    public static final int calendar_head_lastmon_left_margin = 0x7f0900d2;
    public static final int calendar_head_lastmon_top_margin = 0x7f0900d3;
    public static final int calendar_head_left_margin = 0x7f0900db;
    public static final int calendar_head_nextmon_right_margin = 0x7f0900d4;
    public static final int calendar_head_nextmon_top_margin = 0x7f0900d5;
    public static final int calendar_head_right_margin = 0x7f0900dc;
    public static final int calendar_head_title_top_margin = 0x7f0900d6;
    public static final int calendar_head_width = 0x7f0900d0;
    public static final int calendar_view_margin_left = 0x7f0900dd;
    public static final int calendar_view_margin_right = 0x7f0900de;
    public static final int calendar_week_left_margin = 0x7f0900d9;
    public static final int calendar_week_right_margin = 0x7f0900da;
    public static final int calendar_week_top_margin = 0x7f0900d8;
    public static final int calendar_week_width = 0x7f0900d7;
    public static final int celllayout_preview_margin = 0x7f090014;
    public static final int city_mgr_top = 0x7f09005a;
    public static final int city_name_size = 0x7f09005b;
    public static final int city_nav_size = 0x7f090058;
    public static final int citylistsize = 0x7f090056;
    public static final int citynowonthersize = 0x7f090054;
    public static final int citynowweath = 0x7f090053;
    public static final int cleanerwidget1x1_percent_tv_size = 0x7f0900c8;
    public static final int common_tv_btn_text_size = 0x7f09004b;
    public static final int curve_line_width = 0x7f09005d;
    public static final int curve_margin = 0x7f090067;
    public static final int curve_splite_line_width = 0x7f09005e;
    public static final int curve_temp_size = 0x7f09005c;
    public static final int curve_weather_height = 0x7f090066;
    public static final int day_weather_view_icon_width = 0x7f090062;
    public static final int default_launcher_icon_text_size = 0x7f09000a;
    public static final int delete_zone_padding = 0x7f09000d;
    public static final int delete_zone_size = 0x7f090092;
    /**
     * The plain dialog heights and their _40 variants are distinct IDs with unrelated low halves:
     * 0x003a against 0x0013 at the bottom, and 0x0039 against 0x0012 at the top. A caller chooses
     * a variant by choosing the field, not through any parameter.
     */
    public static final int dialog_bottom_layout_height = 0x7f09003a;
    public static final int dialog_bottom_layout_height_40 = 0x7f090013;
    public static final int dialog_top_layout_height = 0x7f090039;
    public static final int dialog_top_layout_height_40 = 0x7f090012;
    public static final int drawer_button_bar_height = 0x7f090094;
    public static final int drawer_menu_height = 0x7f0900be;
    public static final int drawer_menu_width = 0x7f09009c;
    public static final int dxwidget_cell_height = 0x7f0900a1;
    public static final int dxwidget_cell_width = 0x7f0900a0;
    public static final int folder_full_title_size = 0x7f0900b4;
    public static final int folder_icon_margin = 0x7f09000b;
    /**
     * 0x7f090000 is the smallest ID in the class, entry index 0.
     */
    public static final int frame_viewpager_tab_textsize = 0x7f090000;
    public static final int gird_view_vertical_spacing = 0x7f090061;
    public static final int guide_animation_part_margintop = 0x7f0900cc;
    public static final int guide_fade_icon_margin = 0x7f0900b6;
    public static final int guide_top_bottom_left_right_margin = 0x7f0900b5;
    /**
     * half_status_bar_height and status_bar_height, 0x7f09009d and 0x7f090093, are separate
     * resources. Nothing here enforces that one is half of the other; only the resource files
     * determine what each one resolves to.
     */
    public static final int half_status_bar_height = 0x7f09009d;
    public static final int label_popup_heigh = 0x7f090099;
    public static final int label_popup_width = 0x7f090098;
    public static final int label_popup_x = 0x7f09009a;
    public static final int label_popup_y = 0x7f09009b;
    public static final int launcher_edit_view_height = 0x7f0900c2;
    public static final int launcher_edit_view_top_layout_height = 0x7f0900c3;
    public static final int launcher_edit_view_top_layout_text_size = 0x7f090095;
    public static final int launcher_linelight_and_dockbar_height = 0x7f090020;
    public static final int launcher_linelight_light_height = 0x7f09001f;
    public static final int launcher_menu_sys_settings_font_size = 0x7f09003b;
    public static final int launcher_menu_sys_settings_icon_size = 0x7f09003c;
    public static final int main_tab_height = 0x7f090064;
    /**
     * The maximum and minimum dock cell sizes are two independent IDs, 0x000e and 0x000f. Any
     * check that the minimum stays below the maximum has to happen where the resolved values are
     * used.
     */
    public static final int maindock_max_cell_size = 0x7f09000e;
    public static final int maindock_min_cell_size = 0x7f09000f;
    public static final int min_padding = 0x7f090009;
    public static final int myfile_photo_category_height = 0x7f090031;
    public static final int myfile_photo_category_width = 0x7f090032;
    public static final int myfile_photo_height = 0x7f090005;
    public static final int myfile_photo_width = 0x7f090006;
    public static final int myfile_top_view_margin = 0x7f090033;
    public static final int myphone_bottom_content = 0x7f090029;
    public static final int myphone_checkbox_height = 0x7f090035;
    public static final int myphone_common_tab_height = 0x7f09002e;
    public static final int myphone_info_view_image_size = 0x7f09001d;
    public static final int myphone_info_view_margin_top = 0x7f090007;
    public static final int myphone_item_icon = 0x7f09002a;
    public static final int myphone_item_little_text_size = 0x7f09002c;
    public static final int myphone_item_padding = 0x7f09002d;
    public static final int myphone_item_text_size = 0x7f09002b;
    public static final int myphone_margin_left = 0x7f090025;
    public static final int myphone_ring_setting_dialog_height = 0x7f090044;
    public static final int myphone_title_bottom_text_size = 0x7f090036;
    public static final int myphone_title_bottom_text_size1 = 0x7f090037;
    public static final int myphone_title_line = 0x7f090026;
    public static final int myphone_title_line_margin_top = 0x7f090027;
    public static final int myphone_title_margin_top = 0x7f090024;
    public static final int myphone_title_text_size = 0x7f090023;
    public static final int myphone_top_content = 0x7f090028;
    public static final int myphone_top_content1 = 0x7f090034;
    public static final int myphone_tv_btn_text_size = 0x7f090045;
    public static final int myphone_wallpaper_crop_scroll_height = 0x7f09002f;
    public static final int myphone_wallpaper_crop_scroll_width = 0x7f090030;
    public static final int myphone_wp_crop_select_text_size = 0x7f090038;
    public static final int navigation_coolWebsite_padding_buttom = 0x7f0900c7;
    public static final int navigation_favorite_grid_item_bottompadding = 0x7f09004a;
    public static final int navigation_favorite_grid_item_height = 0x7f090048;
    public static final int navigation_favorite_grid_item_toppadding = 0x7f090049;
    public static final int navigation_hotword_margin_rl = 0x7f0900ae;
    public static final int navigation_hyh_text_size = 0x7f0900a5;
    public static final int navigation_item_height = 0x7f0900a2;
    public static final int navigation_recommend_app_margin = 0x7f0900ab;
    public static final int navigation_recommend_app_marginButton = 0x7f0900ad;
    public static final int navigation_recommend_app_marginTop = 0x7f0900ac;
    public static final int navigation_refresh_icon_padding_top = 0x7f0900b0;
    public static final int navigation_text_rec_size = 0x7f0900a6;
    public static final int navigation_text_size = 0x7f0900a4;
    public static final int navigation_text_title_size = 0x7f0900a7;
    public static final int navigation_text_view_height = 0x7f0900a3;
    public static final int navigation_title_margin = 0x7f0900a8;
    public static final int navigation_title_padding = 0x7f0900a9;
    public static final int navigation_title_padding_top = 0x7f0900af;
    public static final int navigation_view_margin = 0x7f0900aa;
    /**
     * normal_app_icon_size, app_icon_size and app_icon_bigsize are three separate resources.
     * Picking the wrong constant silently yields a different size instead of an error, because
     * every field is the same int type.
     */
    public static final int normal_app_icon_size = 0x7f090019;
    /**
     * The orignIcon IDs come in width/height pairs with suffixes. The plain pair is 0x006e/0x006f,
     * Go is 0x0070/0x0071 and 360 is 0x0072/0x0073, so each variant's width and height sit next to
     * each other in value order.
     */
    public static final int orignIconHeight = 0x7f09006e;
    public static final int orignIconHeight360 = 0x7f090072;
    public static final int orignIconHeightGo = 0x7f090070;
    public static final int orignIconWidth = 0x7f09006f;
    public static final int orignIconWidth360 = 0x7f090073;
    public static final int orignIconWidthGo = 0x7f090071;
    public static final int popshortcut_menu_height = 0x7f090016;
    public static final int popshortcut_menu_width = 0x7f090017;
    public static final int read_me_activity_bg_title_margin_top = 0x7f0900ca;
    public static final int read_me_activity_bg_welcome_title_margin_top_3 = 0x7f0900cb;
    public static final int read_me_bn_margin_bottom = 0x7f0900c9;
    public static final int readme_comment = 0x7f090096;
    public static final int readme_content = 0x7f09009f;
    public static final int readme_intro_height = 0x7f0900b8;
    public static final int readme_intro_width = 0x7f0900b7;
    public static final int readme_viewpager_tab_textsize = 0x7f090021;
    public static final int scene_preview_item_height = 0x7f090040;
    public static final int scene_preview_item_width = 0x7f09003f;
    public static final int scene_topmenu_height = 0x7f09003d;
    public static final int scene_topmenu_item_space = 0x7f09003e;
    public static final int searchbox_hotword_detail_name_text = 0x7f0900c4;
    public static final int searchbox_hotword_detail_text = 0x7f0900c5;
    public static final int searchbox_popup_padding = 0x7f0900c6;
    public static final int searchbox_title_text_size = 0x7f090097;
    public static final int setting_category_title_size = 0x7f090041;
    public static final int setting_summary_size = 0x7f090043;
    public static final int setting_title_size = 0x7f090042;
    public static final int shortcutmenu_offset_screen = 0x7f090018;
    /**
     * show_navigation_ex and show_navigation_height are both resolved as dimensions because they
     * sit in this class. Whatever unit or role their names suggest, the resource files decide the
     * resolved value.
     */
    public static final int show_navigation_ex = 0x7f090047;
    public static final int show_navigation_height = 0x7f090046;
    public static final int status_bar_height = 0x7f090093;
    public static final int system_switch_margin_bottom = 0x7f0900c0;
    public static final int system_switch_margin_top = 0x7f0900c1;
    /**
     * This ID is resolved like every other dimension. The row height it yields can vary by screen
     * configuration without any change to this constant.
     */
    public static final int t9_keyboard_row_height = 0x7f0900bf;
    public static final int tempinfosize = 0x7f09004f;
    public static final int tempsize = 0x7f090050;
    public static final int text_drawpadding = 0x7f090001;
    public static final int text_size = 0x7f09001c;
    public static final int theme_detail_text_size = 0x7f090074;
    public static final int theme_shop_ranking_img_height = 0x7f09007b;
    /**
     * Within the theme_shop_v6 group, the values do not follow name order: the ranking margins run
     * 0x0085 to 0x0087, and the personal-center entries run 0x0088 to 0x0090. The only link
     * between a name and its number is the resource table.
     */
    public static final int theme_shop_v6_detail_pay_height = 0x7f090091;
    public static final int theme_shop_v6_personal_center_citylist_height = 0x7f09008c;
    public static final int theme_shop_v6_personal_center_citylist_padding_bottom = 0x7f090090;
    public static final int theme_shop_v6_personal_center_citylist_padding_left = 0x7f09008e;
    public static final int theme_shop_v6_personal_center_citylist_padding_right = 0x7f09008d;
    public static final int theme_shop_v6_personal_center_citylist_padding_top = 0x7f09008f;
    public static final int theme_shop_v6_personal_center_common_item_padding_vertical = 0x7f090089;
    public static final int theme_shop_v6_personal_center_common_padding_h = 0x7f090088;
    public static final int theme_shop_v6_personal_center_hint_size = 0x7f09008b;
    public static final int theme_shop_v6_personal_center_text_size = 0x7f09008a;
    public static final int theme_shop_v6_ranking_img_margin_14 = 0x7f090085;
    public static final int theme_shop_v6_ranking_img_margin_horizontalSpacing = 0x7f090087;
    public static final int theme_shop_v6_ranking_img_margin_verticalSpacing = 0x7f090086;
    public static final int theme_shop_v6_recomment_height = 0x7f090084;
    public static final int theme_shop_v6_recomment_new_img_height = 0x7f09007a;
    public static final int theme_shop_v6_recomment_new_img_width = 0x7f090079;
    public static final int theme_shop_v6_recomment_new_topbar_height = 0x7f090083;
    public static final int theme_shop_v6_recomment_taghot_img_height = 0x7f090078;
    public static final int theme_shop_v6_recomment_taghot_img_margin_18 = 0x7f090081;
    public static final int theme_shop_v6_recomment_taghot_img_margin_4 = 0x7f09007d;
    public static final int theme_shop_v6_recomment_taghot_img_margin_6 = 0x7f09007e;
    public static final int theme_shop_v6_recomment_taghot_img_margin_7 = 0x7f09007f;
    public static final int theme_shop_v6_recomment_taghot_img_margin_8 = 0x7f090080;
    public static final int theme_shop_v6_recomment_taghot_img_title_text_height = 0x7f090082;
    public static final int theme_shop_v6_recomment_taghot_img_width = 0x7f090077;
    public static final int theme_shop_v6_recomment_taghot_text_size = 0x7f09007c;
    public static final int theme_shop_v6_recomment_text_size = 0x7f090076;
    public static final int theme_shop_v6_recomment_text_size_12 = 0x7f090075;
    public static final int title_texture_width = 0x7f090008;
    public static final int toolbarsize = 0x7f090057;
    public static final int toolsize = 0x7f09004d;
    public static final int topmenu_padding = 0x7f09009e;
    public static final int userguide_main_padd = 0x7f0900bd;
    public static final int userguide_main_subtitle_size = 0x7f0900bb;
    public static final int userguide_main_text_size = 0x7f0900bc;
    public static final int userguide_main_title_buttom = 0x7f0900cd;
    public static final int userguide_main_title_size = 0x7f0900ba;
    public static final int userguide_main_title_top = 0x7f0900b9;
    public static final int viewpager_tab_more_item = 0x7f090022;
    public static final int viewpager_tab_more_item_for_themeshop = 0x7f090068;
    public static final int viewpager_tab_textsize = 0x7f090069;
    public static final int weather_icon_width = 0x7f090063;
    public static final int weathertempsize = 0x7f090052;
    public static final int weathertextsize = 0x7f090051;
    public static final int webapp_divider_height = 0x7f0900b1;
    public static final int webapp_menu_margin_bottom = 0x7f0900b2;
    public static final int webapp_menu_margin_top = 0x7f0900b3;
    public static final int weeksize = 0x7f09004e;
    public static final int widget_city_list_size = 0x7f090065;
    /**
     * workspaceEndPadding (0x001a) comes before workspaceStartPadding (0x001b) only because of
     * name sorting. As IDs, the two are interchangeable ints, so swapping them at a call site
     * would compile without complaint.
     */
    public static final int workspaceEndPadding = 0x7f09001a;
    public static final int workspaceStartPadding = 0x7f09001b;
    public static final int workspace_spring_lightbar_height = 0x7f090011;
    public static final int workspace_spring_lightbar_toppadding = 0x7f090010;
    public static final int yujibtnsize = 0x7f090059;
    /**
     * yujichongsize is last by name but not by value, since 0x7f090055 lies in the middle of the
     * range. Appending a field here does not imply it takes the next free ID.
     */
    public static final int yujichongsize = 0x7f090055;
}
