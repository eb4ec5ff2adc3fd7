/*
 * Declares int constants whose values all start with 0x7f02 and differ in the low 16 bits; the
 * literals mix 0x, 0X and upper-case hex digits, which Java reads identically. Entries are grouped
 * by topic rather than by value, so one run of numbers is often split across distant lines.
 * Several statements declare more than one name or wrap the name onto a second line. Every field
 * is a compile-time constant that javac inlines into the classes that read it, so a changed value
 * takes effect there only after they are recompiled.
 */
package com.bd.launcher.module.update;

public final class R$drawable {
        public static final int app_choose_bottom_background = 0x7f02000b;

        /**
         * app_choose_bottom_background at 0x0b and the lines from here to
         * app_choose_top_background reach 0x18 but skip 0x11 and 0x15. Those two values belong to
         * app_choose_l_btn_ex and app_choose_r_btn_ex further down, while
         * app_choose_top_background_new at 0x19 and app_choose_vertical_line at 0x1a extend the
         * run.
         */
        public static final int app_choose_btn = 0x7f02000c;
        public static final int app_choose_btn_normal = 0x7f02000d;
        public static final int app_choose_btn_pressed = 0x7f02000e;
        public static final int app_choose_l_btn = 0x7f02000f;
        public static final int app_choose_l_btn_disable = 0x7f020010;
        public static final int app_choose_l_btn_normal = 0x7f020012;
        public static final int app_choose_l_btn_pressed = 0x7f020013;
        public static final int app_choose_r_btn = 0x7f020014;
        public static final int app_choose_r_btn_normal = 0x7f020016;
        public static final int app_choose_r_btn_pressed = 0x7f020017;
        public static final int app_choose_top_background = 0x7f020018;

        /**
         * download_progressbar_style at 0xec is the first of eight consecutive values, 0xec to
         * 0xf3. The other seven are the downloadmanager icon and setting-button entries declared
         * much later.
         */
        public static final int download_progressbar_style = 0x7f0200ec;
        
        //remove drawer remove folder button
        public static final int drawer_remove_folder_normal_btn=0x7f020117;
        public static final int drawer_remove_folder_pressed_btn=0x7f020118;
        public static final int app_choose_r_btn_ex = 0x7f020015;
        public static final int app_choose_top_background_new = 0x7f020019;
        
        public static final int divider_horizontal_bright = 0x7f0200d5;

        public static final int focused_application_background = 0x7f02018a;
        public static final int pressed_application_background = 0x7f020354;
        
        /**
         * This declaration and the next each break after the type and put the name on a
         * continuation line, which Java reads as one statement. Their values, 0x61a and 0x619,
         * belong to the high band listed near the end.
         */
        public static final int
        	transparent_background = 0x7f02061a;
        public static final int
        	translucent_background = 0x7f020619;
        
        public static final int icon_background_focused = 0x7f0201d3;
        public static final int icon_bg_selector = 0x7f0201d4;
        public static final int drawer_item_background_focused = 0x7f0200fd;
        
        public static final int drawer_selector = 0x7f02011b;
        
        /** 抽屉的分页
         */
        public static final int drawer_lightbar_normal = 0x7f0200ff;
        /**
         * drawer_lightbar_checked holds 0xfe, one below drawer_lightbar_normal's 0xff just above,
         * and drawer_item_background_focused fills 0xfd. The three are consecutive even though
         * they are declared in a different order.
         */
        public static final int drawer_lightbar_checked = 0x7f0200fe;
        public static final int drawer_new_installed_flag=0x7f020115;
        
        public static final int textbox_input = 0x7f020440;
        public static final int textbox_inputselected = 0x7f020441;
        
        /**
         * The seven shortcut_menu entries occupy 0x411 to 0x417 in shuffled order: center 0x411,
         * left 0x412, right 0x413, top_center 0x414, top_left 0x415, top_right 0x416 and
         * shortcut_selector 0x417.
         */
        public static final int shortcut_menu_top_left=0x7f020415;
        public static final int shortcut_menu_top_center=0x7f020414;
        public static final int shortcut_menu_top_right=0x7f020416;
        public static final int shortcut_menu_left=0x7f020412;
        public static final int shortcut_menu_right=0x7f020413;
        public static final int shortcut_menu_center=0x7f020411;
        public static final int shortcut_selector=0x7f020417;
        
