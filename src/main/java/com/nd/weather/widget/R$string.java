/*
 * Holds the integer IDs through which string resources are looked up, for example with
 * Context.getString or Resources.getString; the class stores values only and runs no code. Every
 * field is a static final int set from a literal, which makes it a compile-time constant that
 * javac copies into each class that reads it, so a changed value reaches those classes only when
 * they are recompiled as well. Each number has to match an entry in the resource table packaged
 * with the app: an ID with no entry makes the lookup throw Resources.NotFoundException.
 */
package com.nd.weather.widget;

/**
 * Final and without a declared constructor, so Java supplies an implicit public no-argument one;
 * no instance is needed, since every member is static and read as R$string.name. The dollar sign
 * is a legal identifier character, which makes R$string an ordinary top-level class of this
 * package rather than a nested class.
 */
public final class R$string {
    /**
     * The 19 upper-case constants fill every value from 2131361909 through 2131361927 exactly
     * once, so none shares an ID with another. They are listed by name, not by value:
     * ACTION_INSTALL_THEME_SERIES_FAIL (2131361927) comes before
     * ACTION_INSTALL_THEME_SERIES_SUCCESS (2131361926), and the lowest value belongs to
     * INTENT_CURRENT_THEME_INFO further down.
     */
    public static final int ACTION_ASK_THEME = 2131361910;
    public static final int ACTION_CHANGE_FOLDER_STYLE = 2131361912;
    public static final int ACTION_DAILY_HOT_NEWS_CHANGE = 2131361920;
    public static final int ACTION_INSTALL_THEME_SERIES_FAIL = 2131361927;
    public static final int ACTION_INSTALL_THEME_SERIES_SUCCESS = 2131361926;
    public static final int ACTION_INTERNAL_INSTALL_SHORTCUT = 2131361917;
    public static final int ACTION_REFRESH_DYNAMIC_ICON = 2131361918;
    public static final int ACTION_REFRESH_SEARCH_WIDGET_UI = 2131361916;
    public static final int ACTION_STOP_FLASH_SWAP_WALLPAPER = 2131361919;
    public static final int APPLY_OLD_THEME_ACTION = 2131361914;
    public static final int APP_HINT_FILTER = 2131361922;
    public static final int APP_STORE_HINT_FILTER = 2131361921;
    public static final int INTENT_CURRENT_THEME_INFO = 2131361909;
    public static final int INTENT_PANDASPACE_INSTALL_THEME = 2131361911;
    public static final int INTENT_THEME_LIST_REFRESH = 2131361925;
    public static final int LAUNCHER_UI_REFRESH_ACTION = 2131361924;
    public static final int MOVE_HOME_ACTION = 2131361913;
    public static final int REFRESH_ICON_ACTION = 2131361923;
    public static final int SOFT_UPGRADE_ACTION = 2131361915;

