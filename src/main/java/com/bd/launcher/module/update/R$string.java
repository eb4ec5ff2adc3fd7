/*
 * Declares int constants whose values all start with 0x7f0a, so even upper-case names such as
 * ACTION_ASK_THEME hold a number, not text. All but two fields are compile-time constants that
 * javac inlines into readers. application_name and lc_network_error are assigned in a static block
 * and are read at run time instead. Related entries are scattered, so the numbers, not the file
 * order, show which names are adjacent.
 */
package com.bd.launcher.module.update;

public final class R$string {

		
	 	/**
	 	 * A blank final with no initializer is not a constant expression. Code reading it loads
	 	 * the field, which first initializes this class and runs the static block below. Unlike
	 	 * the other fields here, the value cannot serve as a switch case label.
	 	 */
	 	public static final int application_name;
	 	public static final int lc_network_error;

	 	static {
	 		// The static block is the only assignment of each blank final, and Java refuses to
	 		// compile if either is left unassigned or assigned twice. lc_network_error at 0x134 is
	 		// above every other value in the class; the next highest is loadingview_text_16 at
	 		// 0x10c.
	 		application_name = 0x7f0a00e6;
	 		lc_network_error = 0x7f0a0134;
	 	}
	 	
        /**
         * common_button_confirm through common_button_default take 0x00 to 0x0c in declaration
         * order, and share and search continue at 0x0d and 0x0e.
         */
        public static final int common_button_confirm = 0x7f0a0000;
        public static final int common_button_cancel = 0x7f0a0001;
        public static final int common_button_apply = 0x7f0a0002;
        public static final int common_button_return = 0x7f0a0003;
        public static final int common_button_preview = 0x7f0a0004;
      
        public static final int common_button_download_more = 0x7f0a0005;
        public static final int common_button_download_skin = 0x7f0a0006;
        public static final int common_button_download = 0x7f0a0007;
        public static final int common_button_downloading=0x7f0a0008;
        public static final int common_button_save = 0x7f0a0009;
        public static final int common_button_discard = 0x7f0a000a;
        public static final int common_button_back_to_home = 0x7f0a000b;
        public static final int common_button_default = 0x7f0a000c;
        
        public static final int common_button_share = 0x7f0a000d;
         
        public static final int common_button_search = 0x7f0a000e;
        /**
         * Here the file order departs from the values: add 0x11 and addto 0x12 come before commit
         * 0x10 and view_detail 0x0f, after which edit resumes the run at 0x13.
         */
        public static final int common_button_add = 0x7f0a0011;
        public static final int common_button_addto = 0x7f0a0012;
        public static final int common_button_commit = 0x7f0a0010;
        public static final int common_button_view_detail = 0x7f0a000f;
        public static final int common_button_edit = 0x7f0a0013;
        public static final int common_button_delete = 0x7f0a0014;
        public static final int common_button_modify = 0x7f0a0015;
        public static final int common_button_set = 0x7f0a0016;
        public static final int common_button_update = 0x7f0a0017;
        public static final int common_button_uninstall = 0x7f0a0018;
        public static final int common_button_install = 0x7f0a0019;
        
        public static final int common_button_redownload = 0x7f0a001a;
        public static final int common_button_refresh = 0x7f0a001b;
        public static final int common_button_manager = 0x7f0a001c;
        public static final int common_button_enabled = 0x7f0a001d;
        public static final int common_button_closed = 0x7f0a001e;
        public static final int common_button_close = 0x7f0a001f;
        public static final int common_checkbox_not_alert = 0x7f0a0020;
        public static final int common_button_i_know = 0x7f0a0021;
        public static final int common_button_continue = 0x7f0a0022;
        /**
         * complate is 0x24 and recover 0x23, swapped relative to file order, and editable
         * continues at 0x25.
         */
        public static final int common_button_complate = 0x7f0a0024;
        public static final int common_button_recover = 0x7f0a0023;
        public static final int common_button_editable = 0x7f0a0025;
        public static final int common_button_clear = 0x7f0a0026;
        public static final int common_tip = 0x7f0a0027;
        public static final int common_alert = 0x7f0a0028;
        
