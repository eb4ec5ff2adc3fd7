/*
 * Holds integer identifiers for drawable resources as public static final int fields of one final
 * class, so other code can refer to each drawable by number. Most fields get a constant literal in
 * their declaration, which makes them compile-time constants that Java copies into every class
 * reading them when that class is compiled. The rest are declared blank and filled in by the
 * static block at the end, so they are not constant expressions and are read at run time once this
 * class is initialized. There are no methods, no instance state and no call order to follow. Every
 * value begins with 0x7f02, and the values differ only in their low 16 bits.
 */
package com.nd.weather.widget;

/**
 * Declared final, so it cannot be subclassed. With no explicit constructor, Java supplies a public
 * no-argument one, but every member is static, so callers read the fields through the class name
 * and an instance adds nothing.
 */
public final class R$drawable {
	/**
	 * A literal initializer like this one makes the field a constant variable. A class compiled
	 * against 0x7f02000b keeps that number even after the value here is edited, until that class
	 * is recompiled too.
	 */
	public static final int app_choose_bottom_background = 0x7f02000b;
	public static final int app_choose_btn = 0x7f02000c;
	public static final int app_choose_btn_normal = 0x7f02000d;
	public static final int app_choose_btn_pressed = 0x7f02000e;
	public static final int app_choose_l_btn = 0x7f02000f;
	public static final int app_choose_l_btn_disable = 0x7f020010;
	public static final int app_choose_l_btn_ex = 0x7f020011;
	public static final int app_choose_l_btn_normal = 0x7f020012;
	public static final int app_choose_l_btn_pressed = 0x7f020013;
	public static final int app_choose_r_btn = 0x7f020014;
	public static final int app_choose_r_btn_ex = 0x7f020015;
	public static final int app_choose_r_btn_normal = 0x7f020016;
	public static final int app_choose_r_btn_pressed = 0x7f020017;
	public static final int app_choose_top_background = 0x7f020018;
	public static final int app_choose_top_background_new = 0x7f020019;
	public static final int app_choose_vertical_line = 0x7f02001a;
	/**
	 * Values jump here from 0x7f02001b to 0x7f02001f. Declaration order follows the names, not the
	 * numbers, so fields that sit next to each other in the list need not have adjacent values.
	 */
	public static final int app_market_default_icon = 0x7f02001b;
	public static final int app_market_qrcode_scan_download_icon = 0x7f02001f;
	public static final int app_notice_bg = 0x7f020020;
	public static final int app_running_clean_background_mask = 0x7f020021;
	public static final int app_running_clean_bg = 0x7f020022;
	public static final int app_running_clean_bg2 = 0x7f020023;
	public static final int app_running_close_btn_bg = 0x7f020024;
	public static final int app_running_process_tab_bg = 0x7f020025;
	public static final int appinfo_appinfo_cancel_btn_icon = 0x7f02002e;
	public static final int appinfo_ununitall_btn_text_icon = 0x7f02002f;
	public static final int baidu_btn_search_fully_clicked = 0x7f020034;
	public static final int baidu_btn_search_fully_normal = 0x7f020035;
	public static final int baidu_btn_search_fully_selector = 0x7f020036;
	/**
	 * Has no initializer, so Java requires the static block below to assign it exactly once, which
	 * it does with 0x7f02003e. Because it is not a constant expression, it cannot be a case label
	 * in a switch statement, unlike its literal-initialized neighbours 0x7f020036 and 0x7f02003f.
	 */
	public static final int banner_loading;
	public static final int battery_batterybar_empty = 0x7f02003f;
	public static final int battery_batterybar_full = 0x7f020040;
	public static final int bg_appwidget_error = 0x7f020042;
	/**
	 * The colour-named fields black, blackTransparent, blue, darkgray, gray_drawable, green,
	 * myphone_bg_color, red, silver, white and yellow all fall in 0x7f020614 to 0x7f020621, far
	 * above their alphabetical neighbours. Their names say nothing about where their values lie.
	 */
	public static final int black = 0x7f020621;
	public static final int blackTransparent = 0x7f02061c;
	public static final int blue = 0x7f020615;
	public static final int btn_press = 0x7f020049;
	public static final int btnbg_1 = 0x7f02004c;
	public static final int btnbg_2 = 0x7f02004d;
	public static final int button_icontext_selector = 0x7f020052;
	public static final int button_icontext_selector_ex = 0x7f020053;
	/**
	 * Despite the height and width in their names, these two hold values from the same 0x7f02
	 * range as every other field here.
	 */
	public static final int camera_crop_height = 0x7f020062;
	public static final int camera_crop_width = 0x7f020063;
	public static final int checkbox_checked = 0x7f020079;
	public static final int checkbox_selector = 0x7f02007a;
	public static final int checkbox_unchecked = 0x7f02007b;
	public static final int checked = 0x7f02007c;
	public static final int city_list_normal = 0x7f02007d;
	/**
	 * A blank final that the static block sets to 0x7f02007e, one above city_list_normal's
	 * 0x7f02007d. Read from inside this class's own static initialization before its assignment
	 * runs, it would still show the default 0.
	 */
	public static final int city_position;
	public static final int common_back = 0x7f02009a;
	public static final int common_back_bold = 0x7f02009b;
	public static final int common_back_bold_normal = 0x7f02009c;
	public static final int common_back_bold_pressed = 0x7f02009d;
	public static final int common_btn_blue = 0x7f02009e;
	public static final int common_btn_blue_pressed = 0x7f02009f;
	public static final int common_btn_blue_selector = 0x7f0200a0;
	public static final int common_btn_disable = 0x7f0200a3;
	public static final int common_btn_green = 0x7f0200a4;
	public static final int common_btn_green_pressed = 0x7f0200a5;
	public static final int common_btn_green_selector = 0x7f0200a6;
	public static final int common_btn_icon_back = 0x7f0200a7;
	public static final int common_btn_icon_delete = 0x7f0200a8;
	public static final int common_btn_layout_bg = 0x7f0200a9;
	public static final int common_btn_orange = 0x7f0200aa;
	public static final int common_btn_orange_pressed = 0x7f0200ab;
	public static final int common_btn_orange_selector = 0x7f0200ac;
	public static final int common_btn_red = 0x7f0200ad;
	public static final int common_btn_red_pressed = 0x7f0200ae;
	public static final int common_btn_red_selector = 0x7f0200af;
	public static final int common_btn_text_color = 0x7f0200b0;
	public static final int common_btn_white = 0x7f0200b1;
	public static final int common_checkbox_bg = 0x7f0200b2;
	public static final int common_checkbox_bg_pressed = 0x7f0200b3;
	public static final int common_checkbox_bg_selector = 0x7f0200b4;
	public static final int common_checkbox_checked = 0x7f0200b5;
	public static final int common_checkbox_selector = 0x7f0200b6;
	public static final int common_checkbox_uncheck = 0x7f0200b7;
	public static final int common_dialog_background_ex = 0x7f0200b8;
	public static final int common_dialog_btn_left_normal = 0x7f0200b9;
	public static final int common_dialog_btn_left_pressed = 0x7f0200ba;
	public static final int common_dialog_btn_right_normal = 0x7f0200bb;
	public static final int common_dialog_btn_right_pressed = 0x7f0200bc;
	public static final int common_icon_cancel = 0x7f0200bd;
	public static final int common_lock = 0x7f0200bf;
	public static final int common_menu = 0x7f0200c0;
	public static final int common_menu_bg = 0x7f0200c1;
	public static final int common_menu_pressed = 0x7f0200c2;
	public static final int common_menu_selector = 0x7f0200c3;
	public static final int common_menu_seperator_line = 0x7f0200c4;
	public static final int common_middler_bg = 0x7f0200c5;
	public static final int common_middler_bg_prressed = 0x7f0200c6;
	public static final int common_middler_bg_selector = 0x7f0200c7;
	public static final int common_setting = 0x7f0200c8;
	public static final int common_sort_menu = 0x7f0200c9;
	public static final int common_split = 0x7f0200ca;
	public static final int common_title_bg = 0x7f0200cb;
	public static final int custom_press = 0x7f0200cc;
	public static final int daily_hot_news = 0x7f0200cd;
	public static final int darkgray = 0x7f020620;
	public static final int delete_handle = 0x7f0200d0;
	public static final int delete_zone_bg = 0x7f0200d1;
	public static final int delete_zone_selector = 0x7f0200d2;
	public static final int divider_horizontal_bright = 0x7f0200d5;
	public static final int dockbar_replace_background = 0x7f0200e2;
	public static final int dowload_bg = 0x7f0200e9;
	public static final int dowload_progress_bg = 0x7f0200ea;
	public static final int download_progressbar_style = 0x7f0200ec;
	public static final int downloadmanager_apk_icon = 0x7f0200ed;
	public static final int downloadmanager_btn_setting_normal = 0x7f0200ee;
	public static final int downloadmanager_btn_setting_pressed = 0x7f0200ef;
	public static final int downloadmanager_btn_setting_selector = 0x7f0200f0;
	public static final int downloadmanager_font_icon = 0x7f0200f1;
	public static final int downloadmanager_ring_icon = 0x7f0200f2;
	public static final int downloadmanager_wallpaper_icon = 0x7f0200f3;
	public static final int drawer_item_background_focused = 0x7f0200fd;
	public static final int drawer_lightbar_checked = 0x7f0200fe;
	public static final int drawer_lightbar_normal = 0x7f0200ff;
	public static final int drawer_new_installed_flag = 0x7f020115;
	public static final int drawer_remove_folder_normal_btn = 0x7f020117;
	public static final int drawer_remove_folder_pressed_btn = 0x7f020118;
	public static final int drawer_selector = 0x7f02011b;
	public static final int dxcheckbox_selector = 0x7f02012c;
	public static final int dynamic_wallpaper_logo = 0x7f020139;
	public static final int edit_mode_wallpaper_isrolling_no = 0x7f02014d;
	public static final int edit_mode_wallpaper_isrolling_yes = 0x7f02014e;
	public static final int edit_mode_wallpaper_isrolling_yes_apply = 0x7f02014f;
	public static final int edit_screen_add_btn = 0x7f02015b;
	public static final int edit_screen_bg = 0x7f02015c;
	public static final int edit_screen_del_btn = 0x7f02015d;
	public static final int edit_screen_full_bg = 0x7f02015e;
	public static final int file_browser_btn_return = 0x7f02017d;
	public static final int file_browser_folder48 = 0x7f02017e;
	public static final int file_browser_image48 = 0x7f02017f;
	public static final int file_browser_pdf32 = 0x7f020180;
	public static final int file_browser_return_focused = 0x7f020181;
	public static final int file_browser_return_normal = 0x7f020182;
	public static final int file_browser_return_pressed = 0x7f020183;
	public static final int file_browser_text48 = 0x7f020184;
	public static final int file_browser_theme_apt = 0x7f020185;
	public static final int file_browser_unknow32 = 0x7f020186;
	public static final int file_browser_xml32 = 0x7f020187;
	public static final int file_browser_zip32 = 0x7f020188;
	public static final int file_manager_address_separator = 0x7f020189;
	public static final int focused_application_background = 0x7f02018a;
	public static final int folder_clear_name_normal = 0x7f020198;
	public static final int folder_clear_name_pressed = 0x7f020199;
	public static final int folder_clear_name_selector = 0x7f02019a;
	public static final int folder_name_input_edit_bg = 0x7f0201ab;
	/**
	 * These names carry some of the lowest values in the class, 0x7f020001 to 0x7f020004,
	 * interleaved with 0x7f0201b1 to 0x7f0201b3. Sorting by name and sorting by value therefore
	 * give different orders, and a value has to be looked up by field, not by position.
	 */
	public static final int frame_viewfacotry_net_break_img = 0x7f020001;
	public static final int frame_viewfacotry_net_slowly_img = 0x7f020004;
	public static final int frame_viewfacotry_neterror_img = 0x7f0201b1;
	public static final int frame_viewfacotry_search_null_img = 0x7f020002;
	public static final int frame_viewpager_tab_popup_bg = 0x7f0201b2;
	public static final int framwork_viewfactory_err_info_img = 0x7f020003;
	public static final int framwork_viewfactory_load_data_img = 0x7f0201b3;
	public static final int gray_drawable = 0x7f02061f;
	public static final int green = 0x7f020616;
	public static final int home_light_hl = 0x7f0201ba;
	public static final int hot_label = 0x7f0201bb;
	public static final int ic_launcher_application = 0x7f0201ca;
	public static final int ic_switch_network_off = 0x7f0201cd;
	public static final int ic_switch_network_on = 0x7f0201ce;
	public static final int ic_switch_wifi_off = 0x7f0201d1;
	public static final int ic_switch_wifi_on = 0x7f0201d2;
	public static final int icon_background_focused = 0x7f0201d3;
	public static final int icon_bg_selector = 0x7f0201d4;
	public static final int icon_close_help = 0x7f0201d5;
	public static final int icon_mask_white = 0x7f0201d6;
	public static final int icon_new_flag = 0x7f0201d7;
	public static final int icon_search_02 = 0x7f0201d8;
	public static final int icon_sys_bar_download = 0x7f0201d9;
	public static final int indicator_autocrop = 0x7f0201db;
	/**
	 * A blank final that the static block sets to 0x7f0201dc, one above indicator_autocrop's
	 * 0x7f0201db.
	 */
	public static final int ji;
	public static final int launcher_menu_presonal_compaign_rightbar_bg = 0x7f0201ea;
	/**
	 * This field and the next are blank finals that the static block sets to 0x7f0201eb and
	 * 0x7f0201ec. Together with the 0x7f0201ea of the field above they form one consecutive run,
	 * even though only the first of the three is a compile-time constant.
	 */
	public static final int launcher_menu_presonal_compaign_rightbar_check;
	public static final int launcher_menu_presonal_compaign_rightbar_default;
	public static final int line_for_mask_topbar = 0x7f020223;
	/**
	 * Blank finals that the static block sets to 0x7f020224 and 0x7f020225, just before
	 * loadingview_point_black's literal 0x7f020226.
	 */
	public static final int loading_bg4x1;
	public static final int loading_bg4x2;
	public static final int loadingview_point_black = 0x7f020226;
	public static final int loadingview_point_light = 0x7f020227;
	public static final int logo = 0x7f02023b;
	public static final int logo_72 = 0x7f02023c;
	public static final int logo_mini = 0x7f02023d;
	public static final int market_icon_notify = 0x7f020005;
	public static final int move_to_left_screen_bar_bg = 0x7f020257;
	public static final int move_to_right_screen_bar_bg = 0x7f020258;
	public static final int movelist = 0x7f020259;
	public static final int myfile_image_frame_bg = 0x7f02025a;
	public static final int myfile_photo_category_bg = 0x7f02025b;
	public static final int myphone_battery_down_arraw = 0x7f02025f;
	public static final int myphone_battery_save_btn = 0x7f020260;
	public static final int myphone_battery_time_split = 0x7f020261;
	public static final int myphone_battery_up_arraw = 0x7f020262;
	public static final int myphone_bg_color = 0x7f02061b;
	public static final int myphone_blue_btn_press_bg = 0x7f020263;
	public static final int myphone_btn_ring_wallpaper_clicked = 0x7f020264;
	public static final int myphone_btn_ring_wallpaper_normal = 0x7f020265;
	public static final int myphone_btn_ring_wallpaper_search_selector = 0x7f020266;
	public static final int myphone_click_item_blue = 0x7f020267;
	public static final int myphone_click_item_white_blue = 0x7f020268;
	public static final int myphone_common_btn_press_bg = 0x7f02026a;
	public static final int myphone_common_delete = 0x7f02026b;
	public static final int myphone_common_down_bg = 0x7f02026d;
	public static final int myphone_common_download = 0x7f02026e;
	/**
	 * Holds 0x7f020000, the smallest value declared here, which is still nonzero. The only zero
	 * any field can show is the default a blank final has before its static assignment runs.
	 */
	public static final int myphone_common_no_data_bg = 0x7f020000;
	public static final int myphone_common_playing = 0x7f02026f;
	public static final int myphone_common_split = 0x7f020270;
	public static final int myphone_common_tab_focused = 0x7f020271;
	public static final int myphone_common_tab_more = 0x7f020272;
	public static final int myphone_common_tab_unfocused = 0x7f020273;
	public static final int myphone_mybackup_clean = 0x7f020275;
	public static final int myphone_radiobtn_selected = 0x7f020276;
	public static final int myphone_radiobtn_unselected = 0x7f020277;
	public static final int myphone_reflesh_icon = 0x7f020278;
	public static final int myphone_rotate_icon = 0x7f020279;
	public static final int myphone_seclevel_tab_left = 0x7f02027a;
	public static final int myphone_seclevel_tab_left_selected = 0x7f02027b;
	public static final int myphone_seclevel_tab_right = 0x7f02027c;
	public static final int myphone_seclevel_tab_right_selected = 0x7f02027d;
	public static final int myphone_tv_press_blue = 0x7f02027e;
	public static final int myphone_ver_split_line = 0x7f02027f;
	public static final int myphone_white_blue = 0x7f020280;
	public static final int myphone_wp_apply = 0x7f020281;
	/**
	 * n0 to n9 are ten blank finals that the static block sets to the consecutive values
	 * 0x7f020282 to 0x7f02028b. For example, n0 + 7 is 0x7f020289, the value of n7, a relation
	 * that holds only while those assignments stay one unbroken run.
	 */
	public static final int n0;
	public static final int n1;
	public static final int n2;
	public static final int n3;
	public static final int n4;
	public static final int n5;
	public static final int n6;
	public static final int n7;
	public static final int n8;
	public static final int n9;
	public static final int new_installed_flag = 0x7f0202cf;
	public static final int new_label_red = 0x7f0202d0;
	public static final int open_1 = 0x7f0202de;
	public static final int panda_folder_foreground_closed = 0x7f0202ed;
	public static final int panda_folder_foreground_open = 0x7f0202ee;
	public static final int personalize_no_find_small = 0x7f020311;
	public static final int pop_back = 0x7f020337;
	public static final int position = 0x7f020343;
	public static final int pre_more = 0x7f020344;
	public static final int pre_more_button = 0x7f020345;
	public static final int pre_more_selected = 0x7f020346;
	public static final int pre_scrollbar_handle_vertical = 0x7f020347;
	public static final int preference_divline = 0x7f02034c;
	public static final int pressed_application_background = 0x7f020354;
	public static final int preview_add_btn = 0x7f020356;
	public static final int preview_border = 0x7f020357;
	public static final int preview_border_drag = 0x7f020358;
	public static final int preview_border_light = 0x7f020359;
	public static final int preview_border_selector = 0x7f02035a;
	public static final int preview_del_btn = 0x7f02035b;
	public static final int preview_del_btn_light = 0x7f02035c;
	public static final int preview_del_btn_selector = 0x7f02035d;
	public static final int preview_home_btn = 0x7f02035e;
	public static final int preview_home_btn_light = 0x7f02035f;
	public static final int preview_home_btn_selector = 0x7f020360;
	public static final int prompt_preference_category = 0x7f020362;
	public static final int red = 0x7f020614;
	public static final int remove_folder_normal_btn = 0x7f020396;
	public static final int remove_folder_pressed_btn = 0x7f020397;
	public static final int safe_firewall_item_open = 0x7f0203d0;
	public static final int screen_background_black = 0x7f020618;
	public static final int searchbox_bg_main = 0x7f0203d9;
	public static final int searchbox_btn_bottombar_clicked = 0x7f0203dc;
	public static final int searchbox_btn_bottombar_normal = 0x7f0203dd;
	public static final int searchbox_btn_bottombar_selector = 0x7f0203de;
	public static final int searchbox_btn_detail = 0x7f0203e0;
	public static final int searchbox_btn_detail_down = 0x7f0203e1;
	public static final int selector_checkbox = 0x7f0203f0;
	/**
	 * Blank finals that the static block sets to 0x7f0203f3 and 0x7f0203f4, after
	 * selector_checkbox's 0x7f0203f0 and before shortcut_menu_center's 0x7f020411.
	 */
	public static final int seledatebg;
	public static final int seleitemdatebg;
	public static final int shortcut_menu_center = 0x7f020411;
	public static final int shortcut_menu_left = 0x7f020412;
	public static final int shortcut_menu_right = 0x7f020413;
	public static final int shortcut_menu_top_center = 0x7f020414;
	public static final int shortcut_menu_top_left = 0x7f020415;
	public static final int shortcut_menu_top_right = 0x7f020416;
	public static final int shortcut_selector = 0x7f020417;
	public static final int silver = 0x7f02061e;
	public static final int storage_phone_clean_bg = 0x7f020418;
	public static final int tab_bg = 0x7f020438;
	public static final int tab_bottom = 0x7f020439;
	public static final int tab_scroll_tip = 0x7f02043a;
	public static final int tab_selected_bg = 0x7f02043b;
	public static final int tab_split = 0x7f02043c;
	/**
	 * Blank finals set to 0x7f02043e and 0x7f02043f, which places them between tab_split's
	 * 0x7f02043c and textbox_input's 0x7f020440.
	 */
	public static final int templine_high;
	public static final int templine_low;
	public static final int textbox_input = 0x7f020440;
	public static final int textbox_inputselected = 0x7f020441;
	public static final int translucent_background = 0x7f020619;
	public static final int transparent_background = 0x7f02061a;
	public static final int trashcan = 0x7f0204ef;
	public static final int trashcan_hover = 0x7f0204f0;
	public static final int unchecked = 0x7f0204f1;
	public static final int uninstall_zone = 0x7f0204f2;
	public static final int uninstall_zone_hover = 0x7f0204f3;
	public static final int uninstall_zone_selector = 0x7f0204f4;
	public static final int update_red_dot = 0x7f0204f5;
	public static final int vericon = 0x7f0204fd;
	public static final int wallpaper = 0x7f020502;
	/**
	 * A blank final set to 0x7f020539, one below weather_add_city_bk's 0x7f02053a.
	 */
	public static final int warn_any;
	/**
	 * Starts an unbroken run of 55 literal values in declaration order, from 0x7f02053a here to
	 * weather_widget_edit_bk's 0x7f020570. The count follows from 0x570 minus 0x53a being 54.
	 */
	public static final int weather_add_city_bk = 0x7f02053a;
	public static final int weather_btn_back_selector = 0x7f02053b;
	public static final int weather_btn_blue_selector = 0x7f02053c;
	public static final int weather_btn_more_selector = 0x7f02053d;
	public static final int weather_btn_red_selector = 0x7f02053e;
	public static final int weather_btn_refresh_selector = 0x7f02053f;
	public static final int weather_btn_setting_selector = 0x7f020540;
	public static final int weather_btn_stand_selector = 0x7f020541;
	public static final int weather_btn_while_selector = 0x7f020542;
	public static final int weather_change_view_type_selector = 0x7f020543;
	public static final int weather_check_days = 0x7f020544;
	public static final int weather_check_trend = 0x7f020545;
	public static final int weather_checkbox_selector = 0x7f020546;
	public static final int weather_choose_bottom_background = 0x7f020547;
	public static final int weather_choose_btn = 0x7f020548;
	public static final int weather_choose_btn_normal = 0x7f020549;
	public static final int weather_choose_btn_pressed = 0x7f02054a;
	public static final int weather_choose_selector = 0x7f02054b;
	public static final int weather_choose_top_background = 0x7f02054c;
	public static final int weather_choose_vertical_line = 0x7f02054d;
	public static final int weather_ico_btn_back_1 = 0x7f02054e;
	public static final int weather_ico_btn_back_2 = 0x7f02054f;
	public static final int weather_ico_check_1 = 0x7f020550;
	public static final int weather_ico_check_2 = 0x7f020551;
	public static final int weather_ico_check_off = 0x7f020552;
	public static final int weather_ico_check_on = 0x7f020553;
	public static final int weather_ico_chose_1 = 0x7f020554;
	public static final int weather_ico_chose_2 = 0x7f020555;
	public static final int weather_ico_days_1 = 0x7f020556;
	public static final int weather_ico_days_2 = 0x7f020557;
	public static final int weather_ico_delete = 0x7f020558;
	public static final int weather_ico_downtrian = 0x7f020559;
	public static final int weather_ico_indct_btm = 0x7f02055a;
	public static final int weather_ico_indct_btm_2 = 0x7f02055b;
	public static final int weather_ico_more_1 = 0x7f02055c;
	public static final int weather_ico_more_2 = 0x7f02055d;
	public static final int weather_ico_move = 0x7f02055e;
	public static final int weather_ico_ok = 0x7f02055f;
	public static final int weather_ico_refresh_1 = 0x7f020560;
	public static final int weather_ico_refresh_2 = 0x7f020561;
	public static final int weather_ico_setting_1 = 0x7f020562;
	public static final int weather_ico_setting_2 = 0x7f020563;
	public static final int weather_ico_trend_1 = 0x7f020564;
	public static final int weather_ico_trend_2 = 0x7f020565;
	public static final int weather_indicator_bottom = 0x7f020566;
	public static final int weather_logo = 0x7f020567;
	public static final int weather_shape_btn_blue_2 = 0x7f020568;
	public static final int weather_shape_btn_blue_3 = 0x7f020569;
	public static final int weather_shape_btn_gray_2 = 0x7f02056a;
	public static final int weather_shape_btn_red_2 = 0x7f02056b;
	public static final int weather_shape_list_bk = 0x7f02056c;
	public static final int weather_shape_list_line = 0x7f02056d;
	public static final int weather_shape_titlebk = 0x7f02056e;
	public static final int weather_widget_citymgr_bk = 0x7f02056f;
	public static final int weather_widget_edit_bk = 0x7f020570;
	public static final int white = 0x7f02061d;
	/**
	 * Blank finals whose static assignments, 0x7f0205e8 and 0x7f0205e9, lead straight into the
	 * values of the wip_ fields below.
	 */
	public static final int widget_weather_preview_4x1;
	public static final int widget_weather_preview_4x2;
	/**
	 * Every wip_ field from here to wip_thunderstorm_64 is a blank final. The static block gives
	 * these 21 fields the consecutive values 0x7f0205ea to 0x7f0205fe, in the same order as they
	 * are declared.
	 */
	public static final int wip_chance_of_snow_64;
	public static final int wip_cloudy_64;
	public static final int wip_downing;
	public static final int wip_dust_64;
	public static final int wip_fog_64;
	public static final int wip_heavy_rain_64;
	public static final int wip_heavy_snow_64;
	public static final int wip_icy_64;
	public static final int wip_lightrain_64;
	public static final int wip_na;
	public static final int wip_na_64;
	public static final int wip_na_update;
	public static final int wip_overcast_64;
	public static final int wip_rain_64;
	public static final int wip_showers_64;
	public static final int wip_sleet_64;
	public static final int wip_snow_64;
	public static final int wip_snow_rain_64;
	public static final int wip_storm_64;
	public static final int wip_sunny_64;
	public static final int wip_thunderstorm_64;
	/**
	 * The last literal-initialized field, whose 0x7f020617 sits in the colour-named run rather
	 * than near the y-names around it.
	 */
	public static final int yellow = 0x7f020617;
	/**
	 * A blank final that the static block sets to 0x7f0205ff, closing the run that begins with the
	 * widget_weather_preview fields.
	 */
	public static final int yu;

