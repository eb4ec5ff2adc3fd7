/*
 * Declares int constants whose values all start with 0x7f07. Besides single declarations, one
 * statement after popwindow_blank lists 45 names separated by commas. Related names are spread
 * through the file, so the numbers, not the grouping, show which entries are adjacent. Every field
 * is a compile-time constant, so it may serve as a switch case label and is inlined by javac into
 * readers, which need recompiling after a change.
 */
package com.bd.launcher.module.update;

public final class R$id {
        /**
         * These three take 0x04 to 0x06, directly after the three framework_viewfactory_no_data
         * entries and hint_error at 0x00 to 0x03, declared further down.
         */
        public static final int frame_viewpager_tab_title_item_text=0x7f070004;
        public static final int common_view_holder=0x7f070005;
        public static final int drager_controller_on_drag_exit_in_action_move = 0x7f070006;
        
        /**
         * common_dialog_content_layout, 0x3b, belongs to ten consecutive values. They are layout
         * 0x37, top_layout 0x38, top_icon 0x39, top_title 0x3a, this one, content 0x3c,
         * custom_view_layout 0x3d, bottom_layout 0x3e, left button 0x3f and right button 0x40.
         */
        public static final int common_dialog_content_layout = 0x7f07003b;
   
     
        public static final int horizontal = 0x7f070033;
        public static final int vertical = 0x7f070034;
       
        /** systemswitcher
         */
        public static final int system_switcher_holder = 0x7f070007;
        /**
         * lightbar is 0x53 and sliding_view 0x54, far from system_switcher_holder at 0x07 declared
         * just above.
         */
        public static final int lightbar = 0x7f070053;

        public static final int sliding_view = 0x7f070054;

        /**
         * The five layer ids are consecutive, 0x134 to 0x138, but declared out of order:
         * drag_layer 0x134, workspace_layer 0x135, workspace 0x136, lightbar_container 0x137,
         * quick_start_bar 0x138.
         */
        public static final int workspace_layer = 0x7f070135;
        public static final int lightbar_container = 0x7f070137;
        public static final int drag_layer = 0x7f070134;
        public static final int workspace = 0x7f070136;
        public static final int quick_start_bar = 0x7f070138;
        public static final int screen_preview = 0x7f0700dd;

        public static final int text = 0x7f0700b3;
    
        
        public static final int checkbox_alert = 0x7f0700a6;

    
        public static final int preview_cell = 0x7f0700dc;
    

        public static final int item_text =0x7f0700a4;
        public static final int uplevel = 0x7f070105;
        public static final int uplevelLayout = 0x7f070103;
        public static final int fileBrowser = 0x7f070102;
        public static final int currentPath = 0x7f070104;
        public static final int preference_activity_title_image = 0x7f0700ff;
        public static final int preference_activity_title_text = 0x7f070100;
        public static final int icon = 0x7f070106;
        
        /**
         * Upper-case 0X literals read the same as 0x. dialog_title at 0x73 stands apart, while the
         * two button ids continue the common_dialog run at 0x3f and 0x40.
         */
        public static final int dialog_title=0X7F070073;        
        public static final int common_dialog_left_button=0X7F07003F;
        public static final int common_dialog_right_button=0X7F070040;
        
   
        public static final int checkbox = 0x7f070092;
        public static final int headerView = 0x7f0700a7;
        public static final int download_list = 0x7f0700bd;
        public static final int content_layout = 0x7f0700bb;
        public static final int footerView = 0x7f0700bc;
      
      
        // my phone runnig list
        public static final int app_item_image = 0x7f0700bf;
        /**
         * The running-list item ids run 0xbf to 0xc9. ver_splite_line at 0xc3 sits between
         * fun_btn_image 0xc2 and text_layout 0xc4, and progress_desc 0xc7 is declared after state
         * 0xc8.
         */
        public static final int app_item_fun_layout = 0x7f0700c0;
        public static final int app_item_fun_btn = 0x7f0700c1;
        public static final int app_item_fun_btn_image = 0x7f0700c2;
        public static final int app_item_text_layout = 0x7f0700c4;
        public static final int app_item_name = 0x7f0700c5;
        public static final int ver_splite_line = 0x7f0700c3;
        public static final int desc_layout = 0x7f0700c6;
        public static final int app_item_state = 0x7f0700c8;
        public static final int app_item_progress_desc = 0x7f0700c7;
        public static final int download_progress = 0x7f0700c9;
 
        /**
         * The crop ids run 0xe3 to 0xea; crop_bottom at 0xe4 is declared after rotate at 0xe7 but
         * lies between image and wallpaper_crop in value.
         */
        public static final int image = 0x7f0700e3;
        public static final int wallpaper_crop = 0x7f0700e5;
        public static final int wallpaper_apply = 0x7f0700e6;
        public static final int rotate = 0x7f0700e7;
        public static final int crop_bottom = 0x7f0700e4;
        public static final int crop_wp_scroll_select = 0x7f0700e8;
        public static final int crop_wp_scroll = 0x7f0700e9;
        public static final int crop_wp_not_scroll = 0x7f0700ea;
        