        /**
         * These eighteen lines run from 0x29 to 0x3a without a gap, ending with
         * common_button_used.
         */
        public static final int common_download_success = 0x7f0a0029;
        public static final int common_download_ended = 0x7f0a002a;
        public static final int common_download_failed = 0x7f0a002b;
        public static final int common_uninstalled = 0x7f0a002c;
        public static final int common_downloading = 0x7f0a002d;
        public static final int common_loading = 0x7f0a002e;
        public static final int common_install_now = 0x7f0a002f;
        public static final int common_download_now = 0x7f0a0030;
        public static final int common_refresh = 0x7f0a0031;
        public static final int common_installed = 0x7f0a0032;
        public static final int common_refresh_failed = 0x7f0a0033;
        public static final int common_button_enter = 0x7f0a0034;
        public static final int common_button_open_now = 0x7f0a0035;
        public static final int common_button_use_now = 0x7f0a0036;
        public static final int common_button_restart_now = 0x7f0a0037;
        public static final int common_button_open = 0x7f0a0038;
        public static final int common_button_use = 0x7f0a0039;
        public static final int common_button_used = 0x7f0a003a;
        
        public static final int myphone_root_fail_title = 0x7f0a0047;
        public static final int myphone_root_fail_desc = 0x7f0a0048;
        
        /**
         * These twelve entries, through message_preview_delete_screen, cover 0x3b to 0x46 exactly
         * once but in scrambled order; for example, out_of_space 0x3c is declared after
         * shortcut_installed 0x3d. The two myphone_root_fail strings above continue at 0x47 and
         * 0x48.
         */
        public static final int shortcut_uninstalled = 0x7f0a003e;
        public static final int shortcut_installed = 0x7f0a003d;
        public static final int out_of_space = 0x7f0a003c;
        public static final int spring_add_app_from_drawer_reset = 0x7f0a0041;
        public static final int settings_about_no_market_title = 0x7f0a0043;
        public static final int folder_drag_out_error = 0x7f0a0045;
        public static final int shortcut_toolong = 0x7f0a0046;
        public static final int shortcut_duplicate = 0x7f0a003f;
        public static final int activity_not_found = 0x7f0a0040;
    
        public static final int main_dock_notification_disable_hint = 0x7f0a003b;
    
        public static final int dockbar_null_intent = 0x7f0a0044;

        public static final int message_preview_delete_screen = 0x7f0a0042;
        /**
         * The remaining message_preview entries jump to 0x62 to 0x66, after gadget_error_text at
         * 0x61 and before edit_lock_toast_lock at 0x67.
         */
        public static final int message_preview_cannot_delete_screen = 0x7f0a0062;
        public static final int message_preview_set_default_screen = 0x7f0a0063;
        public static final int message_preview_out_of_screen = 0x7f0a0064;
        public static final int message_preview_fail_drag_to_screen = 0x7f0a0065;
        public static final int message_preview_delete_screen_not_allow = 0x7f0a0066;

        /**
         * The frame viewfactory strings run from 0x49 to 0x5f in declaration order. 0x60 belongs
         * to uninstallapp_no_this_appinfo much further down, and gadget_error_text follows at
         * 0x61.
         */
        public static final int frame_viewfacotry_err_info_text = 0x7f0a0049;
        public static final int frame_viewfacotry_data_load_text = 0x7f0a004a;
        public static final int frame_viewfacotry_search_null = 0x7f0a004b;
        public static final int frame_viewfacotry_download_null = 0x7f0a004c;
        public static final int frame_viewfacotry_net_slowly_text = 0x7f0a004d;
        public static final int frame_viewfacotry_net_break_text = 0x7f0a004e;
        public static final int frame_viewfacotry_net_break_btn = 0x7f0a004f;
        public static final int frame_viewfacotry_show_netsetting_err = 0x7f0a0050;
        public static final int frame_viewfactory_dialog_title = 0x7f0a0051;
        public static final int frame_viewfacotry_net_slowly_reflesh_btn = 0x7f0a0052;
        public static final int frame_viewfactory_err_title = 0x7f0a0053;
        public static final int frame_viewfactory_err_content_text = 0x7f0a0054;
        public static final int frame_viewfactory_tell_us = 0x7f0a0055;
        public static final int frame_viewfactory_cancle = 0x7f0a0056;
        public static final int frame_viewfactory_send_failed = 0x7f0a0057;
        public static final int frame_viewfactory_del_error_widget_1 = 0x7f0a0058;
        public static final int frame_viewfactory_del_error_widget_2 = 0x7f0a0059;
        public static final int frame_viewfactory_restore = 0x7f0a005a;
        public static final int frame_viewfactory_err_content_text_widget = 0x7f0a005b;
        public static final int frame_viewfactory_err_content_downgrade = 0x7f0a005c;
        public static final int frame_viewfactory_err_content_upgrade = 0x7f0a005d;
        public static final int frame_viewfactory_upgrade_now = 0x7f0a005e;
        public static final int frame_viewfactory_next_time = 0x7f0a005f;
        public static final int gadget_error_text = 0x7f0a0061;
        