        public static final int common_middler_bg = 0x7f0200c5;
        public static final int common_middler_bg_prressed = 0x7f0200c6;
        public static final int common_middler_bg_selector = 0x7f0200c7;
        public static final int folder_name_input_edit_bg = 0x7f0201ab;

        public static final int delete_zone_bg = 0x7f0200d1;
        
        /**
         * checked is 0x07c, while unchecked is far away at 0x4f1, between trashcan_hover 0x4f0 and
         * uninstall_zone 0x4f2. The checkbox_checked and checkbox_unchecked pair below uses 0x079
         * and 0x07b instead.
         */
        public static final int checked= 0x7f02007c;
        public static final int unchecked = 0x7f0204f1;
        public static final int delete_zone_selector = 0x7f0200d2;
        
        public static final int app_choose_vertical_line = 0x7f02001a;
        public static final int checkbox_checked = 0x7f020079;
        public static final int checkbox_unchecked = 0x7f02007b;

        public static final int preference_divline = 0x7f02034c;

        public static final int remove_folder_normal_btn = 0x7f020396;
        public static final int remove_folder_pressed_btn = 0x7f020397;
        public static final int pre_more_button = 0x7f020345;
        public static final int common_menu_seperator_line = 0x7f0200c4;
     
        public static final int dxcheckbox_selector = 0x7f02012c;
        
        public static final int new_installed_flag = 0x7f0202cf;
        public static final int new_label_red = 0x7f0202d0;
        /**
         * One statement declares three names, each with its own initializer, so all three are
         * public static final int like their neighbors; their values 0x198 to 0x19a are
         * consecutive.
         */
        public static final int 
        	folder_clear_name_normal = 0x7f020198,
        	folder_clear_name_pressed = 0x7f020199,
        	folder_clear_name_selector = 0x7f02019a;
        
        public static final int app_notice_bg=0x7f020020;
        // 屏幕编辑模式
        public static final int edit_screen_add_btn = 0x7f02015b,
        						edit_screen_del_btn = 0x7f02015d,
        						edit_screen_bg = 0x7f02015c,
        						edit_screen_full_bg = 0x7f02015e;

    
        public static final int frame_viewpager_tab_popup_bg = 0x7f0201b2;
        public static final int common_checkbox_bg_pressed = 0x7f0200b3;

        /**
         * The eleven preview entries run without a gap from 0x356 to 0x360 in declaration order,
         * so each line is the previous plus one; for example, preview_del_btn at 0x35b is five
         * above preview_add_btn.
         */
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
        
        /** 拖拽图片
         */
        public static final int trashcan = 0x7f0204ef;
        public static final int trashcan_hover = 0x7f0204f0;
        /**
         * uninstall_zone is 0x4f2 rather than 0x4f1, since 0x4f1 belongs to unchecked. The
         * uninstall entries then run to 0x4f4, and update_red_dot takes 0x4f5.
         */
        public static final int uninstall_zone = 0x7f0204f2;
        public static final int uninstall_zone_hover = 0x7f0204f3;
        public static final int uninstall_zone_selector = 0x7f0204f4;
        public static final int searchbox_bg_main = 0x7f0203d9;
        public static final int searchbox_btn_bottombar_clicked = 0x7f0203dc;
        public static final int searchbox_btn_bottombar_normal = 0x7f0203dd;
        public static final int searchbox_btn_bottombar_selector = 0x7f0203de;
        public static final int searchbox_btn_detail = 0x7f0203e0;
        public static final int searchbox_btn_detail_down = 0x7f0203e1;

        public static final int myphone_blue_btn_press_bg = 0x7f020263;
        public static final int move_to_left_screen_bar_bg = 0x7f020257;   
        public static final int move_to_right_screen_bar_bg = 0x7f020258;       
        public static final int prompt_preference_category = 0x7f020362;
        
        /**
         * The clean-background mask at 0x221 is declared last of these three but has the lowest
         * value. Together with the close button and process tab below, 0x221 to 0x225 form one
         * unbroken run.
         */
        public static final int app_running_clean_bg = 0x7f020222;
        public static final int app_running_clean_bg2 = 0x7f020223;
        public static final int app_running_clean_background_mask = 0x7f020221;
       
        public static final int app_running_close_btn_bg = 0x7f020224;
        public static final int app_running_process_tab_bg = 0x7f020225;
      
        public static final int storage_phone_clean_bg = 0x7f020418;
      

        public static final int home_light_hl = 0x7f0201ba;
      