	static {
		// Runs once, when the class is initialized, and assigns each blank final declared above
		// exactly once. Java refuses to compile the class if any blank final is left unassigned or
		// assigned twice, so every new blank field needs a matching line here. The assignments
		// follow declaration order, though Java does not require that.
		banner_loading = 0x7f02003e;
		city_position = 0x7f02007e;
		ji = 0x7f0201dc;
		launcher_menu_presonal_compaign_rightbar_check = 0x7f0201eb;
		launcher_menu_presonal_compaign_rightbar_default = 0x7f0201ec;
		loading_bg4x1 = 0x7f020224;
		loading_bg4x2 = 0x7f020225;
		// These ten lines give n0 to n9 consecutive values, so n5 here equals n0 + 5, which is
		// 0x7f020282 + 5 = 0x7f020287.
		n0 = 0x7f020282;
		n1 = 0x7f020283;
		n2 = 0x7f020284;
		n3 = 0x7f020285;
		n4 = 0x7f020286;
		n5 = 0x7f020287;
		n6 = 0x7f020288;
		n7 = 0x7f020289;
		n8 = 0x7f02028a;
		n9 = 0x7f02028b;
		seledatebg = 0x7f0203f3;
		seleitemdatebg = 0x7f0203f4;
		templine_high = 0x7f02043e;
		templine_low = 0x7f02043f;
		// Comes between templine_low and the widget previews only by name order. Its value
		// 0x7f020539 is far below the 0x7f0205e8 assigned next.
		warn_any = 0x7f020539;
		// This line, the next, and the wip_ and yu assignments below form one unbroken run from
		// 0x7f0205e8 to 0x7f0205ff, 24 values in all: two previews, 21 wip_ fields and yu.
		widget_weather_preview_4x1 = 0x7f0205e8;
		widget_weather_preview_4x2 = 0x7f0205e9;
		wip_chance_of_snow_64 = 0x7f0205ea;
		wip_cloudy_64 = 0x7f0205eb;
		wip_downing = 0x7f0205ec;
		wip_dust_64 = 0x7f0205ed;
		wip_fog_64 = 0x7f0205ee;
		wip_heavy_rain_64 = 0x7f0205ef;
		wip_heavy_snow_64 = 0x7f0205f0;
		wip_icy_64 = 0x7f0205f1;
		wip_lightrain_64 = 0x7f0205f2;
		// wip_na, wip_na_64 and wip_na_update take 0x7f0205f3, 0x7f0205f4 and 0x7f0205f5, keeping
		// the run consecutive through names that share a prefix.
		wip_na = 0x7f0205f3;
		wip_na_64 = 0x7f0205f4;
		wip_na_update = 0x7f0205f5;
		wip_overcast_64 = 0x7f0205f6;
		wip_rain_64 = 0x7f0205f7;
		wip_showers_64 = 0x7f0205f8;
		wip_sleet_64 = 0x7f0205f9;
		wip_snow_64 = 0x7f0205fa;
		wip_snow_rain_64 = 0x7f0205fb;
		wip_storm_64 = 0x7f0205fc;
		wip_sunny_64 = 0x7f0205fd;
		wip_thunderstorm_64 = 0x7f0205fe;
		// The last assignment of the block. Once it completes, class initialization ends, and from
		// then on every field reads as its final value.
		yu = 0x7f0205ff;
	}
}