        /**
         * The dockbar strings and hint_sdcard_available fill 0x68 to 0x6d, just after
         * edit_lock_toast_lock at 0x67.
         */
        public static final int dockbar_dock_dial = 0x7f0a0068;
        public static final int dockbar_dock_contacts = 0x7f0a0069;
        public static final int dockbar_dock_browser = 0x7f0a006a;
        public static final int dockbar_dock_sms = 0x7f0a006b;
        public static final int dockbar_allow = 0x7f0a006c;
        public static final int hint_sdcard_available = 0x7f0a006d;

        /**
         * launcher_pid and launcher_appkey take 0x6e and 0x6f. The next value, 0x70, is
         * launcher_pkg_name, declared as the last field of the class, and
         * pkg_content_uri_authority resumes at 0x71.
         */
        public static final int launcher_pid = 0x7f0a006e;
        public static final int launcher_appkey = 0x7f0a006f;

        public static final int pkg_content_uri_authority = 0x7f0a0071;
        public static final int pkg_content_uri_authority_sub = 0x7f0a0072;
        public static final int pkg_base_dir = 0x7f0a0073;

        /**
         * These three run backwards: ACTION_ASK_THEME 0x76, INTENT_CURRENT_THEME_INFO 0x75,
         * theme_app_select_activity 0x74.
         */
        public static final int ACTION_ASK_THEME = 0x7f0a0076;
        public static final int INTENT_CURRENT_THEME_INFO = 0x7f0a0075;
        public static final int theme_app_select_activity = 0x7f0a0074;

        /**
         * INTENT_PANDASPACE_INSTALL_THEME through ACTION_STOP_FLASH_SWAP_WALLPAPER take 0x77 to
         * 0x7f in order. The next two lines continue at 0x80 and 0x81, and the upper-case block
         * after them runs 0x82 to 0x87.
         */
        public static final int INTENT_PANDASPACE_INSTALL_THEME = 0x7f0a0077;
        public static final int ACTION_CHANGE_FOLDER_STYLE = 0x7f0a0078;
        public static final int MOVE_HOME_ACTION = 0x7f0a0079;
        public static final int APPLY_OLD_THEME_ACTION = 0x7f0a007a;
        public static final int SOFT_UPGRADE_ACTION = 0x7f0a007b;
        public static final int ACTION_REFRESH_SEARCH_WIDGET_UI = 0x7f0a007c;
        public static final int ACTION_INTERNAL_INSTALL_SHORTCUT = 0x7f0a007d;
        public static final int ACTION_REFRESH_DYNAMIC_ICON = 0x7f0a007e;
        public static final int ACTION_STOP_FLASH_SWAP_WALLPAPER = 0x7f0a007f;

        public static final int ACTION_DAILY_HOT_NEWS_CHANGE = 0x7f0a0080;
        public static final int APP_STORE_HINT_FILTER = 0x7f0a0081;