        /**
         * These three literals use upper-case hex, which Java reads the same as lower case. In
         * value the order is no at 0x14d, yes at 0x14e and yes_apply at 0x14f, which differs from
         * the declaration order.
         */
        public static final int edit_mode_wallpaper_isrolling_no = 0x7F02014D;   
        public static final int edit_mode_wallpaper_isrolling_yes_apply = 0x7F02014F;
        public static final int edit_mode_wallpaper_isrolling_yes =0x7F02014E;
        
        public static final int panda_folder_foreground_closed = 0x7f0202ed;
        public static final int panda_folder_foreground_open = 0x7f0202ee;
      
        public static final int personalize_no_find_small = 0x7f020311;
     
        public static final int safe_firewall_item_open = 0x7f0203d0;
 
        public static final int tab_bg = 0x7f020438;
        public static final int tab_bottom = 0x7f020439;
        public static final int tab_scroll_tip = 0x7f02043a;
        public static final int tab_selected_bg = 0x7f02043b;
        public static final int tab_split = 0x7f02043c;
 
        /**
         * pre_more at 0x344 and pre_more_selected at 0x346 leave 0x345 between them, which is
         * pre_more_button declared earlier; the scrollbar handle continues at 0x347.
         */
        public static final int pre_more = 0x7f020344;
        public static final int pre_more_selected = 0x7f020346;
        public static final int pre_scrollbar_handle_vertical=0x7f020347;
    
    	// 文件浏览器
    	public static final int file_browser_btn_return = 0x7f02017d;
    	/**
    	 * The file browser entries run from 0x17d on the preceding line to
    	 * file_manager_address_separator at 0x189 without a gap. focused_application_background,
    	 * declared near the top, takes the next value, 0x18a.
    	 */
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
    
        // frame viewfactory
        public static final int framwork_viewfactory_load_data_img = 0x7f0201b3;
        /**
         * framwork_viewfactory_load_data_img just above is 0x1b3 and this one 0x1b1. The other
         * four viewfactory images take 0x001 to 0x004, among the lowest values in the class next
         * to myphone_common_no_data_bg at 0x000.
         */
        public static final int frame_viewfacotry_neterror_img = 0x7f0201b1;
        public static final int frame_viewfacotry_search_null_img = 0x7f020002;
        public static final int framwork_viewfactory_err_info_img = 0x7f020003;
        public static final int frame_viewfacotry_net_break_img = 0x7f020001;
        public static final int frame_viewfacotry_net_slowly_img = 0x7f020004;
        
        // check box
        public static final int common_checkbox_bg = 0x7f0200b2;
        /**
         * common_checkbox_bg just above is 0x0b2, and this checked, uncheck 0x0b7 and selector
         * 0x0b6 follow. With bg_pressed 0x0b3 declared earlier and bg_selector 0x0b4 further down,
         * the family spans 0x0b2 to 0x0b7 without a gap.
         */
        public static final int common_checkbox_checked = 0x7f0200b5;
        public static final int common_checkbox_uncheck = 0x7f0200b7;
        public static final int common_checkbox_selector = 0x7f0200b6;
        public static final int selector_checkbox = 0x7f0203f0;
        public static final int myphone_common_tab_more = 0x7f020272;
        public static final int myphone_radiobtn_selected = 0x7f020276;
        //my phone
        public static final int myphone_seclevel_tab_left = 0x7f02027a;
        /**
         * This and the next three seclevel tab entries are consecutive, 0x27a to 0x27d, each
         * selected value one above its plain tab. The radio button pair is split across two
         * places, selected at 0x276 and unselected at 0x277.
         */
        public static final int myphone_seclevel_tab_left_selected = 0x7f02027b;
        public static final int myphone_seclevel_tab_right = 0x7f02027c;
        public static final int myphone_seclevel_tab_right_selected = 0x7f02027d;
        public static final int myphone_radiobtn_unselected = 0x7f020277;
        
        public static final int myfile_image_frame_bg = 0x7f02025a;
        public static final int myfile_photo_category_bg = 0x7f02025b;
        
        public static final int app_choose_l_btn_ex = 0x7f020011;

        public static final int common_btn_red_pressed = 0x7f0200ae;
        public static final int common_btn_disable = 0x7f0200a3;
        
        public static final int icon_mask_white = 0x7f0201d6;


