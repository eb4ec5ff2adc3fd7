/*
 * Defines named int identifiers in the Android R-class layout for drawable resources, one public
 * static final field per name and 602 fields in all. There are no methods, no instance state and
 * no call order. Each value is a compile-time constant, so Java copies the number into every class
 * that reads it. Fields are sorted by name, not by value. The values run from 2130837504 to
 * 2130839074 with gaps, so a field's neighbour in the text is often not its numeric neighbour, and
 * the set is not a contiguous range to loop over.
 */
package com.baidu.dx.personalize;

/**
 * Declared final with no constructor, so Java supplies a public no-argument constructor. An
 * instance would carry no data, because every member is static; callers read the fields directly
 * as R$drawable.name.
 */
public final class R$drawable
{
  /**
   * Editing a number here only reaches classes compiled afterwards, because each constant is
   * inlined into its readers at compile time. A class built earlier keeps the old number until it
   * is recompiled. The sixteen app_choose_* names take consecutive values from 2130837515 to
   * 2130837530.
   */
  public static final int app_choose_bottom_background = 2130837515;
  public static final int app_choose_btn = 2130837516;
  public static final int app_choose_btn_normal = 2130837517;
  public static final int app_choose_btn_pressed = 2130837518;
  public static final int app_choose_l_btn = 2130837519;
  public static final int app_choose_l_btn_disable = 2130837520;
  public static final int app_choose_l_btn_ex = 2130837521;
  public static final int app_choose_l_btn_normal = 2130837522;
  public static final int app_choose_l_btn_pressed = 2130837523;
  public static final int app_choose_r_btn = 2130837524;
  public static final int app_choose_r_btn_ex = 2130837525;
  public static final int app_choose_r_btn_normal = 2130837526;
  public static final int app_choose_r_btn_pressed = 2130837527;
  public static final int app_choose_top_background = 2130837528;
  public static final int app_choose_top_background_new = 2130837529;
  public static final int app_choose_vertical_line = 2130837530;
  /**
   * The names from app_choose_bottom_background down to app_running_process_tab_bg form one
   * unbroken run of 27 values, 2130837515 through 2130837541, each one greater than the field
   * above it.
   */
  public static final int app_market_default_icon = 2130837531;
  public static final int app_market_download_cancel_btn_normal = 2130837532;
  public static final int app_market_download_cancel_btn_press = 2130837533;
  public static final int app_market_download_icon_cancel_selector = 2130837534;
  public static final int app_market_qrcode_scan_download_icon = 2130837535;
  /**
   * app_notice_bg (2130837536) and ring_app_notice_bg (2130838428) hold different numbers, so the
   * prefixed and unprefixed names resolve to separate entries. Switching a reference from one to
   * the other changes which entry is looked up.
   */
  public static final int app_notice_bg = 2130837536;
  public static final int app_running_clean_background_mask = 2130837537;
  public static final int app_running_clean_bg = 2130837538;
  public static final int app_running_clean_bg2 = 2130837539;
  public static final int app_running_close_btn_bg = 2130837540;
  public static final int app_running_process_tab_bg = 2130837541;
  /**
   * The run breaks here: the value jumps from 2130837541 to 2130837550, so the eight numbers
   * 2130837542 to 2130837549 have no name in this class.
   */
  public static final int appinfo_appinfo_cancel_btn_icon = 2130837550;
  public static final int appinfo_ununitall_btn_text_icon = 2130837551;
  /**
   * The three baidu_btn_search_fully_* names take 2130837556 to 2130837558, skipping the four
   * values 2130837552 to 2130837555 after appinfo_ununitall_btn_text_icon. The ring_ and
   * wallpaper_ versions sit at 2130838430 and 2130838789 instead.
   */
  public static final int baidu_btn_search_fully_clicked = 2130837556;
  public static final int baidu_btn_search_fully_normal = 2130837557;
  public static final int baidu_btn_search_fully_selector = 2130837558;
  /**
   * battery_batterybar_empty and _full are adjacent (2130837567, 2130837568). bg_appwidget_error
   * follows at 2130837570, so 2130837569 is not named here.
   */
  public static final int battery_batterybar_empty = 2130837567;
  public static final int battery_batterybar_full = 2130837568;
  public static final int bg_appwidget_error = 2130837570;
  /**
   * blackTransparent lies outside the main sequence, in a separate high run from 2130839060 to
   * 2130839074. That run is shared by fourteen names scattered through the alphabet: red, blue,
   * green, yellow, screen_background_black, translucent_background, transparent_background,
   * myphone_bg_color, blackTransparent, white, silver, gray_drawable, darkgray and transparent.
   * 2130839073 is the one number in that span with no name here.
   */
  public static final int blackTransparent = 2130839068;
  /**
   * blue is 2130839061, one above red (2130839060) and one below green (2130839062). Their
   * alphabetical placement hides that adjacency.
   */
  public static final int blue = 2130839061;
  /**
   * The normal and pressed close-button names differ by one (2130837575, 2130837576). No third
   * selector name accompanies them, unlike several triples below.
   */
  public static final int btn_close_normal = 2130837575;
  public static final int btn_close_pressed = 2130837576;
  /**
   * camera_crop_height (2130837602) and camera_crop_width (2130837603) are distinct from the
   * wallpaper_camera_crop_* pair at 2130838796 and 2130838797. The prefix decides which entry a
   * caller gets.
   */
  public static final int camera_crop_height = 2130837602;
  public static final int camera_crop_width = 2130837603;
  /**
   * checkbox_checked is 2130837625 and checkbox_unchecked is 2130837627. The value between them,
   * 2130837626, is not named here, so the pair cannot be treated as consecutive.
   */
  public static final int checkbox_checked = 2130837625;
  public static final int checkbox_unchecked = 2130837627;
  /**
   * checked (2130837628) and unchecked (2130838769) are far apart numerically despite the similar
   * names. Code mapping a boolean state to one of them has to name each field rather than add an
   * offset.
   */
  public static final int checked = 2130837628;
  /**
   * The common_back* names take 2130837658 to 2130837661: the plain name first, then the bold,
   * bold_normal and bold_pressed variants in alphabetical order.
   */
  public static final int common_back = 2130837658;
  public static final int common_back_bold = 2130837659;
  public static final int common_back_bold_normal = 2130837660;
  public static final int common_back_bold_pressed = 2130837661;
  /**
   * Each coloured common_btn_* name is followed by its _pressed and _selector variants at the next
   * two values. Blue is 2130837662 to 2130837664, green 2130837668 to 2130837670, orange
   * 2130837674 to 2130837676 and red 2130837677 to 2130837679.
   */
  public static final int common_btn_blue = 2130837662;
  public static final int common_btn_blue_pressed = 2130837663;
  public static final int common_btn_blue_selector = 2130837664;
  /**
   * common_btn_disable at 2130837667 starts an unbroken run of 27 values ending at
   * common_icon_cancel, 2130837693. The two values after blue's selector, 2130837665 and
   * 2130837666, are not named here.
   */
  public static final int common_btn_disable = 2130837667;
  public static final int common_btn_green = 2130837668;
  public static final int common_btn_green_pressed = 2130837669;
  public static final int common_btn_green_selector = 2130837670;
  public static final int common_btn_icon_back = 2130837671;
  public static final int common_btn_icon_delete = 2130837672;
  public static final int common_btn_layout_bg = 2130837673;
  public static final int common_btn_orange = 2130837674;
  public static final int common_btn_orange_pressed = 2130837675;
  public static final int common_btn_orange_selector = 2130837676;
  /**
   * common_btn_red (2130837677) is not the field named red (2130839060). The two names belong to
   * different runs, and replacing one with the other changes the looked-up entry.
   */
  public static final int common_btn_red = 2130837677;
  public static final int common_btn_red_pressed = 2130837678;
  public static final int common_btn_red_selector = 2130837679;
  public static final int common_btn_text_color = 2130837680;
  public static final int common_btn_white = 2130837681;
  /**
   * The common_checkbox_* names fill 2130837682 to 2130837687 in alphabetical order. The bare
   * name, _pressed and _selector come first, then checked, the separate common_checkbox_selector
   * and uncheck.
   */
  public static final int common_checkbox_bg = 2130837682;
  public static final int common_checkbox_bg_pressed = 2130837683;
  public static final int common_checkbox_bg_selector = 2130837684;
  public static final int common_checkbox_checked = 2130837685;
  public static final int common_checkbox_selector = 2130837686;
  public static final int common_checkbox_uncheck = 2130837687;
  /**
   * The dialog names take 2130837688 to 2130837692. For each side, left and right, the normal
   * value is one below the pressed value.
   */
  public static final int common_dialog_background_ex = 2130837688;
  public static final int common_dialog_btn_left_normal = 2130837689;
  public static final int common_dialog_btn_left_pressed = 2130837690;
  public static final int common_dialog_btn_right_normal = 2130837691;
  public static final int common_dialog_btn_right_pressed = 2130837692;
  public static final int common_icon_cancel = 2130837693;
  /**
   * common_lock is 2130837695, so 2130837694 is skipped after common_icon_cancel. The names from
   * here to common_title_bg (2130837707) again run without gaps.
   */
  public static final int common_lock = 2130837695;
  public static final int common_menu = 2130837696;
  public static final int common_menu_bg = 2130837697;
  public static final int common_menu_pressed = 2130837698;
  public static final int common_menu_selector = 2130837699;
  public static final int common_menu_seperator_line = 2130837700;
  public static final int common_middler_bg = 2130837701;
  public static final int common_middler_bg_prressed = 2130837702;
  public static final int common_middler_bg_selector = 2130837703;
  public static final int common_setting = 2130837704;
  public static final int common_sort_menu = 2130837705;
  public static final int common_split = 2130837706;
  public static final int common_title_bg = 2130837707;
  /**
   * daily_hot_news at 2130837709 skips 2130837708. The next field textually, darkgray, jumps to
   * the high run at 2130839072.
   */
  public static final int daily_hot_news = 2130837709;
  public static final int darkgray = 2130839072;
  /**
   * The delete_* names take 2130837712 to 2130837714 in alphabetical order, skipping 2130837710
   * and 2130837711. desktopcontacts_logo follows at 2130837715.
   */
  public static final int delete_handle = 2130837712;
  public static final int delete_zone_bg = 2130837713;
  public static final int delete_zone_selector = 2130837714;
  public static final int desktopcontacts_logo = 2130837715;
  public static final int divider_horizontal_bright = 2130837717;
  /**
   * dockbar_replace_background is 2130837730, twelve values after divider_horizontal_bright
   * (2130837717). The numbers 2130837718 to 2130837729 carry no name in this class.
   */
  public static final int dockbar_replace_background = 2130837730;
  /**
   * dowload_bg and dowload_progress_bg are 2130837737 and 2130837738. download_progressbar_style
   * follows at 2130837740 and the downloadmanager_* names fill 2130837741 to 2130837747.
   */
  public static final int dowload_bg = 2130837737;
  public static final int dowload_progress_bg = 2130837738;
  public static final int download_progressbar_style = 2130837740;
  public static final int downloadmanager_apk_icon = 2130837741;
  /**
   * The downloadmanager_btn_setting trio keeps the normal, pressed, selector order at 2130837742,
   * 2130837743 and 2130837744.
   */
  public static final int downloadmanager_btn_setting_normal = 2130837742;
  public static final int downloadmanager_btn_setting_pressed = 2130837743;
  public static final int downloadmanager_btn_setting_selector = 2130837744;
  public static final int downloadmanager_font_icon = 2130837745;
  public static final int downloadmanager_ring_icon = 2130837746;
  public static final int downloadmanager_wallpaper_icon = 2130837747;
  /**
   * The drawer_* names are not consecutive. The first three sit at 2130837757 to 2130837759, then
   * drawer_new_installed_flag jumps to 2130837781, leaving 21 unnamed values between.
   */
  public static final int drawer_item_background_focused = 2130837757;
  public static final int drawer_lightbar_checked = 2130837758;
  public static final int drawer_lightbar_normal = 2130837759;
  /**
   * drawer_new_installed_flag (2130837781) and new_installed_flag (2130838223) are separate
   * constants. Likewise drawer_remove_folder_*_btn (2130837783, 2130837784) and
   * remove_folder_*_btn (2130838422, 2130838423) are separate.
   */
  public static final int drawer_new_installed_flag = 2130837781;
  public static final int drawer_remove_folder_normal_btn = 2130837783;
  public static final int drawer_remove_folder_pressed_btn = 2130837784;
  public static final int drawer_selector = 2130837787;
  public static final int dxcheckbox_selector = 2130837804;
  public static final int dynamic_wallpaper_logo = 2130837817;
  public static final int dynamic_wallpaper_setting = 2130837818;
  /**
   * The three edit_mode_wallpaper_isrolling_* names take 2130837837 to 2130837839. The
   * wallpaper_-prefixed pair at 2130838809 and 2130838810 has no _apply member.
   */
  public static final int edit_mode_wallpaper_isrolling_no = 2130837837;
  public static final int edit_mode_wallpaper_isrolling_yes = 2130837838;
  public static final int edit_mode_wallpaper_isrolling_yes_apply = 2130837839;
  /**
   * The edit_screen_* names take 2130837851 to 2130837854, add before bg before del before
   * full_bg, matching their alphabetical order.
   */
  public static final int edit_screen_add_btn = 2130837851;
  public static final int edit_screen_bg = 2130837852;
  public static final int edit_screen_del_btn = 2130837853;
  public static final int edit_screen_full_bg = 2130837854;
  /**
   * file_browser_btn_return through focused_application_background form an unbroken run of 14
   * values, 2130837885 to 2130837898.
   */
  public static final int file_browser_btn_return = 2130837885;
  public static final int file_browser_folder48 = 2130837886;
  public static final int file_browser_image48 = 2130837887;
  public static final int file_browser_pdf32 = 2130837888;
  /**
   * The three file_browser_return_* states sit in the middle of that run at 2130837889 (focused),
   * 2130837890 (normal) and 2130837891 (pressed).
   */
  public static final int file_browser_return_focused = 2130837889;
  public static final int file_browser_return_normal = 2130837890;
  public static final int file_browser_return_pressed = 2130837891;
  public static final int file_browser_text48 = 2130837892;
  public static final int file_browser_theme_apt = 2130837893;
  public static final int file_browser_unknow32 = 2130837894;
  public static final int file_browser_xml32 = 2130837895;
  public static final int file_browser_zip32 = 2130837896;
  public static final int file_manager_address_separator = 2130837897;
  public static final int focused_application_background = 2130837898;
  /**
   * The folder_clear_name trio (2130837912 to 2130837914) and the input background (2130837931)
   * have wallpaper_ and ring_ counterparts at other values. Each prefix therefore has its own set.
   */
  public static final int folder_clear_name_normal = 2130837912;
  public static final int folder_clear_name_pressed = 2130837913;
  public static final int folder_clear_name_selector = 2130837914;
  public static final int folder_name_input_edit_bg = 2130837931;
  /**
   * The frame_viewfacotry_* and framwork_viewfactory_* names mix two ranges. net_break_img,
   * search_null_img, err_info_img and net_slowly_img sit at 2130837505 to 2130837508 near the
   * bottom of the class; neterror_img, tab_popup_bg and load_data_img sit at 2130837937 to
   * 2130837939.
   */
  public static final int frame_viewfacotry_net_break_img = 2130837505;
  public static final int frame_viewfacotry_net_slowly_img = 2130837508;
  /**
   * frame_viewfacotry_neterror_img (2130837937) and frame_viewfacotry_net_break_img (2130837505)
   * are 432 apart although their names sort side by side.
   */
  public static final int frame_viewfacotry_neterror_img = 2130837937;
  public static final int frame_viewfacotry_search_null_img = 2130837506;
  public static final int frame_viewpager_tab_popup_bg = 2130837938;
  public static final int framwork_viewfactory_err_info_img = 2130837507;
  public static final int framwork_viewfactory_load_data_img = 2130837939;
  /**
   * gray_drawable (2130839071) and green (2130839062) both belong to the high run. gray_drawable
   * is one below darkgray at 2130839072.
   */
  public static final int gray_drawable = 2130839071;
  public static final int green = 2130839062;
  /**
   * home_light_hl and hot_label are adjacent at 2130837946 and 2130837947. ic_launcher_application
   * then jumps to 2130837962.
   */
  public static final int home_light_hl = 2130837946;
  public static final int hot_label = 2130837947;
  public static final int ic_launcher_application = 2130837962;
  /**
   * In each switch pair the off name is one below the on name: network is 2130837965 and
   * 2130837966, wifi is 2130837969 and 2130837970. The two values between the pairs are unnamed
   * here.
   */
  public static final int ic_switch_network_off = 2130837965;
  public static final int ic_switch_network_on = 2130837966;
  public static final int ic_switch_wifi_off = 2130837969;
  public static final int ic_switch_wifi_on = 2130837970;
  /**
   * The icon_* names sit at 2130837971, 2130837972 and 2130837974, so 2130837973 is skipped.
   * indicator_autocrop follows at 2130837979.
   */
  public static final int icon_background_focused = 2130837971;
  public static final int icon_bg_selector = 2130837972;
  public static final int icon_mask_white = 2130837974;
  public static final int indicator_autocrop = 2130837979;
  /**
   * The launcher_menu_presonal_compaign_* names take 2130837994, 2130837995, 2130837997 and
   * 2130837998, skipping 2130837996. The theme_-prefixed rightbar background is a separate value,
   * 2130838598.
   */
  public static final int launcher_menu_presonal_compaign_rightbar_bg = 2130837994;
  public static final int launcher_menu_presonal_compaign_rightbar_check = 2130837995;
  public static final int launcher_menu_presonal_compaign_rightbar_defualt = 2130837997;
  public static final int launcher_menu_presonal_compaign_top_loading = 2130837998;
  /**
   * loadingview_point_black through logo_mini form an unbroken run of 24 values, 2130838054 to
   * 2130838077.
   */
  public static final int loadingview_point_black = 2130838054;
  public static final int loadingview_point_light = 2130838055;
  public static final int lock_download_process = 2130838056;
  public static final int lock_download_process_bg = 2130838057;
  public static final int lock_download_process_layer = 2130838058;
  /**
   * The lockscreen_* names take 2130838059 to 2130838074. Within each button group the bare name
   * comes first, followed by its disable, normal, pressed or press variants in alphabetical order.
   */
  public static final int lockscreen_delete = 2130838059;
  public static final int lockscreen_delete_normal = 2130838060;
  public static final int lockscreen_delete_pressed = 2130838061;
  public static final int lockscreen_details_bottom_bar_bkg = 2130838062;
  public static final int lockscreen_details_bottom_btn_bkg = 2130838063;
  public static final int lockscreen_details_bottom_btn_bkg_disable = 2130838064;
  public static final int lockscreen_details_bottom_btn_bkg_normal = 2130838065;
  public static final int lockscreen_details_bottom_btn_bkg_pressed = 2130838066;
  /**
   * Each details arrow is followed by its _press variant at the next value: left is 2130838067 and
   * 2130838068, right is 2130838072 and 2130838073.
   */
  public static final int lockscreen_details_left_arrow = 2130838067;
  public static final int lockscreen_details_left_arrow_press = 2130838068;
  public static final int lockscreen_details_preview_bkg = 2130838069;
  public static final int lockscreen_details_preview_bkg_normal = 2130838070;
  public static final int lockscreen_details_preview_bkg_pressed = 2130838071;
  public static final int lockscreen_details_right_arrow = 2130838072;
  public static final int lockscreen_details_right_arrow_press = 2130838073;
  public static final int lockscreen_top_bar_bkg = 2130838074;
  /**
   * logo, logo_72 and logo_mini take consecutive values 2130838075 to 2130838077. They are the
   * last names of the 24-value run.
   */
  public static final int logo = 2130838075;
  public static final int logo_72 = 2130838076;
  public static final int logo_mini = 2130838077;
  /**
   * market_icon_notify is 2130837509, the highest of the six values at the bottom of the class
   * (2130837504 to 2130837509). The next name, move_to_left_screen_bar_bg, is 2130838103.
   */
  public static final int market_icon_notify = 2130837509;
  /**
   * The move_to_*_screen_bar_bg pair is adjacent (2130838103, 2130838104). The myfile_* pair
   * follows at 2130838106 and 2130838107, skipping 2130838105.
   */
  public static final int move_to_left_screen_bar_bg = 2130838103;
  public static final int move_to_right_screen_bar_bg = 2130838104;
  public static final int myfile_image_frame_bg = 2130838106;
  public static final int myfile_photo_category_bg = 2130838107;
  /**
   * Most myphone_* names lie between 2130838110 and 2130838145, with 2130838121, 2130838124 and
   * 2130838132 unnamed. Two exceptions: myphone_bg_color sits in the high run at 2130839067, and
   * myphone_common_no_data_bg sits at 2130837504.
   */
  public static final int myphone_back_btn_bg_press = 2130838110;
  public static final int myphone_battery_down_arraw = 2130838111;
  public static final int myphone_battery_save_btn = 2130838112;
  public static final int myphone_battery_time_split = 2130838113;
  public static final int myphone_battery_up_arraw = 2130838114;
  /**
   * myphone_bg_color (2130839067) is the only myphone_ name in the high run. Its neighbours there
   * are transparent_background (2130839066) and blackTransparent (2130839068).
   */
  public static final int myphone_bg_color = 2130839067;
  public static final int myphone_blue_btn_press_bg = 2130838115;
  /**
   * The ring/wallpaper button trio takes 2130838116 to 2130838118 as clicked, normal, selector.
   * The ring_ and wallpaper_ prefixed versions repeat the same suffix order at 2130838462 to
   * 2130838464 and at 2130838821 to 2130838823.
   */
  public static final int myphone_btn_ring_wallpaper_clicked = 2130838116;
  public static final int myphone_btn_ring_wallpaper_normal = 2130838117;
  public static final int myphone_btn_ring_wallpaper_search_selector = 2130838118;
  public static final int myphone_click_item_blue = 2130838119;
  public static final int myphone_click_item_white_blue = 2130838120;
  public static final int myphone_common_btn_press_bg = 2130838122;
  public static final int myphone_common_delete = 2130838123;
  public static final int myphone_common_down_bg = 2130838125;
  public static final int myphone_common_download = 2130838126;
  /**
   * myphone_common_no_data_bg is 2130837504, the smallest value of all 602 constants. Its
   * alphabetical neighbours both sit above 2130838120.
   */
  public static final int myphone_common_no_data_bg = 2130837504;
  public static final int myphone_common_playing = 2130838127;
  public static final int myphone_common_split = 2130838128;
  public static final int myphone_common_tab_focused = 2130838129;
  public static final int myphone_common_tab_more = 2130838130;
  public static final int myphone_common_tab_unfocused = 2130838131;
  public static final int myphone_mybackup_clean = 2130838133;
  /**
   * myphone_radiobtn_selected is one below myphone_radiobtn_unselected (2130838134, 2130838135).
   * The wallpaper_ pair keeps the same order at 2130838828 and 2130838829.
   */
  public static final int myphone_radiobtn_selected = 2130838134;
  public static final int myphone_radiobtn_unselected = 2130838135;
  public static final int myphone_reflesh_icon = 2130838136;
  public static final int myphone_rotate_icon = 2130838137;
  public static final int myphone_seclevel_tab_left = 2130838138;
  public static final int myphone_seclevel_tab_left_selected = 2130838139;
  public static final int myphone_seclevel_tab_right = 2130838140;
  public static final int myphone_seclevel_tab_right_selected = 2130838141;
  public static final int myphone_tv_press_blue = 2130838142;
  public static final int myphone_ver_split_line = 2130838143;
  public static final int myphone_white_blue = 2130838144;
  public static final int myphone_wp_apply = 2130838145;
  /**
   * new_installed_flag and new_label_red are adjacent at 2130838223 and 2130838224. The field
   * named red is unrelated, at 2130839060.
   */
  public static final int new_installed_flag = 2130838223;
  public static final int new_label_red = 2130838224;
  public static final int page_common_content_bg2 = 2130838240;
  /**
   * The open and closed panda_folder_foreground names are 2130838253 and 2130838254, closed first.
   */
  public static final int panda_folder_foreground_closed = 2130838253;
  public static final int panda_folder_foreground_open = 2130838254;
  /**
   * persionalize_search_hotword_update_batch is 2130838261. The
   * personalize_search_hotword_update_batch_* names at 2130838295 to 2130838297 are separate
   * constants.
   */
  public static final int persionalize_search_hotword_update_batch = 2130838261;
  /**
   * The personalize_apply_btn trio is consecutive at 2130838263 to 2130838265, and
   * personalize_bottom_bg follows at 2130838266.
   */
  public static final int personalize_apply_btn = 2130838263;
  public static final int personalize_apply_btn_normal = 2130838264;
  public static final int personalize_apply_btn_pressded = 2130838265;
  public static final int personalize_bottom_bg = 2130838266;
  /**
   * personalize_bottom_lock through personalize_search_input_cancle form an unbroken run of 30
   * values, 2130838270 to 2130838299, after the unnamed 2130838267 to 2130838269.
   */
  public static final int personalize_bottom_lock = 2130838270;
  public static final int personalize_bottom_lock_normal = 2130838271;
  public static final int personalize_bottom_lock_presseded = 2130838272;
  /**
   * Each personalize_bottom_* tab name is followed by its normal and pressed variants. Ring is
   * 2130838273 to 2130838275 and theme is 2130838279 to 2130838281.
   */
  public static final int personalize_bottom_ring = 2130838273;
  public static final int personalize_bottom_ring_normal = 2130838274;
  public static final int personalize_bottom_ring_presseded = 2130838275;
  public static final int personalize_bottom_search = 2130838276;
  public static final int personalize_bottom_search_normal = 2130838277;
  public static final int personalize_bottom_search_pressed = 2130838278;
  public static final int personalize_bottom_theme = 2130838279;
  public static final int personalize_bottom_theme_normal = 2130838280;
  public static final int personalize_bottom_theme_pressded = 2130838281;
  public static final int personalize_bottom_wallpaper = 2130838282;
  public static final int personalize_bottom_wallpaper_normal = 2130838283;
  public static final int personalize_bottom_wallpaper_presseded = 2130838284;
  /**
   * The personalize_detail_progress empty/full pair (2130838285, 2130838286) and the theme_shop_v6
   * pair (2130838744, 2130838745) are distinct values.
   */
  public static final int personalize_detail_progress_empty = 2130838285;
  public static final int personalize_detail_progress_full = 2130838286;
  public static final int personalize_input_vertical_spilitline = 2130838287;
  public static final int personalize_manage_downtask_title_bg = 2130838288;
  public static final int personalize_no_find_small = 2130838289;
  public static final int personalize_no_lock = 2130838290;
  public static final int personalize_search = 2130838291;
  public static final int personalize_search_hotword_item = 2130838292;
  public static final int personalize_search_hotword_item_normal = 2130838293;
  public static final int personalize_search_hotword_item_pressed = 2130838294;
  public static final int personalize_search_hotword_update_batch_icon = 2130838295;
  public static final int personalize_search_hotword_update_batch_normal = 2130838296;
  public static final int personalize_search_hotword_update_batch_pressed = 2130838297;
  public static final int personalize_search_input_background = 2130838298;
  public static final int personalize_search_input_cancle = 2130838299;
  /**
   * The pre_* names take 2130838340 to 2130838343. preference_divline jumps to 2130838348 and
   * pressed_application_background to 2130838356.
   */
  public static final int pre_more = 2130838340;
  public static final int pre_more_button = 2130838341;
  public static final int pre_more_selected = 2130838342;
  public static final int pre_scrollbar_handle_vertical = 2130838343;
  public static final int preference_divline = 2130838348;
  public static final int pressed_application_background = 2130838356;
  /**
   * The preview_* names form an unbroken run of 11 values, 2130838358 to 2130838368. The border
   * group has four members and the del and home groups three each.
   */
  public static final int preview_add_btn = 2130838358;
  public static final int preview_border = 2130838359;
  public static final int preview_border_drag = 2130838360;
  public static final int preview_border_light = 2130838361;
  public static final int preview_border_selector = 2130838362;
  public static final int preview_del_btn = 2130838363;
  public static final int preview_del_btn_light = 2130838364;
  public static final int preview_del_btn_selector = 2130838365;
  public static final int preview_home_btn = 2130838366;
  public static final int preview_home_btn_light = 2130838367;
  public static final int preview_home_btn_selector = 2130838368;
  public static final int prompt_preference_category = 2130838370;
  /**
   * red is 2130839060, the lowest value of the high run, while its alphabetical neighbours are
   * remove_folder_* in the main run.
   */
  public static final int red = 2130839060;
  public static final int remove_folder_normal_btn = 2130838422;
  public static final int remove_folder_pressed_btn = 2130838423;
  /**
   * ring_app_notice_bg through ring_textbox_inputselected form an unbroken run of 50 values,
   * 2130838428 to 2130838477.
   */
  public static final int ring_app_notice_bg = 2130838428;
  public static final int ring_app_running_process_tab_bg = 2130838429;
  public static final int ring_baidu_btn_search_fully_clicked = 2130838430;
  public static final int ring_baidu_btn_search_fully_normal = 2130838431;
  public static final int ring_baidu_btn_search_fully_selector = 2130838432;
  /**
   * Each ring_btn_* group keeps the normal, pressed, selector order. Alarm is 2130838433 to
   * 2130838435 and contacts 2130838436 to 2130838438.
   */
  public static final int ring_btn_alarm_normal = 2130838433;
  public static final int ring_btn_alarm_pressed = 2130838434;
  public static final int ring_btn_alarm_selector = 2130838435;
  public static final int ring_btn_contacts_normal = 2130838436;
  public static final int ring_btn_contacts_pressed = 2130838437;
  public static final int ring_btn_contacts_selector = 2130838438;
  /**
   * ring_btn_download has four members instead of three: _loading (2130838439) comes before
   * _normal (2130838440), _pressed (2130838441) and _selector (2130838442). Code that adds a fixed
   * offset from a group's first value would land on the wrong member here.
   */
  public static final int ring_btn_download_loading = 2130838439;
  public static final int ring_btn_download_normal = 2130838440;
  public static final int ring_btn_download_pressed = 2130838441;
  public static final int ring_btn_download_selector = 2130838442;
  public static final int ring_btn_phone_normal = 2130838443;
  public static final int ring_btn_phone_pressed = 2130838444;
  public static final int ring_btn_phone_selector = 2130838445;
  public static final int ring_btn_setting_normal = 2130838446;
  public static final int ring_btn_setting_pressed = 2130838447;
  public static final int ring_btn_setting_selector = 2130838448;
  public static final int ring_btn_sms_normal = 2130838449;
  public static final int ring_btn_sms_pressed = 2130838450;
  public static final int ring_btn_sms_selector = 2130838451;
  public static final int ring_folder_clear_name_normal = 2130838452;
  public static final int ring_folder_clear_name_pressed = 2130838453;
  public static final int ring_folder_clear_name_selector = 2130838454;
  public static final int ring_folder_name_input_edit_bg = 2130838455;
  public static final int ring_frame_viewfacotry_neterror_img = 2130838456;
  public static final int ring_hot_label = 2130838457;
  public static final int ring_icon_download = 2130838458;
  /**
   * The ring_myphone_*_ring_1 and _ring_2 names are adjacent pairs: alarm 2130838459 and
   * 2130838460, call 2130838465 and 2130838466, contant 2130838469 and 2130838470, sms 2130838473
   * and 2130838474.
   */
  public static final int ring_myphone_alarm_ring_1 = 2130838459;
  public static final int ring_myphone_alarm_ring_2 = 2130838460;
  public static final int ring_myphone_btn_background = 2130838461;
  public static final int ring_myphone_btn_ring_wallpaper_clicked = 2130838462;
  public static final int ring_myphone_btn_ring_wallpaper_normal = 2130838463;
  public static final int ring_myphone_btn_ring_wallpaper_search_selector = 2130838464;
  public static final int ring_myphone_call_ring_1 = 2130838465;
  public static final int ring_myphone_call_ring_2 = 2130838466;
  public static final int ring_myphone_common_btn_bg = 2130838467;
  public static final int ring_myphone_common_btn_press_bg = 2130838468;
  public static final int ring_myphone_contant_ring_1 = 2130838469;
  public static final int ring_myphone_contant_ring_2 = 2130838470;
  public static final int ring_myphone_ring_online_ring = 2130838471;
  public static final int ring_myphone_ring_other_song = 2130838472;
  public static final int ring_myphone_sms_ring_1 = 2130838473;
  public static final int ring_myphone_sms_ring_2 = 2130838474;
  public static final int ring_searchbox_parting_line = 2130838475;
  public static final int ring_textbox_input = 2130838476;
  public static final int ring_textbox_inputselected = 2130838477;
  /**
   * safe_firewall_item_open is 2130838480, two values past the end of the ring_ run.
   * screen_background_black comes next in the text but sits at 2130839064.
   */
  public static final int safe_firewall_item_open = 2130838480;
  public static final int screen_background_black = 2130839064;
  public static final int search_online_splite = 2130838487;
  /**
   * The searchbox_* names are not consecutive: bg_main is 2130838489, the bottombar trio
   * 2130838492 to 2130838494, and the detail pair 2130838496 and 2130838497.
   */
  public static final int searchbox_bg_main = 2130838489;
  public static final int searchbox_btn_bottombar_clicked = 2130838492;
  public static final int searchbox_btn_bottombar_normal = 2130838493;
  public static final int searchbox_btn_bottombar_selector = 2130838494;
  public static final int searchbox_btn_detail = 2130838496;
  public static final int searchbox_btn_detail_down = 2130838497;
  /**
   * selector_checkbox is 2130838512. wallpaper_selector_checkbox, at 2130838838, is a separate
   * entry.
   */
  public static final int selector_checkbox = 2130838512;
  /**
   * The shortcut_menu_* names and shortcut_selector take consecutive values 2130838545 to
   * 2130838551, in alphabetical order.
   */
  public static final int shortcut_menu_center = 2130838545;
  public static final int shortcut_menu_left = 2130838546;
  public static final int shortcut_menu_right = 2130838547;
  public static final int shortcut_menu_top_center = 2130838548;
  public static final int shortcut_menu_top_left = 2130838549;
  public static final int shortcut_menu_top_right = 2130838550;
  public static final int shortcut_selector = 2130838551;
  /**
   * silver (2130839070) is in the high run between white (2130839069) and gray_drawable
   * (2130839071). storage_phone_clean_bg, next in the text, is 2130838552.
   */
  public static final int silver = 2130839070;
  public static final int storage_phone_clean_bg = 2130838552;
  /**
   * The five tab_* names take 2130838584 to 2130838588. The textbox_input pair follows at
   * 2130838592 and 2130838593.
   */
  public static final int tab_bg = 2130838584;
  public static final int tab_bottom = 2130838585;
  public static final int tab_scroll_tip = 2130838586;
  public static final int tab_selected_bg = 2130838587;
  public static final int tab_split = 2130838588;
  public static final int textbox_input = 2130838592;
  public static final int textbox_inputselected = 2130838593;
  /**
   * theme_add_bg through theme_shop_v2_theme_progressbar_indeterminate3 form an unbroken run of
   * 140 values, 2130838594 to 2130838733.
   */
  public static final int theme_add_bg = 2130838594;
  public static final int theme_default_thumb = 2130838595;
  public static final int theme_detail_progress_background = 2130838596;
  public static final int theme_frame_viewpager_tab_hl = 2130838597;
  public static final int theme_launcher_menu_presonal_compaign_rightbar_bg = 2130838598;
  public static final int theme_left_arrow_selector = 2130838599;
  public static final int theme_local_preview_btn_left = 2130838600;
  public static final int theme_local_preview_btn_right = 2130838601;
  public static final int theme_myphone_common_back = 2130838602;
  public static final int theme_recommend_thumb = 2130838603;
  public static final int theme_recommend_thumb_preview = 2130838604;
  public static final int theme_right_arrow_selector = 2130838605;
  public static final int theme_series_mark_bg = 2130838606;
  public static final int theme_series_mask = 2130838607;
  public static final int theme_series_mask_small = 2130838608;
  public static final int theme_serise_tip_close_bt = 2130838609;
  public static final int theme_shop_item_price_img = 2130838610;
  public static final int theme_shop_series_help = 2130838611;
  public static final int theme_shop_series_help_normal = 2130838612;
  public static final int theme_shop_series_help_press = 2130838613;
  public static final int theme_shop_theme_detail_bottom_background = 2130838614;
  public static final int theme_shop_theme_detail_horizontal_line = 2130838615;
  public static final int theme_shop_theme_detail_progress_background = 2130838616;
  public static final int theme_shop_theme_detail_progress_frontground = 2130838617;
  public static final int theme_shop_v2_bottomtool_app_list_bg = 2130838618;
  public static final int theme_shop_v2_bottomtool_src_appcategory_page_1 = 2130838619;
  public static final int theme_shop_v2_bottomtool_src_appcategory_page_2 = 2130838620;
  public static final int theme_shop_v2_bottomtool_src_appmain_page_1 = 2130838621;
  public static final int theme_shop_v2_bottomtool_src_appmain_page_2 = 2130838622;
  public static final int theme_shop_v2_bottomtool_src_appmanage_page_1 = 2130838623;
  public static final int theme_shop_v2_bottomtool_src_appmanage_page_2 = 2130838624;
  public static final int theme_shop_v2_bottomtool_src_appranking_page_1 = 2130838625;
  public static final int theme_shop_v2_bottomtool_src_appranking_page_2 = 2130838626;
  public static final int theme_shop_v2_bottomtool_src_appsearch_page_1 = 2130838627;
  public static final int theme_shop_v2_bottomtool_src_appsearch_page_2 = 2130838628;
  public static final int theme_shop_v2_bottomtool_src_bg = 2130838629;
  public static final int theme_shop_v2_bottomtool_src_page_bg = 2130838630;
  /**
   * Most theme_shop_v2 button groups use a bare, _1, _2 suffix pattern on consecutive values, for
   * example buy_btn at 2130838631 to 2130838633. Elsewhere in the class the pattern is normal and
   * pressed.
   */
  public static final int theme_shop_v2_buy_btn = 2130838631;
  public static final int theme_shop_v2_buy_btn_1 = 2130838632;
  public static final int theme_shop_v2_buy_btn_2 = 2130838633;
  public static final int theme_shop_v2_catagory_image_bg = 2130838634;
  public static final int theme_shop_v2_list_pre_image_bg_2 = 2130838635;
  public static final int theme_shop_v2_main_fun_band = 2130838636;
  public static final int theme_shop_v2_main_title_drop_btn = 2130838637;
  public static final int theme_shop_v2_main_titlelocal_theme_btn = 2130838638;
  public static final int theme_shop_v2_main_titlelocal_theme_btn_1 = 2130838639;
  public static final int theme_shop_v2_main_titlelocal_theme_btn_2 = 2130838640;
  public static final int theme_shop_v2_manage_config_off_checkbox = 2130838641;
  public static final int theme_shop_v2_manage_config_on_checkbox = 2130838642;
  public static final int theme_shop_v2_manage_downtask_action_btn = 2130838643;
  public static final int theme_shop_v2_manage_downtask_action_btn_1 = 2130838644;
  public static final int theme_shop_v2_manage_downtask_action_btn_2 = 2130838645;
  public static final int theme_shop_v2_manage_downtask_close_btn = 2130838646;
  public static final int theme_shop_v2_manage_downtask_delete_btn = 2130838647;
  public static final int theme_shop_v2_manage_downtask_delete_btn_1 = 2130838648;
  public static final int theme_shop_v2_manage_downtask_delete_btn_2 = 2130838649;
  public static final int theme_shop_v2_manage_downtask_down_btn = 2130838650;
  public static final int theme_shop_v2_manage_downtask_down_btn_1 = 2130838651;
  public static final int theme_shop_v2_manage_downtask_down_btn_2 = 2130838652;
  public static final int theme_shop_v2_manage_downtask_group_btn = 2130838653;
  public static final int theme_shop_v2_manage_downtask_notask_bg = 2130838654;
  public static final int theme_shop_v2_manage_downtask_open_btn = 2130838655;
  public static final int theme_shop_v2_manage_downtask_pause_btn = 2130838656;
  public static final int theme_shop_v2_manage_downtask_pause_btn_1 = 2130838657;
  public static final int theme_shop_v2_manage_downtask_pause_btn_2 = 2130838658;
  public static final int theme_shop_v2_manage_downtask_redown_btn = 2130838659;
  public static final int theme_shop_v2_manage_downtask_redown_btn_1 = 2130838660;
  public static final int theme_shop_v2_manage_downtask_redown_btn_2 = 2130838661;
  public static final int theme_shop_v2_manage_downtask_title_bg = 2130838662;
  public static final int theme_shop_v2_manage_downtask_title_bg_2 = 2130838663;
  public static final int theme_shop_v2_maozhua_price_bg = 2130838664;
  /**
   * The orderlist_reflash names list _1 and _2 before the bare _btn name (2130838665 to
   * 2130838667), because the bare name sorts last alphabetically.
   */
  public static final int theme_shop_v2_orderlist_reflash_1 = 2130838665;
  public static final int theme_shop_v2_orderlist_reflash_2 = 2130838666;
  public static final int theme_shop_v2_orderlist_reflash_btn = 2130838667;
  public static final int theme_shop_v2_ranking_change_down = 2130838668;
  public static final int theme_shop_v2_ranking_change_up = 2130838669;
  public static final int theme_shop_v2_ranking_grid_item_line = 2130838670;
  /**
   * The ranking badges are uneven: no1 and no2 each have two star variants (2130838671 to
   * 2130838673, 2130838674 to 2130838676), while no3 (2130838677) has none and is followed
   * directly by normal (2130838678).
   */
  public static final int theme_shop_v2_ranking_no1 = 2130838671;
  public static final int theme_shop_v2_ranking_no1_star1 = 2130838672;
  public static final int theme_shop_v2_ranking_no1_star2 = 2130838673;
  public static final int theme_shop_v2_ranking_no2 = 2130838674;
  public static final int theme_shop_v2_ranking_no2_star1 = 2130838675;
  public static final int theme_shop_v2_ranking_no2_star2 = 2130838676;
  public static final int theme_shop_v2_ranking_no3 = 2130838677;
  public static final int theme_shop_v2_ranking_normal = 2130838678;
  public static final int theme_shop_v2_search_btn = 2130838679;
  public static final int theme_shop_v2_search_clear_btn = 2130838680;
  public static final int theme_shop_v2_search_clear_btn_1 = 2130838681;
  public static final int theme_shop_v2_search_clear_btn_2 = 2130838682;
  public static final int theme_shop_v2_search_edittext_bg = 2130838683;
  public static final int theme_shop_v2_search_quick_seperator = 2130838684;
  public static final int theme_shop_v2_search_quicktitle_tv_bg = 2130838685;
  public static final int theme_shop_v2_splash = 2130838686;
  public static final int theme_shop_v2_theme_author_list_bg = 2130838687;
  public static final int theme_shop_v2_theme_daily_recommended_date = 2130838688;
  public static final int theme_shop_v2_theme_daily_recommended_down_bg = 2130838689;
  public static final int theme_shop_v2_theme_daily_recommended_small_bg = 2130838690;
  public static final int theme_shop_v2_theme_daily_recommended_star = 2130838691;
  public static final int theme_shop_v2_theme_detail_author_default = 2130838692;
  public static final int theme_shop_v2_theme_detail_author_text = 2130838693;
  public static final int theme_shop_v2_theme_detail_change_a_group_btn = 2130838694;
  public static final int theme_shop_v2_theme_detail_change_a_group_btn_1 = 2130838695;
  public static final int theme_shop_v2_theme_detail_change_a_group_btn_2 = 2130838696;
  public static final int theme_shop_v2_theme_detail_comment_btn = 2130838697;
  public static final int theme_shop_v2_theme_detail_comment_btn_1 = 2130838698;
  public static final int theme_shop_v2_theme_detail_comment_btn_2 = 2130838699;
  public static final int theme_shop_v2_theme_detail_comment_cancle_btn = 2130838700;
  public static final int theme_shop_v2_theme_detail_comment_rating = 2130838701;
  public static final int theme_shop_v2_theme_detail_comment_rating_1 = 2130838702;
  public static final int theme_shop_v2_theme_detail_comment_rating_2 = 2130838703;
  public static final int theme_shop_v2_theme_detail_comment_tips = 2130838704;
  public static final int theme_shop_v2_theme_detail_comment_tips_icon = 2130838705;
  /**
   * The gally_guide names fill 2130838706 to 2130838710: focused, normal, round, then the two
   * round_dot colours.
   */
  public static final int theme_shop_v2_theme_detail_gally_guide_focused = 2130838706;
  public static final int theme_shop_v2_theme_detail_gally_guide_normal = 2130838707;
  public static final int theme_shop_v2_theme_detail_gally_guide_round = 2130838708;
  public static final int theme_shop_v2_theme_detail_gally_guide_round_dot_black = 2130838709;
  public static final int theme_shop_v2_theme_detail_gally_guide_round_dot_white = 2130838710;
  public static final int theme_shop_v2_theme_detail_module_off_checkbox = 2130838711;
  public static final int theme_shop_v2_theme_detail_module_on_checkbox = 2130838712;
  public static final int theme_shop_v2_theme_detail_next_btn = 2130838713;
  public static final int theme_shop_v2_theme_detail_next_btn_1 = 2130838714;
  public static final int theme_shop_v2_theme_detail_next_btn_2 = 2130838715;
  public static final int theme_shop_v2_theme_detail_pre_btn = 2130838716;
  public static final int theme_shop_v2_theme_detail_pre_btn_1 = 2130838717;
  public static final int theme_shop_v2_theme_detail_pre_btn_2 = 2130838718;
  public static final int theme_shop_v2_theme_detail_share_btn = 2130838719;
  public static final int theme_shop_v2_theme_detail_share_btn_1 = 2130838720;
  public static final int theme_shop_v2_theme_detail_share_btn_2 = 2130838721;
  public static final int theme_shop_v2_theme_detail_share_twocode_btn = 2130838722;
  public static final int theme_shop_v2_theme_detail_share_twocode_btn_1 = 2130838723;
  public static final int theme_shop_v2_theme_detail_share_twocode_btn_2 = 2130838724;
  public static final int theme_shop_v2_theme_detail_share_wx_btn = 2130838725;
  public static final int theme_shop_v2_theme_detail_share_wx_btn_1 = 2130838726;
  public static final int theme_shop_v2_theme_detail_share_wx_btn_2 = 2130838727;
  public static final int theme_shop_v2_theme_price_91 = 2130838728;
  /**
   * The v2 indeterminate progress names run from the bare name at 2130838730 through _1 to _3 at
   * 2130838733. That is the last value of the 140-value run.
   */
  public static final int theme_shop_v2_theme_progressbar_drawable = 2130838729;
  public static final int theme_shop_v2_theme_progressbar_indeterminate = 2130838730;
  public static final int theme_shop_v2_theme_progressbar_indeterminate1 = 2130838731;
  public static final int theme_shop_v2_theme_progressbar_indeterminate2 = 2130838732;
  public static final int theme_shop_v2_theme_progressbar_indeterminate3 = 2130838733;
  /**
   * theme_shop_v2_theme_themeapp_view_item_divideline_ver is 2130838735, so 2130838734 is unnamed.
   * From here to theme_using (2130838761) the 27 values run without gaps.
   */
  public static final int theme_shop_v2_theme_themeapp_view_item_divideline_ver = 2130838735;
  public static final int theme_shop_v2_theme_webload_process_title_bg = 2130838736;
  public static final int theme_shop_v2_theme_webload_progress_bg = 2130838737;
  public static final int theme_shop_v2_v1_comment_seperator = 2130838738;
  public static final int theme_shop_v2_v1_file_manager_address_popup_background = 2130838739;
  public static final int theme_shop_v2_v1_flow_bar_bottom_line = 2130838740;
  public static final int theme_shop_v2_v1_flow_bar_hl = 2130838741;
  public static final int theme_shop_v2_v1_listview_itembg = 2130838742;
  public static final int theme_shop_v2_v1_tab_more = 2130838743;
  public static final int theme_shop_v6_detail_progress_empty = 2130838744;
  public static final int theme_shop_v6_detail_progress_full = 2130838745;
  public static final int theme_shop_v6_grid_item_line = 2130838746;
  public static final int theme_shop_v6_list_pre_image_bg_2 = 2130838747;
  public static final int theme_shop_v6_loading_bj_mid = 2130838748;
  public static final int theme_shop_v6_loading_mid = 2130838749;
  public static final int theme_shop_v6_loading_mid_ani = 2130838750;
  public static final int theme_shop_v6_netplan_webload_process_title_bg = 2130838751;
  public static final int theme_shop_v6_netplan_webload_progress_bg = 2130838752;
  /**
   * theme_shop_v6_progressbar_indeterminate is 2130838753, but the numbered v6 frames sit at
   * 2130838756 to 2130838758. tagtip_more and detail_date_bg occupy the two values between.
   */
  public static final int theme_shop_v6_progressbar_indeterminate = 2130838753;
  public static final int theme_shop_v6_tagtip_more = 2130838754;
  public static final int theme_shop_v6_theme_detail_date_bg = 2130838755;
  public static final int theme_shop_v6_theme_progressbar_indeterminate1 = 2130838756;
  public static final int theme_shop_v6_theme_progressbar_indeterminate2 = 2130838757;
  public static final int theme_shop_v6_theme_progressbar_indeterminate3 = 2130838758;
  public static final int theme_thumb_bg = 2130838759;
  public static final int theme_upgradeable_mask = 2130838760;
  /**
   * theme_using ends the main theme block at 2130838761. The next name in the text, transparent,
   * belongs to the high run.
   */
  public static final int theme_using = 2130838761;
  /**
   * transparent is 2130839074, the largest value of all 602 constants.
   */
  public static final int transparent = 2130839074;
  public static final int transparent_background = 2130839066;
  /**
   * translucent_background (2130839065) is one below transparent_background (2130839066) although
   * it is listed after it. Both sit just above screen_background_black at 2130839064.
   */
  public static final int translucent_background = 2130839065;
  /**
   * trashcan through update_red_dot form an unbroken run of seven values, 2130838767 to
   * 2130838773, after the unnamed 2130838762 to 2130838766.
   */
  public static final int trashcan = 2130838767;
  public static final int trashcan_hover = 2130838768;
  public static final int unchecked = 2130838769;
  public static final int uninstall_zone = 2130838770;
  public static final int uninstall_zone_hover = 2130838771;
  public static final int uninstall_zone_selector = 2130838772;
  public static final int update_red_dot = 2130838773;
  /**
   * wallpaper and wallpaper_app_running_process_tab_bg are 2130838786 and 2130838787. 2130838788
   * is unnamed, and from wallpaper_baidu_btn_search_fully_clicked onward the values run without
   * gaps to 2130838840.
   */
  public static final int wallpaper = 2130838786;
  public static final int wallpaper_app_running_process_tab_bg = 2130838787;
  public static final int wallpaper_baidu_btn_search_fully_clicked = 2130838789;
  public static final int wallpaper_baidu_btn_search_fully_normal = 2130838790;
  public static final int wallpaper_baidu_btn_search_fully_selector = 2130838791;
  /**
   * The four wallpaper_beautify_wallpaper_* names take 2130838792 to 2130838795: gallery, live,
   * onekey, other.
   */
  public static final int wallpaper_beautify_wallpaper_gallery = 2130838792;
  public static final int wallpaper_beautify_wallpaper_live = 2130838793;
  public static final int wallpaper_beautify_wallpaper_onekey = 2130838794;
  public static final int wallpaper_beautify_wallpaper_other = 2130838795;
  public static final int wallpaper_camera_crop_height = 2130838796;
  public static final int wallpaper_camera_crop_width = 2130838797;
  public static final int wallpaper_checkbox_checked = 2130838798;
  public static final int wallpaper_checkbox_unchecked = 2130838799;
  public static final int wallpaper_common_app_running_close_btn_bg = 2130838800;
  /**
   * The wallpaper_common_* error and status images are six consecutive values, 2130838801 to
   * 2130838806. Their unprefixed counterparts are split between the bottom range and 2130837937 to
   * 2130837939.
   */
  public static final int wallpaper_common_frame_viewfacotry_net_break_img = 2130838801;
  public static final int wallpaper_common_frame_viewfacotry_net_slowly_img = 2130838802;
  public static final int wallpaper_common_frame_viewfacotry_neterror_img = 2130838803;
  public static final int wallpaper_common_frame_viewfacotry_search_null_img = 2130838804;
  public static final int wallpaper_common_framwork_viewfactory_err_info_img = 2130838805;
  public static final int wallpaper_common_framwork_viewfactory_load_data_img = 2130838806;
  public static final int wallpaper_common_icon_cancel = 2130838807;
  public static final int wallpaper_common_setting = 2130838808;
  public static final int wallpaper_edit_mode_wallpaper_isrolling_no = 2130838809;
  public static final int wallpaper_edit_mode_wallpaper_isrolling_yes = 2130838810;
  public static final int wallpaper_focused_application_background = 2130838811;
  public static final int wallpaper_folder_clear_name_normal = 2130838812;
  public static final int wallpaper_folder_clear_name_pressed = 2130838813;
  public static final int wallpaper_folder_clear_name_selector = 2130838814;
  public static final int wallpaper_font_del_bt_bg = 2130838815;
  public static final int wallpaper_font_download_progressbar_bg = 2130838816;
  /**
   * The wallpaper_font_* names take 2130838815 to 2130838817. download_progressbar_style, the
   * unprefixed name, is a separate value at 2130837740.
   */
  public static final int wallpaper_font_download_progressbar_style = 2130838817;
  public static final int wallpaper_ic_launcher = 2130838818;
  public static final int wallpaper_myfile_edit_up = 2130838819;
  public static final int wallpaper_myfile_image_frame_bg = 2130838820;
  public static final int wallpaper_myphone_btn_ring_wallpaper_clicked = 2130838821;
  public static final int wallpaper_myphone_btn_ring_wallpaper_normal = 2130838822;
  public static final int wallpaper_myphone_btn_ring_wallpaper_search_selector = 2130838823;
  public static final int wallpaper_myphone_common_delete_black = 2130838824;
  public static final int wallpaper_myphone_common_download = 2130838825;
  public static final int wallpaper_myphone_common_pic_bg = 2130838826;
  public static final int wallpaper_myphone_common_playing = 2130838827;
  public static final int wallpaper_myphone_radiobtn_selected = 2130838828;
  public static final int wallpaper_myphone_radiobtn_unselected = 2130838829;
  public static final int wallpaper_myphone_reflesh_icon = 2130838830;
  public static final int wallpaper_myphone_wp_apply = 2130838831;
  public static final int wallpaper_pre_more = 2130838832;
  public static final int wallpaper_pre_more_button = 2130838833;
  public static final int wallpaper_pre_more_selected = 2130838834;
  public static final int wallpaper_pre_scrollbar_handle_vertical = 2130838835;
  public static final int wallpaper_preference_divline = 2130838836;
  public static final int wallpaper_pressed_application_background = 2130838837;
  public static final int wallpaper_selector_checkbox = 2130838838;
  public static final int wallpaper_shortcut_selector = 2130838839;
  /**
   * wallpaper_textbox_input is 2130838840, the largest value outside the high run. It ends the
   * 52-value run that began at 2130838789.
   */
  public static final int wallpaper_textbox_input = 2130838840;
  /**
   * white (2130839069) and yellow (2130839063) close the text but not the numbering. yellow sits
   * between green (2130839062) and screen_background_black (2130839064).
   */
  public static final int white = 2130839069;
  public static final int yellow = 2130839063;
}