        public static final int APP_HINT_FILTER = 0x7f0a0082;
        public static final int REFRESH_ICON_ACTION = 0x7f0a0083;
        public static final int LAUNCHER_UI_REFRESH_ACTION = 0x7f0a0084;
        public static final int INTENT_THEME_LIST_REFRESH = 0x7f0a0085;
        public static final int ACTION_INSTALL_THEME_SERIES_SUCCESS = 0x7f0a0086;
        public static final int ACTION_INSTALL_THEME_SERIES_FAIL = 0x7f0a0087;

        /**
         * The download strings run 0x89 to 0x9a in file order; 0x88 just before them is
         * main_dock_drawer_myphone, declared among the myphone entries.
         */
        public static final int download_manage = 0x7f0a0089;
        public static final int download_manage_clear = 0x7f0a008a;
        public static final int download_finished = 0x7f0a008b;
        public static final int download_delete_title = 0x7f0a008c;
        public static final int download_delete_msg = 0x7f0a008d;
        public static final int download_task_clear = 0x7f0a008e;
        public static final int download_install_error = 0x7f0a008f;
        public static final int download_waiting = 0x7f0a0090;
        public static final int download_notify_start = 0x7f0a0091;
        public static final int download_notify_stop = 0x7f0a0092;
        public static final int download_notify_failed = 0x7f0a0093;
        public static final int download_notify_failed_sdcard_noexist = 0x7f0a0094;
        public static final int download_notify_finish = 0x7f0a0095;
        public static final int download_notify_installed = 0x7f0a0096;
        public static final int download_notify_task = 0x7f0a0097;
        public static final int download_notify_in_queue = 0x7f0a0098;
        public static final int download_notify_error = 0x7f0a0099;
        public static final int download_notify_finished = 0x7f0a009a;
    
        public static final int download_notify_click_and_look = 0x7f0a009b;
        
        /**
         * installing 0x9d and install_failed 0x9e are declared before app_installed_run_tip at
         * 0x9c, which follows download_notify_click_and_look at 0x9b.
         */
        public static final int app_market_installing = 0x7f0a009d;
        public static final int app_market_install_failed = 0x7f0a009e;
        public static final int app_market_app_installed_run_tip = 0x7f0a009c;

        /**
         * The upper-case wallpaper literals continue the sequence from 0x9f to 0xa9, and the
         * lower-case lines after them pick up at 0xaa.
         */
        public static final int wallpaper_editor_label = 0x7F0A009F;
        public static final int wallpaper_editor=0x7F0A00A0;
        public static final int wallpaper_editor_size=0x7F0A00A1;
        public static final int wallpaper_editor_hint=0x7F0A00A2;
        public static final int wallpaper_scroll=0x7F0A00A3;
        public static final int wallpaper_not_scroll=0x7F0A00A4;
        public static final int wallpaper_not_scroll_description=0x7F0A00A5;
        public static final int wallpaper_apply=0x7F0A00A6;
        public static final int wallpaper_crop=0x7F0A00A7;
        public static final int wallpaper_rotate=0x7F0A00A8;
        public static final int wallpaper_apply_loading=0x7F0A00A9;
    
        public static final int wallpaper_editor_not_allow=0x7f0a00aa;
        /**
         * The silent-install strings take 0xab to 0xae, after wallpaper_editor_not_allow at 0xaa,
         * and main_desktop_menu continues at 0xaf.
         */
        public static final int settings_advanced_silent_install=0x7f0a00ab;
        public static final int settings_advanced_silent_install_request=0x7f0a00ac;
        public static final int settings_advanced_silent_install_open_now=0x7f0a00ad;
        public static final int settings_advanced_silent_install_open_failed=0x7f0a00ae;

        public static final int main_desktop_menu=0x7f0a00af;
        public static final int scene_effect_support=0x7f0a00b0;
        public static final int scene_mask_support=0x7f0a00b1;

        /**
         * The downloadmanager and hint_installing strings run 0xb2 to 0xb6; 0xb7 is myphone_about
         * in the main-screen group.
         */
        public static final int downloadmanager_apply = 0x7f0a00b2;
        public static final int downloadmanager_preview = 0x7f0a00b3;
        public static final int downloadmanager_unzip = 0x7f0a00b4;
        public static final int downloadmanager_inuse = 0x7f0a00b5;
        public static final int hint_installing = 0x7f0a00b6;
        