        /** 弹层对话框
         */
        public static final int common_dialog_layout = 0x7f070037;
        public static final int common_dialog_top_layout = 0x7f070038;
        public static final int common_dialog_top_icon = 0x7f070039;
        public static final int common_dialog_top_title = 0x7f07003a;
        public static final int common_dialog_content = 0x7f07003c;
        public static final int common_dialog_custom_view_layout = 0x7f07003d;
        public static final int common_dialog_bottom_layout = 0x7f07003e;
      
        /**
         * bottom_edit_box_name at 0x88 opens a run to 0x92. It continues with myfile_show_status
         * 0x89 in the long statement below, storage_layout_proportion 0x8a, the sd_card pair 0x8b
         * and 0x8c, the five myfile_edit ids 0x8d to 0x91, and checkbox 0x92 declared earlier.
         */
        public static final int bottom_edit_box_name = 0x7f070088;
        public static final int myfile_edit_btn = 0x7f07008d;
        public static final int myfile_edit_status = 0x7f07008e;
        public static final int myfile_edit_back_btn = 0x7f07008f;
        public static final int myfile_edit_mode_delete_btn = 0x7f070090;
        public static final int myfile_edit_mode_select_all_btn = 0x7f070091;
       
        public static final int sd_card_cleanimg = 0x7f07008b;
        public static final int sd_card_show = 0x7f07008c;
   
        public static final int storage_layout_proportion = 0x7f07008a;
  
        public static final int widget_image = 0x7f0704b6;
        public static final int widget_name = 0x7f0704b7;

        public static final int
        	item_image = 0x7f070142;
        
        /**
         * One statement declares four names; their values count down from item_cpu_text 0x221 to
         * left_layout 0x21e in declaration order.
         */
        public static final int 
        	item_cpu_text = 0x7f070221,
        	item_size_text = 0x7f070220,
        	right_layout = 0x7f07021f,
        	left_layout = 0x7f07021e;
        
        public static final int framework_viewfactory_no_data_img =0x7f070000;
        public static final int framework_viewfactory_no_data_title =0x7f070001;
        public static final int framework_viewfactory_no_data_textview =0x7f070002;
        public static final int hint_error = 0x7f070003;
       
        /**
         * The next declaration is one statement running to widget_progress at the end of the
         * class. The comments and blank lines inside it do not break it, so a name added inside
         * needs a comma, and only the last ends with the semicolon. Its values resume from here:
         * wheel_line is 0x241.
         */
        public static final int popwindow_blank = 0x7f07023f;
        /**  wheel 滚动视图 */
        public static final int
                wheel_line = 0x7f070241,
                wheel_hour_line = 0x7f070242,
                hour_add = 0x7f070243,
                hour = 0x7f070244,
                hour_minus = 0x7f070245,
                mins = 0x7f070248,
                min_add = 0x7f070247,
                min_minus = 0x7f070249,
                wheel_min_line = 0x7f070246,
                framework_viewfactory_err_btn = 0x7f070120,
        
                app_running_midle_view = 0x7f0700be,
                myfile_show_status = 0x7f070089,              
                
                dialog_title_line = 0x7f070240,
                dialog_confirm=0x7f07024b,
                app_running_dialog_text=0x7f070250,
                app_running_dialog_btn=0x7f07024f,
                dialog_cancel=0x7f07024c,
                framework_viewfactory_err_img = 0x7f07011e,
                framework_viewfactory_err_textview =0x7f07011f,
                dialog_control=0x7f07024a,
                
                blank_layout=0x7f070251,
                discard=0x7f070252,
                
                myfile_photo_category_image = 0x7f070222,
                myfile_photo_category_text = 0x7f070224,
                myfile_photo_category_gridview = 0x7f070228,
                myfile_photo_cateory_edit = 0x7f070225,
                myfile_photo_processbar = 0x7f070226,
                myfile_photo_nofile_text = 0x7f070227,
                
                myfile_photo_gridview = 0x7f070229,
                myfile_photo_image = 0x7f07022a,
                myfile_photo_text = 0x7f07022b,
                myfile_check_icon =0X7F070223,
                
                app_running_fir_title = 0x7f07024d,
                app_running_title_text = 0x7f07024e,
                
                del_btn = 0x7f07031b,
                home_btn = 0x7f07031a,
                screen_add = 0x7f070319,
                screen_bg = 0x7f070318,
   
                notify_full_zone = 0x7f07031c,
                
                widget_notify_icon = 0x7f0705b7,
   				widget_notify_info = 0x7f0705b8,
                widget_notify_title = 0x7f0705b9,
                widget_notify_content = 0x7f0705ba,
                
                widget_percent = 0x7f0705bb,
                widget_progress = 0x7f0705bc;
}