    /**
     * From here to yes the entries are sorted by the character codes of their names, where an
     * upper-case letter sorts before an underscore and an underscore before a lower-case letter:
     * common_button_use, common_button_use_now and common_button_used appear in that order, and
     * citysetMgr precedes citysetadd. Position therefore says nothing about value, and finding
     * which name owns a number means searching the list.
     */
    public static final int about = 2131362129;
    public static final int activity_not_found = 2131361856;
    public static final int analytics_weather_click_distribute = 2131362142;
    public static final int analytics_weather_download_huangli = 2131362143;
    public static final int analytics_weather_install_huangli = 2131362144;
    public static final int app_chl = 2131362035;
    public static final int app_market_app_installed_run_tip = 2131361948;
    public static final int app_market_install_failed = 2131361950;
    public static final int app_market_installing = 2131361949;
    public static final int app_name = 2131361993;
    public static final int app_pid = 2131362036;
    public static final int appinfo_cancel_btn_text = 2131362014;
    public static final int application_name = 2131362022;
    public static final int apprunning_first_force_notify_btn = 2131361998;
    public static final int apprunning_first_force_notify_static = 2131361994;
    public static final int apprunning_first_force_notify_title = 2131361999;
    public static final int apprunning_lock_btn = 2131361991;
    /**
     * back (2131362104) sits numerically right after close (2131362103) and finish_text
     * (2131362102) and just before ok, cancel, yes and no (2131362105 to 2131362108), although the
     * name sort scatters these across the list.
     */
    public static final int back = 2131362104;
    public static final int calendar_down_hint = 2131362132;
    public static final int cancel = 2131362106;
    public static final int city = 2131362110;
    public static final int cityaddedithit = 2131362114;
    public static final int cityaddtitle = 2131362115;
    public static final int cityseletitle = 2131362116;
    public static final int cityset = 2131362111;
    public static final int citysetMgr = 2131362113;
    public static final int citysetadd = 2131362112;
    public static final int close = 2131362103;
    public static final int common_alert = 2131361832;
    public static final int common_button_add = 2131361809;
    public static final int common_button_addto = 2131361810;
    public static final int common_button_apply = 2131361794;
    public static final int common_button_back_to_home = 2131361803;
    public static final int common_button_cancel = 2131361793;
    public static final int common_button_clear = 2131361830;
    public static final int common_button_close = 2131361823;
    public static final int common_button_closed = 2131361822;
    public static final int common_button_commit = 2131361808;
    public static final int common_button_complate = 2131361828;
    /**
     * common_button_confirm holds 2131361792, the smallest value in this class;
     * common_button_cancel (2131361793), common_button_apply (2131361794) and common_button_return
     * (2131361795) follow it numerically, not in name order.
     */
    public static final int common_button_confirm = 2131361792;
    public static final int common_button_continue = 2131361826;
    public static final int common_button_default = 2131361804;
    public static final int common_button_delete = 2131361812;
    public static final int common_button_discard = 2131361802;
    public static final int common_button_download = 2131361799;
    public static final int common_button_download_more = 2131361797;
    public static final int common_button_download_skin = 2131361798;
    public static final int common_button_downloading = 2131361800;
    public static final int common_button_edit = 2131361811;
    public static final int common_button_editable = 2131361829;
    public static final int common_button_enabled = 2131361821;
    public static final int common_button_enter = 2131361844;
    public static final int common_button_i_know = 2131361825;
    public static final int common_button_install = 2131361817;
    public static final int common_button_manager = 2131361820;
    public static final int common_button_modify = 2131361813;
    public static final int common_button_open = 2131361848;
    public static final int common_button_open_now = 2131361845;
    public static final int common_button_preview = 2131361796;
    public static final int common_button_recover = 2131361827;
    public static final int common_button_redownload = 2131361818;
    public static final int common_button_refresh = 2131361819;
    public static final int common_button_restart_now = 2131361847;
    public static final int common_button_return = 2131361795;
    public static final int common_button_save = 2131361801;
    public static final int common_button_search = 2131361806;
    public static final int common_button_set = 2131361814;
    public static final int common_button_share = 2131361805;
    public static final int common_button_uninstall = 2131361816;
    public static final int common_button_update = 2131361815;
    public static final int common_button_use = 2131361849;
    public static final int common_button_use_now = 2131361846;
    public static final int common_button_used = 2131361850;
    public static final int common_button_view_detail = 2131361807;
    public static final int common_checkbox_not_alert = 2131361824;
    /**
     * The common_* status entries from here to common_uninstalled, together with common_alert,
     * take every value from 2131361831 to 2131361843 once each, in an order unrelated to their
     * names: common_download_success is 2131361833 while common_download_ended, listed first, is
     * 2131361834.
     */
    public static final int common_download_ended = 2131361834;
    public static final int common_download_failed = 2131361835;
    public static final int common_download_now = 2131361840;
    public static final int common_download_success = 2131361833;
    public static final int common_downloading = 2131361837;
    public static final int common_install_now = 2131361839;
    public static final int common_installed = 2131361842;
    public static final int common_loading = 2131361838;
    public static final int common_refresh = 2131361841;
    public static final int common_refresh_failed = 2131361843;
    public static final int common_tip = 2131361831;
    public static final int common_uninstalled = 2131361836;
    public static final int copyright = 2131362130;
    public static final int default_set_controller_select_pic = 2131362032;
    public static final int delete_tip_title = 2131362002;
    /**
     * The dockbar_dock_* entries and dockbar_allow run 2131361896 to 2131361900 in the order dial,
     * contacts, browser, sms, allow; dockbar_null_intent, despite the shared prefix, is far away
     * at 2131361860.
     */
    public static final int dockbar_allow = 2131361900;
    public static final int dockbar_dock_browser = 2131361898;
    public static final int dockbar_dock_contacts = 2131361897;
    public static final int dockbar_dock_dial = 2131361896;
    public static final int dockbar_dock_sms = 2131361899;
    public static final int dockbar_null_intent = 2131361860;
    /**
     * The 19 download_* entries cover every value from 2131361929 to 2131361947 once each;
     * download_manage holds the lowest and download_notify_click_and_look the highest, and
     * main_dock_drawer_myphone takes 2131361928 just below them.
     */
    public static final int download_delete_msg = 2131361933;
    public static final int download_delete_title = 2131361932;
    public static final int download_finished = 2131361931;
    public static final int download_install_error = 2131361935;
    public static final int download_manage = 2131361929;
    public static final int download_manage_clear = 2131361930;
    public static final int download_notify_click_and_look = 2131361947;
    public static final int download_notify_error = 2131361945;
    public static final int download_notify_failed = 2131361939;
    public static final int download_notify_failed_sdcard_noexist = 2131361940;
    public static final int download_notify_finish = 2131361941;
    public static final int download_notify_finished = 2131361946;
    public static final int download_notify_in_queue = 2131361944;
    public static final int download_notify_installed = 2131361942;
    public static final int download_notify_start = 2131361937;
    public static final int download_notify_stop = 2131361938;
    public static final int download_notify_task = 2131361943;
    public static final int download_task_clear = 2131361934;
    public static final int download_waiting = 2131361936;
    public static final int downloadmanager_apply = 2131361970;
    public static final int downloadmanager_inuse = 2131361973;
    public static final int downloadmanager_preview = 2131361971;
    public static final int downloadmanager_unzip = 2131361972;
    public static final int edit_lock_toast_lock = 2131361895;
    public static final int file_browser_dialog_file_select = 2131362033;
    public static final int finish_text = 2131362102;
    public static final int flurry_id = 2131362136;
    public static final int folder_drag_out_error = 2131361861;
    public static final int frame_listview_catch_limit = 2131362044;
    public static final int frame_listview_choose_title = 2131362043;
    public static final int frame_listview_data_init_error = 2131362041;
    public static final int frame_listview_data_init_null = 2131362042;
    public static final int frame_viewfacotry_data_load_text = 2131361866;
    public static final int frame_viewfacotry_download_null = 2131361868;
    public static final int frame_viewfacotry_err_info_text = 2131361865;
    public static final int frame_viewfacotry_net_break_btn = 2131361871;
    public static final int frame_viewfacotry_net_break_text = 2131361870;
    public static final int frame_viewfacotry_net_slowly_reflesh_btn = 2131361874;
    public static final int frame_viewfacotry_net_slowly_text = 2131361869;
    public static final int frame_viewfacotry_search_null = 2131361867;
    public static final int frame_viewfacotry_show_netsetting_err = 2131361872;
    public static final int frame_viewfactory_cancle = 2131361878;
    public static final int frame_viewfactory_del_error_widget_1 = 2131361880;
    public static final int frame_viewfactory_del_error_widget_2 = 2131361881;
    public static final int frame_viewfactory_dialog_title = 2131361873;
    public static final int frame_viewfactory_err_content_downgrade = 2131361884;
    public static final int frame_viewfactory_err_content_text = 2131361876;
    public static final int frame_viewfactory_err_content_text_widget = 2131361883;
    public static final int frame_viewfactory_err_content_upgrade = 2131361885;
    public static final int frame_viewfactory_err_title = 2131361875;
    public static final int frame_viewfactory_next_time = 2131361887;
    public static final int frame_viewfactory_restore = 2131361882;
    public static final int frame_viewfactory_send_failed = 2131361879;
    public static final int frame_viewfactory_tell_us = 2131361877;
    public static final int frame_viewfactory_upgrade_now = 2131361886;
    public static final int gadget_error_text = 2131361889;
    public static final int hint_installing = 2131361974;
    public static final int hint_sdcard_available = 2131361901;
    public static final int index_wrong_time_msg = 2131362123;
    public static final int install = 2131362131;
    /**
     * launcher_pid, launcher_appkey and launcher_pkg_name hold 2131361902 to 2131361904, and the
     * pkg_* entries and theme_app_select_activity continue the run up to 2131361908, just below
     * INTENT_CURRENT_THEME_INFO at 2131361909.
     */
    public static final int launcher_appkey = 2131361903;
    public static final int launcher_pid = 2131361902;
    public static final int launcher_pkg_name = 2131361904;
    public static final int loadingTxt = 2131362128;
    /**
     * The 16 loadingview_text_* values are consecutive, so loadingview_text_n equals 2131362044 +
     * n for n from 1 to 16: text_1 is 2131362045 and text_10 is 2131362054. They are declared as
     * 1, 10 to 16, then 2 to 9, because the name sort compares digits as characters.
     */
    public static final int loadingview_text_1 = 2131362045;
    public static final int loadingview_text_10 = 2131362054;
    public static final int loadingview_text_11 = 2131362055;
    public static final int loadingview_text_12 = 2131362056;
    public static final int loadingview_text_13 = 2131362057;
    public static final int loadingview_text_14 = 2131362058;
    public static final int loadingview_text_15 = 2131362059;
    public static final int loadingview_text_16 = 2131362060;
    public static final int loadingview_text_2 = 2131362046;
    public static final int loadingview_text_3 = 2131362047;
    public static final int loadingview_text_4 = 2131362048;
    public static final int loadingview_text_5 = 2131362049;
    public static final int loadingview_text_6 = 2131362050;
    public static final int loadingview_text_7 = 2131362051;
    public static final int loadingview_text_8 = 2131362052;
    public static final int loadingview_text_9 = 2131362053;
    public static final int main_desktop_menu = 2131361967;
    public static final int main_dock_drawer_myphone = 2131361928;
    public static final int main_dock_notification_disable_hint = 2131361851;
    public static final int message_preview_cannot_delete_screen = 2131361890;
    public static final int message_preview_delete_screen = 2131361858;
    public static final int message_preview_delete_screen_not_allow = 2131361894;
    public static final int message_preview_fail_drag_to_screen = 2131361893;
    public static final int message_preview_out_of_screen = 2131361892;
    public static final int message_preview_set_default_screen = 2131361891;
    public static final int mybattery_clean_lock_title = 2131362004;
    public static final int mybattery_time_picker_title = 2131362016;
    public static final int mycleaner_clean_finish_text = 2131362005;
    public static final int mycleaner_memory_depth_clean = 2131362008;
    public static final int mycleaner_no_data_clean = 2131362006;
    public static final int mycleaner_no_data_selected = 2131362007;
    public static final int mycleaner_title = 2131362009;
    public static final int mycleaner_title_name = 2131361987;
    public static final int myfile_err_text = 2131362012;
    public static final int myfile_music = 2131362020;
    public static final int myfile_photo = 2131362019;
    public static final int myfile_photo_nofound = 2131362018;
    public static final int myfile_video = 2131362021;
    public static final int myflow_monitoring = 2131362010;
    public static final int myhone_backup_edit = 2131362013;
    public static final int myphone_about = 2131361975;
    public static final int myphone_app_store = 2131361986;
    public static final int myphone_application = 2131361979;
    public static final int myphone_backup = 2131361983;
    public static final int myphone_delete = 2131362015;
    public static final int myphone_download_parse = 2131361990;
    public static final int myphone_hint_loading = 2131361992;
    public static final int myphone_myapk = 2131361985;
    public static final int myphone_power = 2131361976;
    public static final int myphone_ring = 2131361978;
    public static final int myphone_root_fail_desc = 2131361864;
    public static final int myphone_root_fail_title = 2131361863;
    public static final int myphone_running = 2131361982;
    public static final int myphone_safecenter = 2131361984;
    public static final int myphone_sd = 2131361980;
    public static final int myphone_sd_isnot_exsit_text = 2131361989;
    public static final int myphone_sd_isnot_exsit_title = 2131361988;
    public static final int myphone_store = 2131361981;
    public static final int myphone_wallpaper = 2131361977;
    public static final int myphone_wallpaper_set_success = 2131361997;
    public static final int no = 2131362108;
    public static final int no_net_to_local_text = 2131362141;
    public static final int none_city_data_hint = 2131362119;
    public static final int now_weather_info = 2131362109;
    public static final int ok = 2131362105;
    public static final int out_of_space = 2131361852;
    public static final int panda_widget_confirm_install = 2131362039;
    public static final int panda_widget_flashlight = 2131362038;
    public static final int panda_widget_offscreen = 2131362037;
    /**
     * Each permlab_* value is one below its permdesc_* partner: permlab_install_shortcut is
     * 2131362023 and permdesc_install_shortcut 2131362024, and the uninstall, read and write pairs
     * continue up to 2131362030, giving eight adjacent IDs for four label and description pairs.
     */
    public static final int permdesc_install_shortcut = 2131362024;
    public static final int permdesc_read_settings = 2131362028;
    public static final int permdesc_uninstall_shortcut = 2131362026;
    public static final int permdesc_write_settings = 2131362030;
    public static final int permlab_install_shortcut = 2131362023;
    public static final int permlab_read_settings = 2131362027;
    public static final int permlab_uninstall_shortcut = 2131362025;
    public static final int permlab_write_settings = 2131362029;
    public static final int pkg_base_dir = 2131361907;
    public static final int pkg_content_uri_authority = 2131361905;
    public static final int pkg_content_uri_authority_sub = 2131361906;
    public static final int privatezone = 2131362011;
    public static final int privatezone_pretend_title_7 = 2131361995;
    public static final int provider_process = 2131362135;
    public static final int safe_notify_no_info = 2131362017;
    public static final int save_mode_suc = 2131362003;
    public static final int scene_effect_support = 2131361968;
    public static final int scene_mask_support = 2131361969;
    public static final int select_third_icons = 2131362034;
    public static final int settings_about_no_market_title = 2131361859;
    /**
     * The four settings_advanced_silent_install* entries take 2131361963 to 2131361966 in the
     * order base, request, open_now, open_failed, which differs from their declared order.
     */
    public static final int settings_advanced_silent_install = 2131361963;
    public static final int settings_advanced_silent_install_open_failed = 2131361966;
    public static final int settings_advanced_silent_install_open_now = 2131361965;
    public static final int settings_advanced_silent_install_request = 2131361964;
    public static final int shortcut_duplicate = 2131361855;
    public static final int shortcut_installed = 2131361853;
    public static final int shortcut_toolong = 2131361862;
    public static final int shortcut_uninstalled = 2131361854;
    public static final int spring_add_app_from_drawer_reset = 2131361857;
    public static final int storage_come_sdcard = 2131362001;
    public static final int storage_sd_no_found_err = 2131362000;
    public static final int tab1_select_file = 2131362031;
    /**
     * The tab_* values run 2131362124 to 2131362127 in the order weather, calendar, huli_info,
     * more, unlike the alphabetical order in which they are declared.
     */
    public static final int tab_calendar = 2131362125;
    public static final int tab_huli_info = 2131362126;
    public static final int tab_more = 2131362127;
    public static final int tab_weather = 2131362124;
    public static final int theme_app_select_activity = 2131361908;
    public static final int thenme_font_action = 2131362138;
    public static final int tomorrow = 2131362120;
    public static final int uninstallapp_no_this_appinfo = 2131361888;
    /**
     * The twelve wallpaper_* entries take every value from 2131361951 (wallpaper_editor_label) to
     * 2131361962 (wallpaper_editor_not_allow) once each.
     */
    public static final int wallpaper_apply = 2131361958;
    public static final int wallpaper_apply_loading = 2131361961;
    public static final int wallpaper_crop = 2131361959;
    public static final int wallpaper_editor = 2131361952;
    public static final int wallpaper_editor_hint = 2131361954;
    public static final int wallpaper_editor_label = 2131361951;
    public static final int wallpaper_editor_not_allow = 2131361962;
    public static final int wallpaper_editor_size = 2131361953;
    public static final int wallpaper_not_scroll = 2131361956;
    public static final int wallpaper_not_scroll_description = 2131361957;
    public static final int wallpaper_rotate = 2131361960;
    public static final int wallpaper_scroll = 2131361955;
    public static final int wifi_set = 2131361996;
    public static final int yes = 2131362107;

    /**
     * The entries from here to delete_city_hint are not kept in name order, unlike the block
     * above; their values lie between 2131362101 (sdk_app_name) and 2131362146
     * (default_skin_path), the largest value in the class. skin_path and default_skin_path are
     * distinct IDs, 2131362133 and 2131362146.
     */
    public static final int widget_process = 2131362134;
    public static final int waring_wrong_time_msg = 2131362122;
    public static final int weather_wrong_time_msg = 2131362121;
    public static final int thenme_change_action = 2131362139;
    public static final int thenme_ask_action = 2131362137;
    public static final int sp_widget_recommend_app = 2131362145;
    public static final int sort_city_hint = 2131362118;
    public static final int skin_path = 2131362133;
    public static final int sdk_app_name = 2131362101;
    public static final int localing_text = 2131362140;
    public static final int default_skin_path = 2131362146;
    public static final int delete_city_hint = 2131362117;

    /**
     * Declared alone at the end, yet its value 2131362040 lies between
     * panda_widget_confirm_install (2131362039) and frame_listview_data_init_error (2131362041),
     * so numeric neighbours can be far apart in this class.
     */
    public static final int widget_manage_panda_widget_more_parse_failed_tips = 2131362040;
}