        /**
         * apprunning_lock_btn at 0xc7 sits inside the 0xb7 to 0xcf range, which the myphone and
         * apprunning entries declared below fill completely in mixed order.
         */
        public static final int apprunning_lock_btn = 0x7f0a00c7;
   
        /**
         * The four myfile strings take 0xe2 to 0xe5, ending just below application_name at 0xe6.
         */
        public static final int myfile_photo_nofound =0x7f0a00e2;
        public static final int myfile_photo =0x7f0a00e3;
        public static final int myfile_music =0x7f0a00e4;
        public static final int myfile_video =0x7f0a00e5;
        
        /**
         * These four use 0xda, 0xdd, 0xdc and 0xd0, inside the 0xd0 to 0xe1 band that the battery,
         * cleaner, delete-tip and privatezone entries fill without a gap.
         */
        public static final int myflow_monitoring =0x7f0a00da;
        public static final int myhone_backup_edit =0x7f0a00dd;
        public static final int myfile_err_text =0x7f0a00dc;
        public static final int storage_sd_no_found_err =0x7f0a00d0;
        
        /** battery*/
        public static final int mybattery_clean_lock_title =0x7f0a00d4;
        public static final int save_mode_suc =0x7f0a00d3;
        
     
        public static final int main_dock_drawer_myphone=0x7f0a0088; 
      
        public static final int mycleaner_no_data_clean =0x7f0a00d6;
        public static final int mycleaner_no_data_selected =0x7f0a00d7;
        public static final int mycleaner_memory_depth_clean =0x7f0a00d8;
        public static final int mycleaner_title = 0x7f0a00d9;
        public static final int mycleaner_clean_finish_text = 0x7f0a00d5;
      
        public static final int storage_come_sdcard = 0x7f0a00d1;
    
        public static final int delete_tip_title = 0x7f0a00d2;
      
        /**
         * These twelve lines mix several families and run 0xcb, 0xcc, 0xca, 0xce, 0xcf, 0xc3 to
         * 0xc6, 0xc8, 0xcd and 0xc9 in file order; the myphone main-screen group below supplies
         * 0xb7 to 0xc2.
         */
        public static final int privatezone_pretend_title_7=0x7f0a00cb;
        public static final int wifi_set=0x7f0a00cc;
        public static final int apprunning_first_force_notify_static = 0x7f0a00ca;
        public static final int apprunning_first_force_notify_btn = 0x7f0a00ce;
        public static final int apprunning_first_force_notify_title = 0x7f0a00cf;
        public static final int mycleaner_title_name=0x7f0a00c3;
        public static final int myphone_sd_isnot_exsit_title=0x7f0a00c4;
        public static final int myphone_sd_isnot_exsit_text=0x7f0a00c5;
        public static final int myphone_download_parse=0x7f0a00c6;
        public static final int myphone_hint_loading=0x7f0a00c8;
        public static final int myphone_wallpaper_set_success=0x7f0a00cd;
        /**
         * app_name, 0xc9, is a different field with a different value from application_name, 0xe6,
         * which is set in the static block.
         */
        public static final int app_name=0x7f0a00c9;
        
        
        // scren edit mode
        public static final int edit_lock_toast_lock = 0x7F0A0067;
        
        /**
         * uninstallapp_no_this_appinfo is 0x60, the one value between the frame viewfactory run
         * ending at 0x5f and gadget_error_text at 0x61.
         */
        public static final int uninstallapp_no_this_appinfo =0x7f0a0060;
        
        public static final int mybattery_time_picker_title =0x7f0a00e0;
        public static final int myphone_delete =0x7f0a00df;
        public static final int appinfo_cancel_btn_text =0x7f0a00de;
        public static final int safe_notify_no_info =0x7f0a00e1;
        
