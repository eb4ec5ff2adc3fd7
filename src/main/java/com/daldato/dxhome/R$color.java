/*
 * Lists the integer IDs by which Java code reaches the app's color resources and passes them to
 * resource lookups to get a color for drawing or text. The constants are literal ints that
 * referencing classes inline, and each must match the ID of the same name in the app's resource
 * table. Both plain colors and color state lists use this resource type, and an ID alone does not
 * show which kind a name is, so the caller must use the lookup that fits the resource. The class
 * has no state, methods or call order.
 */
package com.daldato.dxhome;

public final class R$color {
    /**
     * Every constant here starts with 0x7f08. The low 16 bits run from 0x0000 (window_background)
     * to 0x00a0 (weather_city_indct_color): 161 entries with none skipped.
     */
    public static final int app_choose_btn_color=0x7f080094;
    public static final int appwidget_error_color=0x7f080006;
    /**
     * black is entry 4 and white is entry 5, neighbours by number though far apart by name. Entry
     * order is unrelated to meaning, so one ID cannot be derived from another by adding an offset.
     */
    public static final int black=0x7f080004;
    public static final int blue=0x7f08006a;
    public static final int blue_text=0x7f080050;
    public static final int bright_text_dark_focused=0x7f080095;
    public static final int bright_yellow=0x7f080046;
    public static final int brown=0x7f08006b;
    public static final int bubble_dark_background=0x7f08000b;
    public static final int button_text=0x7f080031;
    public static final int button_text_b=0x7f080032;
    public static final int button_text_w=0x7f080033;
    public static final int cblackTransparent=0x7f08001e;
    public static final int city_hot_color=0x7f080053;
    public static final int city_list_city=0x7f08004e;
    public static final int city_list_note=0x7f08004f;
    public static final int city_mgr_color=0x7f080052;
    public static final int citytmpe=0x7f080042;
    public static final int citytmpe1=0x7f080043;
    public static final int common_bg_color=0x7f08002e;
    public static final int common_btn_text_color=0x7f08002a;
    /**
     * The six names ending in _selector all fall between entries 0x96 and 0x9d; this one is 0x96 =
     * 150. Plain-looking names such as edit_mode_tab_color at 0x98 sit among them, so the number
     * gives no sign of the resource's kind.
     */
    public static final int common_dialog_text_color_selector=0x7f080096;
    public static final int common_dialog_text_color_selector_ex=0x7f080097;
    public static final int common_little_text_color=0x7f080028;
    public static final int common_remind_gray=0x7f08002b;
    public static final int common_remind_gray_bg=0x7f08002c;
    public static final int common_remind_orange=0x7f08002d;
    public static final int common_text_color=0x7f080027;
    public static final int common_title_little_text_color=0x7f080029;
    public static final int croci_color=0x7f080024;
    public static final int dark_gray=0x7f080051;
    public static final int date_info_old=0x7f08004b;
    public static final int day_temp_color=0x7f08005d;
    public static final int default_launcher_icon_text_color=0x7f080007;
    public static final int default_note_explain_detail=0x7f08003a;
    public static final int default_note_text=0x7f080036;
    public static final int default_note_text_old=0x7f080037;
    public static final int default_text=0x7f080035;
    public static final int default_text_main=0x7f08003d;
    public static final int delete_color_filter=0x7f080001;
    public static final int dialog_content_color=0x7f080003;
    public static final int dialog_title_color=0x7f080002;
    public static final int download_color=0x7f080086;
    public static final int drawer_item_background_press=0x7f080093;
    public static final int drawer_item_background_twinkle=0x7f080092;
    public static final int edit_mode_tab_checked_color=0x7f08007a;
    public static final int edit_mode_tab_color=0x7f080098;
    public static final int express_color=0x7f080087;
    /**
     * Two different resources have nearly the same name. folder_rename_seggestion_text_color is
     * entry 0x7b = 123 and folder_rename_suggestion_color_selector is entry 0x99 = 153.
     * Referencing the wrong one still builds and simply yields the other resource.
     */
    public static final int folder_rename_seggestion_text_color=0x7f08007b;
    public static final int folder_rename_suggestion_color_selector=0x7f080099;
    public static final int gesture_color=0x7f08000d;
    public static final int gray=0x7f08004d;
    public static final int green=0x7f080068;
    public static final int grid_dark_background=0x7f08000a;
    public static final int guide_view_text_color=0x7f08007c;
    public static final int hongbao_h3=0x7f080091;
    public static final int icon_color_filter_for_drawer_folder=0x7f080008;
    public static final int icon_color_filter_in_move_bar=0x7f080009;
    public static final int index_ext_text=0x7f080048;
    public static final int index_ext_title=0x7f080049;
    public static final int input_red=0x7f080014;
    public static final int launcher_menu_sys_settings_bg_color=0x7f08008c;
    public static final int launcher_menu_sys_settings_category_title_color=0x7f08008b;
    public static final int launcher_menu_sys_settings_icon_title_color=0x7f08008d;
    public static final int listItemColor=0x7f080045;
    public static final int myphone_bottom_black_bg_text_color=0x7f080020;
    public static final int myphone_bottom_blue_bg_text_color=0x7f080021;
    public static final int myphone_common_bg_color=0x7f080019;
    public static final int myphone_common_dialog_text_color=0x7f08001d;
    public static final int myphone_common_little_text_color=0x7f08001b;
    public static final int myphone_common_little_text_color_news=0x7f08001c;
    public static final int myphone_common_text_color=0x7f08001a;
    public static final int myphone_common_title_color=0x7f080017;
    public static final int myphone_common_title_color1=0x7f080018;
    public static final int myphone_item_little_text_color=0x7f080016;
    public static final int myphone_item_text_color=0x7f080015;
    public static final int myphone_ring_text_color=0x7f080067;
    public static final int navigation_close_bg=0x7f080083;
    public static final int navigation_line=0x7f08007f;
    public static final int navigation_open_bg=0x7f080082;
    public static final int navigation_shadow_color=0x7f080084;
    public static final int navigation_text=0x7f08007e;
    public static final int navigation_text_highlight=0x7f080080;
    public static final int navigation_yellow=0x7f080081;
    public static final int navy=0x7f080047;
    public static final int new_style_bk_color=0x7f08003b;
    public static final int night_temp_color=0x7f08005e;
    public static final int none=0x7f080070;
    public static final int notification_background_color=0x7f080022;
    public static final int notification_text_color=0x7f080023;
    public static final int old_style_bk_color=0x7f08003c;
    public static final int orange=0x7f08006d;
    public static final int personalize_bg_color=0x7f080066;
    public static final int personalize_bottom_tv_color=0x7f08009a;
    public static final int pink=0x7f08006e;
    public static final int plugin_loader_btn_color_selector=0x7f08009b;
    public static final int purple=0x7f08006c;
    public static final int pz_guide_text_color=0x7f080025;
    public static final int quick_ntf_bar_tv_normal=0x7f080089;
    public static final int quick_ntf_bar_tv_pressed=0x7f08008a;
    public static final int red=0x7f080069;
    public static final int searchbox_title_text_color=0x7f08001f;
    public static final int setbackColor=0x7f080063;
    public static final int setting_sync_text_color=0x7f080062;
    public static final int shortcut_slot_list_divider=0x7f080079;
    public static final int snag_callout_color=0x7f08000c;
    public static final int soft_tab_text_color_selector=0x7f08009c;
    /**
     * solid_red, solid_blue, solid_green and solid_yellow hold entries 0x10 to 0x13 in that order.
     * That differs from their sorted order here, which again shows that entry numbers follow no
     * name order.
     */
    public static final int solid_blue=0x7f080011;
    public static final int solid_green=0x7f080012;
    public static final int solid_red=0x7f080010;
    public static final int solid_yellow=0x7f080013;
    public static final int split_color=0x7f08005a;
    public static final int standard_dialog_btn_cancel_text=0x7f080090;
    public static final int standard_dialog_btn_confirm_text=0x7f08008f;
    public static final int standard_dialog_title=0x7f08008e;
    public static final int t9_keyboard_item_normal=0x7f080088;
    public static final int t_alert_info=0x7f080064;
    public static final int t_alert_title=0x7f080065;
    public static final int t_btn_bottom=0x7f080059;
    public static final int t_btn_bottom_2=0x7f08005c;
    public static final int t_edit_main=0x7f080058;
    public static final int t_listmsg_highlight=0x7f080056;
    public static final int t_listmsg_main=0x7f080054;
    public static final int t_subpage_title=0x7f080055;
    public static final int t_switch=0x7f080057;
    public static final int t_v2_almanac_remark=0x7f08005b;
    public static final int t_wea_upd_time=0x7f08004c;
    public static final int t_wearef_ref_bad=0x7f080039;
    public static final int t_wearef_ref_good=0x7f080038;
    public static final int tab_button_normal=0x7f080072;
    public static final int tab_button_selected=0x7f080071;
    public static final int tab_text_color_selector=0x7f08009d;
    public static final int task_filter_color_list=0x7f08009e;
    public static final int temp_color=0x7f08005f;
    public static final int temp_line_color=0x7f080060;
    public static final int temp_timeout_color=0x7f080061;
    /**
     * tempinfosize and tempsize, at entries 0x40 and 0x41, are declared under the color type, so
     * they are read as colors, not as sizes, whatever their names say.
     */
    public static final int tempinfosize=0x7f080040;
    public static final int tempsize=0x7f080041;
    public static final int theme_btn_title=0x7f080076;
    public static final int theme_head_title=0x7f080073;
    public static final int theme_relative=0x7f080026;
    public static final int theme_shop_v6_detail_bg=0x7f080077;
    public static final int theme_shop_v6_price_new=0x7f080078;
    public static final int theme_viewpage_tab_normal=0x7f080074;
    public static final int theme_viewpage_tab_select=0x7f080075;
    public static final int timeresh=0x7f080044;
    public static final int tool_text=0x7f08002f;
    public static final int tool_text_r=0x7f080034;
    public static final int tool_text_w=0x7f080030;
    public static final int transparent=0x7f08000f;
    public static final int uncertain_gesture_color=0x7f08000e;
    public static final int user_guide_textcolor=0x7f08007d;
    public static final int wearef_name=0x7f08004a;
    public static final int weather_choose_btn_color=0x7f08009f;
    public static final int weather_city_indct_color=0x7f0800a0;
    public static final int webapp_shareicon_pressbg=0x7f080085;
    public static final int week_name=0x7f08003e;
    public static final int weekcolor=0x7f08003f;
    public static final int white=0x7f080005;
    /**
     * window_background holds entry 0, the lowest color ID. yellow at 0x6f is last by name but not
     * by number; the top entry is weather_city_indct_color at 0xa0 = 160.
     */
    public static final int window_background=0x7f080000;
    public static final int yellow=0x7f08006f;
}
