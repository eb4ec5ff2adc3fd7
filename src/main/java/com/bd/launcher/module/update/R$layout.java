/*
 * Declares int constants whose values start with 0x7f03, grouped by topic rather than numeric
 * order. All are compile-time constants inlined into the classes that use them, so those callers
 * need recompiling after a change.
 */
package com.bd.launcher.module.update;

public final class R$layout {
        
        /**
         * activity_dialog_layout is 0x03, right after the three framework entries at 0x00 to 0x02
         * declared below it.
         */
        public static final int activity_dialog_layout=0x7f030003;
        
        //framework_viewfactory
        public static final int framework_viewfactory_info_view=0x7f030000;
        public static final int framework_viewfactory_data_error=0x7f030001;
        public static final int framework_viewpager_tab_title_item=0x7f030002;
        /**
         * framework_viewfactory_err_info_view is 0x3b, far from the other framework entries at
         * 0x00 to 0x02; header_switch_view_layout takes the next value, 0x3c.
         */
        public static final int framework_viewfactory_err_info_view=0x7f03003b;
       
 
        public static final int common_dialog_layout=0x7f030017;
        public static final int common_dialog_layout_ex = 0x7f030018;
      
        public static final int bottom_edit_box_layout=0x7f030013;  
      
        public static final int file_browser_icon = 0x7f03002e;
        public static final int file_browser_list = 0x7f03002f;
        public static final int file_browser_list_item_icon_text = 0x7f030030;
    

        public static final int header_switch_view_layout = 0x7f03003c;

        public static final int preview_cell_item = 0x7f0300ae;
        public static final int preview_workspace = 0x7f0300af;
        public static final int dialog_view_checkbox_alert = 0x7f03001b;
      
        public static final int preferences_checkbox = 0x7f0300a9;

        public static final int myfile_photo_item=0x7f030076;
        public static final int myfile_photo_catgory_item=0x7f030074;

        /**
         * The upper-case 0X7F literal is read the same as 0x7f; launcher is 0x42.
         */
        public static final int launcher=0x7F030042;
      
        public static final int myphone_wp_cropimage=0x7f03007c;

        public static final int myphone_iknow_dialog_view=0x7f03007b;
        public static final int myphone_common_time_picker=0x7f03007a;
        public static final int myfile_photo_data_view_old=0x7f030075;

        /**
         * The three widget download layouts are consecutive, 0x169 to 0x16b, the highest values in
         * this class.
         */
        public static final int widget_download_complete_notify=0x7f030169;
        public static final int widget_download_notify=0x7f03016a;
        public static final int widget_download_progress_notify=0x7f03016b;

        public static final int mycleaner_memory_item=0x7f030073;
        
        
        public static final int maindock_celllayout=0x7f03006d;
     
    
        public static final int preference_activity_title=0x7f0300a1;
        
        public static final int folder_icon = 0x7f030036;
 
        public static final int appwidget_error = 0x7f03000f;

        /** downloadmanage
         */
        public static final int download_manage_activity=0x7f03001e;
        /**
         * download_manage_item is 0x1f, one above download_manage_activity at 0x1e.
         */
        public static final int download_manage_item=0x7f03001f;
    
}