        /** 主界面*/
        public static final int myphone_application = 0x7f0a00bb;
        /**
         * The main-screen names are declared in an order unrelated to their values, which fill
         * 0xb7 to 0xc2; for example, myphone_about, third in the list, holds the lowest value,
         * 0xb7.
         */
        public static final int myphone_ring = 0x7f0a00ba;
        public static final int myphone_about = 0x7f0a00b7;
        public static final int myphone_myapk = 0x7f0a00c1;
        public static final int myphone_safecenter = 0x7f0a00c0;
        public static final int myphone_running = 0x7f0a00be;
        public static final int myphone_backup = 0x7f0a00bf;
        public static final int myphone_sd = 0x7f0a00bc;
        public static final int myphone_store = 0x7f0a00bd;
        public static final int myphone_power = 0x7f0a00b8;
        public static final int myphone_wallpaper = 0x7f0a00b9;
        public static final int myphone_app_store = 0x7f0a00c2;

        /**
         * tab1_select_file through app_pid run 0xef to 0xf4, right after the permission strings,
         * and the panda widget strings continue at 0xf5.
         */
        public static final int tab1_select_file = 0x7f0a00ef;
        public static final int default_set_controller_select_pic = 0x7f0a00f0;
        public static final int file_browser_dialog_file_select = 0x7f0a00f1;
        public static final int select_third_icons = 0x7f0a00f2;
        public static final int app_chl = 0x7f0a00f3;
        public static final int app_pid = 0x7f0a00f4;

        public static final int privatezone = 0x7f0a00db;

        /**
         * The eight permission strings alternate lab and desc over 0xe7 to 0xee, right after
         * application_name at 0xe6.
         */
        public static final int permlab_install_shortcut = 0x7f0a00e7;
        public static final int permdesc_install_shortcut = 0x7f0a00e8;
        public static final int permlab_uninstall_shortcut = 0x7f0a00e9;
        public static final int permdesc_uninstall_shortcut = 0x7f0a00ea;
        public static final int permlab_read_settings = 0x7f0a00eb;
        public static final int permdesc_read_settings = 0x7f0a00ec;
        public static final int permlab_write_settings = 0x7f0a00ed;
        public static final int permdesc_write_settings = 0x7f0a00ee;

        public static final int panda_widget_offscreen = 0x7f0a00f5;
        public static final int panda_widget_flashlight = 0x7f0a00f6;
        public static final int panda_widget_confirm_install = 0x7f0a00f7;
        public static final int widget_manage_panda_widget_more_parse_failed_tips = 0x7f0a00f8;

        /**
         * The frame_listview strings take 0xf9 to 0xfc, and loadingview_text_1 continues at 0xfd.
         */
        public static final int frame_listview_data_init_error = 0x7f0a00f9;
        public static final int frame_listview_data_init_null = 0x7f0a00fa;
        public static final int frame_listview_choose_title = 0x7f0a00fb;
        public static final int frame_listview_catch_limit = 0x7f0a00fc;

        /**
         * The sixteen loadingview_text entries run 0xfd to 0x10c, one per suffix, so
         * loadingview_text_n is 0xfc plus n; for example, text_16 is 0xfc + 16 = 0x10c.
         */
        public static final int loadingview_text_1 = 0x7f0a00fd;
        public static final int loadingview_text_2 = 0x7f0a00fe;
        public static final int loadingview_text_3 = 0x7f0a00ff;
        public static final int loadingview_text_4 = 0x7f0a0100;
        public static final int loadingview_text_5 = 0x7f0a0101;
        public static final int loadingview_text_6 = 0x7f0a0102;
        public static final int loadingview_text_7 = 0x7f0a0103;
        public static final int loadingview_text_8 = 0x7f0a0104;
        public static final int loadingview_text_9 = 0x7f0a0105;
        public static final int loadingview_text_10 = 0x7f0a0106;
        public static final int loadingview_text_11 = 0x7f0a0107;
        public static final int loadingview_text_12 = 0x7f0a0108;
        public static final int loadingview_text_13 = 0x7f0a0109;
        public static final int loadingview_text_14 = 0x7f0a010a;
        public static final int loadingview_text_15 = 0x7f0a010b;
        public static final int loadingview_text_16 = 0x7f0a010c;

        /**
         * launcher_pkg_name is 0x70, filling the value between launcher_appkey at 0x6f and
         * pkg_content_uri_authority at 0x71 even though it is declared last.
         */
        public static final int launcher_pkg_name = 0x7f0a0070;
}