        public static final int common_btn_icon_back = 0x7f0200a7;
        public static final int common_btn_icon_delete = 0x7f0200a8;
        public static final int common_icon_cancel = 0x7f0200bd;
        public static final int common_menu = 0x7f0200c0;
        public static final int common_menu_bg = 0x7f0200c1;
        public static final int common_menu_pressed = 0x7f0200c2;
            
        /**
         * The blue, green, orange and red button groups each take three consecutive values in
         * normal, pressed, selector order; red's pressed entry 0x0ae is declared further up.
         * common_btn_text_color at 0x0b0 sits just below common_btn_white at 0x0b1.
         */
        public static final int common_btn_blue = 0x7f02009e;
        public static final int common_btn_blue_pressed = 0x7f02009f;
        public static final int common_btn_blue_selector = 0x7f0200a0;
        public static final int common_btn_green = 0x7f0200a4;
        public static final int common_btn_green_pressed = 0x7f0200a5;
        public static final int common_btn_green_selector = 0x7f0200a6;
        public static final int common_btn_orange = 0x7f0200aa;
        public static final int common_btn_orange_pressed = 0x7f0200ab;
        public static final int common_btn_orange_selector = 0x7f0200ac;
        public static final int common_btn_red = 0x7f0200ad;
        public static final int common_btn_red_selector = 0x7f0200af;
        public static final int common_btn_white = 0x7f0200b1;
        public static final int common_btn_text_color = 0x7f0200b0;

        public static final int common_checkbox_bg_selector = 0x7f0200b4;
        public static final int common_dialog_background_ex = 0x7f0200b8;
        public static final int common_dialog_btn_left_normal = 0x7f0200b9;
        public static final int common_dialog_btn_left_pressed = 0x7f0200ba;
        public static final int common_dialog_btn_right_normal = 0x7f0200bb;
        public static final int common_dialog_btn_right_pressed = 0x7f0200bc;

        public static final int common_menu_selector = 0x7f0200c3;
      
        public static final int common_title_bg = 0x7f0200cb;
        public static final int dynamic_wallpaper_logo = 0x7f020139;
        

        public static final int common_back = 0x7f02009a;

        public static final int common_back_bold_normal = 0x7f02009c;
        public static final int common_back_bold_pressed = 0x7f02009d;
      
        public static final int screen_background_black = 0x7f020618;

        // dowload icon
        public static final int dowload_bg = 0x7f0200e9;
        public static final int dowload_progress_bg = 0x7f0200ea;
      
        
        public static final int logo = 0x7f02023b;
        public static final int logo_mini = 0x7f02023d;
        public static final int logo_72 = 0x7f02023c;
        public static final int indicator_autocrop = 0x7f0201db;
        //myphone backup
        public static final int myphone_mybackup_clean = 0x7f020275;
        
        public static final int myphone_common_btn_press_bg = 0x7f02026a;
        public static final int myphone_click_item_blue = 0x7f020267;
        public static final int dockbar_replace_background = 0x7f0200e2;
  
        public static final int myphone_tv_press_blue = 0x7f02027e;
        public static final int myphone_ver_split_line = 0x7f02027f;
        
        public static final int common_lock= 0x7f0200bf;
        public static final int common_split = 0x7f0200ca;
        public static final int common_sort_menu = 0x7f0200c9;
        public static final int common_back_bold = 0x7f02009b;
        public static final int common_setting = 0x7f0200c8;
        public static final int myphone_white_blue = 0x7f020280;
        
        public static final int daily_hot_news = 0x7f0200cd;
        public static final int hot_label = 0x7f0201bb;


        public static final int myphone_click_item_white_blue = 0x7f020268;
        
        public static final int downloadmanager_wallpaper_icon = 0x7f0200f3;
        public static final int downloadmanager_apk_icon = 0x7f0200ed;
        public static final int downloadmanager_font_icon = 0x7f0200f1;
        public static final int downloadmanager_ring_icon = 0x7f0200f2;
        
        /*下载管理*/
        public static final int downloadmanager_btn_setting_normal = 0x7f0200ee;
        public static final int downloadmanager_btn_setting_pressed = 0x7f0200ef;
        public static final int downloadmanager_btn_setting_selector = 0x7f0200f0;
        
        /**
         * The myphone_common group is split: split 0x270, tab_focused 0x271 and tab_unfocused
         * 0x273 bracket tab_more at 0x272, declared earlier, and btn_press_bg at 0x26a sits just
         * below delete at 0x26b.
         */
        public static final int myphone_common_split = 0x7f020270;
        public static final int myphone_common_delete = 0x7f02026b;
        public static final int myphone_common_down_bg = 0x7f02026d;
        public static final int myphone_common_download = 0x7f02026e;
        public static final int myphone_common_playing = 0x7f02026f;
        
        public static final int myphone_common_tab_focused = 0x7f020271;
        public static final int myphone_common_tab_unfocused = 0x7f020273;
        
        public static final int myphone_common_no_data_bg = 0x7F020000;
        public static final int myphone_btn_ring_wallpaper_clicked = 0x7F020264;
        public static final int myphone_btn_ring_wallpaper_normal = 0x7F020265;
        public static final int myphone_btn_ring_wallpaper_search_selector = 0x7F020266;
        public static final int myphone_wp_apply = 0x7F020281;
        public static final int myphone_reflesh_icon = 0x7f020278;
        public static final int myphone_rotate_icon = 0x7f020279;
        
        /**
         * These use the 0X prefix, which Java accepts like 0x. The battery values 0x25f to 0x262
         * are followed by myphone_blue_btn_press_bg at 0x263 and the ring_wallpaper entries at
         * 0x264 to 0x266.
         */
        public static final int myphone_battery_down_arraw = 0X7F02025F;
        public static final int myphone_battery_up_arraw = 0X7F020262;
        public static final int myphone_battery_save_btn = 0X7F020260;
        public static final int myphone_battery_time_split = 0X7F020261;
        public static final int battery_batterybar_empty = 0x7f02003f;
        public static final int battery_batterybar_full = 0x7f020040;
        
        /** 装在失败显示的图标*/
        public static final int bg_appwidget_error = 0x7F020042;
        /**
         * camera_crop_width is 0x063 and camera_crop_height 0x062, so height holds the lower value
         * despite being declared second.
         */
        public static final int camera_crop_width = 0x7f020063;
        public static final int camera_crop_height = 0x7f020062;
        /**
         * blue through myphone_bg_color, together with screen_background_black,
         * translucent_background and transparent_background, fill 0x614 to 0x620 with no gap. This
         * band lies above every other value in the class, the next highest being wallpaper at
         * 0x502.
         */
        public static final int blue = 0x7f020615;
        public static final int darkgray = 0x7f020620;
        public static final int common_btn_layout_bg = 0x7f0200a9;
        public static final int gray_drawable = 0x7f02061f;
        public static final int green = 0x7f020616;
        public static final int red = 0x7f020614;
        public static final int yellow = 0x7f020617;
        public static final int white = 0x7f02061d;
        public static final int silver = 0x7f02061e;
        public static final int blackTransparent = 0x7f02061c;
        public static final int myphone_bg_color = 0x7f02061b;
        /**
         * The icon entries cluster between 0x1ca and 0x1d6: ic_launcher_application 0x1ca, the
         * four switch icons 0x1cd, 0x1ce, 0x1d1 and 0x1d2, then icon_background_focused 0x1d3,
         * icon_bg_selector 0x1d4 and icon_mask_white 0x1d6, declared elsewhere.
         */
        public static final int ic_launcher_application = 0x7f0201ca;
        public static final int ic_switch_network_off = 0x7f0201cd;
        public static final int ic_switch_network_on = 0x7f0201ce;
        public static final int ic_switch_wifi_off = 0x7f0201d1;
        public static final int ic_switch_wifi_on = 0x7f0201d2;
        
        public static final int update_red_dot = 0X7F0204F5;
        
        public static final int app_market_default_icon = 0x7f02001b;
        public static final int app_market_qrcode_scan_download_icon = 0x7f02001f;
        public static final int appinfo_appinfo_cancel_btn_icon = 0x7f02002e;
        public static final int appinfo_ununitall_btn_text_icon = 0x7f02002f;
        public static final int baidu_btn_search_fully_clicked = 0x7f020034;
        public static final int baidu_btn_search_fully_normal = 0x7f020035;
        public static final int baidu_btn_search_fully_selector = 0x7f020036;
        public static final int delete_handle = 0x7f0200d0;
        public static final int loadingview_point_black = 0x7f020226;
        public static final int loadingview_point_light = 0x7f020227;
        /**
         * market_icon_notify takes 0x005, in the low run with the viewfactory images at 0x001 to
         * 0x004.
         */
        public static final int market_icon_notify = 0x7f020005;
        public static final int wallpaper = 0x7f020502;
    }
