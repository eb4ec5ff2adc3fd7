/*
 * Holds the integer ids of the app's layout resources as compile-time constants, one public static
 * final int per layout, in a final class with no other members. Because each field is a constant
 * expression, javac copies its value into every class that reads it, so a changed value only takes
 * effect in callers that are recompiled. An id like these is what Android's
 * Activity.setContentView(int) and LayoutInflater.inflate(int, ViewGroup) accept, and it resolves
 * only if it matches the id the packaged resource table assigns to that layout.
 */
package com.baidu.dx.personalize;

/**
 * All layout resources
 *
 *
 */
public final class R$layout {
    /**
     * Entries are kept in name order rather than value order, and from here to the end no two
     * fields share a value, so each name maps to its own layout id.
     */
    public static final int activity_dialog_layout = 2130903043;
    /**
     * Values are not contiguous: this one is 2130903055, twelve above the 2130903043 before it, so
     * a new entry cannot get its number by counting lines; the value has to come from the resource
     * build.
     */
    public static final int appwidget_error = 2130903055;
    public static final int bottom_edit_box_layout = 2130903059;
    /**
     * The plain and _ex dialog layouts are separate resources with adjacent ids, 2130903063 and
     * 2130903064, so swapping one constant for the other inflates a different layout.
     */
    public static final int common_dialog_layout = 2130903063;
    public static final int common_dialog_layout_ex = 2130903064;
    public static final int dialog_view_checkbox_alert = 2130903067;
    public static final int download_manage_activity = 2130903070;
    public static final int download_manage_item = 2130903071;
    /**
     * This crop-image id, 2130903080, differs from myphone_wp_cropimage (2130903164) and
     * wallpaper_myphone_wp_cropimage (2130903345); the three names point at three separate
     * layouts, so changing one leaves the others as they are.
     */
    public static final int drawerpaper_myphone_wp_cropimage = 2130903080;
    public static final int file_browser_icon = 2130903086;
    public static final int file_browser_list = 2130903087;
    public static final int file_browser_list_item_icon_text = 2130903088;
    public static final int folder_icon = 2130903094;
    /**
     * framework_viewfactory_data_error, framework_viewfactory_info_view and
     * framework_viewpager_tab_title_item hold 2130903041, 2130903040 and 2130903042, the lowest
     * values in the class, yet sit by name among entries in the 2130903094 to 2130903100 range;
     * sorting by value would move them to the top.
     */
    public static final int framework_viewfactory_data_error = 2130903041;
    /**
     * Unlike its neighbours, the err-info view has 2130903099, so the data-error and err-info
     * layouts are not a consecutive pair of ids.
     */
    public static final int framework_viewfactory_err_info_view = 2130903099;
    public static final int framework_viewfactory_info_view = 2130903040;
    public static final int framework_viewpager_tab_title_item = 2130903042;
    public static final int header_switch_view_layout = 2130903100;
    /**
     * The jump from 2130903106 here to 2130903135 on the next entry leaves 28 values in between
     * that no field in this class uses.
     */
    public static final int launcher = 2130903106;
    public static final int local_theme_grid_item = 2130903135;
    public static final int local_theme_series_detail_activity = 2130903136;
    public static final int localmaanger_details_layout = 2130903137;
    public static final int localmanager_theme_detail_item_view = 2130903138;
    /**
     * The lock_ entries run without gaps from 2130903139 to 2130903148, followed by
     * maindock_celllayout at 2130903149.
     */
    public static final int lock_besttab_list = 2130903139;
    public static final int lock_detail_large_image_item = 2130903140;
    public static final int lock_dxlock_detail_activity = 2130903141;
    public static final int lock_list = 2130903142;
    public static final int lock_list_griditem = 2130903143;
    public static final int lock_local_grid_item = 2130903144;
    public static final int lock_local_manager_view = 2130903145;
    public static final int lock_lock_detail_activity = 2130903146;
    public static final int lock_main_activity = 2130903147;
    public static final int lock_viewpager = 2130903148;
    public static final int maindock_celllayout = 2130903149;
    public static final int mycleaner_memory_item = 2130903155;
    public static final int myfile_photo_catgory_item = 2130903156;
    public static final int myfile_photo_data_view_old = 2130903157;
    public static final int myfile_photo_item = 2130903158;
    public static final int myphone_common_time_picker = 2130903162;
    public static final int myphone_iknow_dialog_view = 2130903163;
    public static final int myphone_wp_cropimage = 2130903164;
    /**
     * The personalize_ entries occupy 2130903188 to 2130903193 as one consecutive block.
     */
    public static final int personalize_activitygroup = 2130903188;
    public static final int personalize_detail_large_image_item = 2130903189;
    public static final int personalize_loading_view_progressbar = 2130903190;
    public static final int personalize_local_module_detail_activity = 2130903191;
    public static final int personalize_modual_detail_activity = 2130903192;
    public static final int personalize_wallpaper_gridview_item = 2130903193;
    /**
     * preference_activity_title (2130903201) and wallpaper_preference_activity_title further down
     * (2130903361) are two separate layouts; the same holds for preferences_checkbox and
     * wallpaper_preferences_checkbox.
     */
    public static final int preference_activity_title = 2130903201;
    public static final int preferences_checkbox = 2130903209;
    public static final int preview_cell_item = 2130903214;
    public static final int preview_workspace = 2130903215;
    public static final int recommend_use_live_wallpaper = 2130903222;
    public static final int ring_classify_item = 2130903225;
    /**
     * As with the crop-image names, ring_myphone_iknow_dialog_view (2130903226) is a separate
     * layout from myphone_iknow_dialog_view (2130903163).
     */
    public static final int ring_myphone_iknow_dialog_view = 2130903226;
    public static final int ring_myphone_mybackup_backupdata_item = 2130903227;
    public static final int ring_myphone_ring_contacts = 2130903228;
    public static final int ring_myphone_ring_detail = 2130903229;
    public static final int ring_myphone_ring_detail_list = 2130903230;
    public static final int ring_myphone_ring_detail_listhead = 2130903231;
    public static final int ring_myphone_ring_dialog = 2130903232;
    public static final int ring_myphone_ring_download_list = 2130903233;
    public static final int ring_myphone_ring_main = 2130903234;
    public static final int ring_myphone_ring_oper = 2130903235;
    public static final int ring_myphone_ring_setting_dialog = 2130903236;
    public static final int ring_myphone_simple_textview = 2130903237;
    public static final int ring_myring_main = 2130903238;
    public static final int ring_myring_other_ring_view = 2130903239;
    public static final int ring_myring_viewpager = 2130903240;
    /**
     * ring_mywallpaper_neterror_setting, wallpaper_common_mywallpaper_neterror_setting,
     * theme_shop_v2_theme_neterror_setting and theme_shop_v6_theme_neterror_setting are four
     * distinct ids, 2130903241, 2130903342, 2130903309 and 2130903334, and each caller has to name
     * the one it means.
     */
    public static final int ring_mywallpaper_neterror_setting = 2130903241;
    public static final int search_theme_gridview = 2130903244;
    /**
     * theme_local_grid_item (2130903266) and local_theme_grid_item (2130903135) use the same words
     * in a different order but have distinct ids, so a swapped constant compiles without error yet
     * inflates the other grid item.
     */
    public static final int theme_local_grid_item = 2130903266;
    public static final int theme_local_main_container = 2130903267;
    /**
     * The theme_local_manager_activity and _new variants have adjacent ids, 2130903268 and
     * 2130903269, for two distinct layouts.
     */
    public static final int theme_local_manager_activity = 2130903268;
    public static final int theme_local_manager_activity_new = 2130903269;
    public static final int theme_local_preview = 2130903270;
    public static final int theme_popwindow_item = 2130903271;
    public static final int theme_recommend_contacts = 2130903272;
    public static final int theme_series_tips = 2130903273;
    public static final int theme_shop_detail_new = 2130903274;
    public static final int theme_shop_search_activity = 2130903275;
    public static final int theme_shop_search_hotword_activity = 2130903276;
    public static final int theme_shop_searchbox_hotword_cloud_box = 2130903277;
    /**
     * From theme_shop_v2 at 2130903278 the theme_shop_v2_ entries run consecutively up to
     * 2130903326; lookups match the exact value, not the position in this list.
     */
    public static final int theme_shop_v2 = 2130903278;
    public static final int theme_shop_v2_share_wx_dialog = 2130903279;
    public static final int theme_shop_v2_share_wx_dialog_item = 2130903280;
    public static final int theme_shop_v2_splash = 2130903281;
    public static final int theme_shop_v2_theme_author_page_list = 2130903282;
    public static final int theme_shop_v2_theme_author_page_list_item = 2130903283;
    public static final int theme_shop_v2_theme_catagory_list = 2130903284;
    public static final int theme_shop_v2_theme_catagory_list_grid_item = 2130903285;
    public static final int theme_shop_v2_theme_daily_recommended = 2130903286;
    public static final int theme_shop_v2_theme_daily_recommended_item = 2130903287;
    public static final int theme_shop_v2_theme_daily_recommended_viewpager = 2130903288;
    public static final int theme_shop_v2_theme_detail_comment_list_item = 2130903289;
    public static final int theme_shop_v2_theme_detail_gallery_image_item = 2130903290;
    public static final int theme_shop_v2_theme_detail_gallerypreview = 2130903291;
    public static final int theme_shop_v2_theme_detail_large_image_item = 2130903292;
    public static final int theme_shop_v2_theme_detail_sametheme_gallery_item = 2130903293;
    public static final int theme_shop_v2_theme_list = 2130903294;
    public static final int theme_shop_v2_theme_list_by_author = 2130903295;
    public static final int theme_shop_v2_theme_list_grid_item = 2130903296;
    public static final int theme_shop_v2_theme_manage_downtask_list = 2130903297;
    public static final int theme_shop_v2_theme_manage_downtask_list_grid_item = 2130903298;
    public static final int theme_shop_v2_theme_manage_downtask_list_group = 2130903299;
    public static final int theme_shop_v2_theme_manage_downtask_list_group_item = 2130903300;
    public static final int theme_shop_v2_theme_manage_downtask_notask_bg = 2130903301;
    public static final int theme_shop_v2_theme_manage_order_list = 2130903302;
    public static final int theme_shop_v2_theme_manage_order_list_grid_item = 2130903303;
    public static final int theme_shop_v2_theme_manage_setting = 2130903304;
    public static final int theme_shop_v2_theme_manage_setting_item = 2130903305;
    public static final int theme_shop_v2_theme_manage_viewpager = 2130903306;
    public static final int theme_shop_v2_theme_maozhua_pay = 2130903307;
    public static final int theme_shop_v2_theme_most_detail = 2130903308;
    public static final int theme_shop_v2_theme_neterror_setting = 2130903309;
    public static final int theme_shop_v2_theme_noresponsibility = 2130903310;
    public static final int theme_shop_v2_theme_ranking_channel_viewpager = 2130903311;
    public static final int theme_shop_v2_theme_ranking_list = 2130903312;
    public static final int theme_shop_v2_theme_ranking_list_grid_head_band = 2130903313;
    public static final int theme_shop_v2_theme_ranking_list_grid_item = 2130903314;
    public static final int theme_shop_v2_theme_ranking_viewpager = 2130903315;
    public static final int theme_shop_v2_theme_recommended_viewpager = 2130903316;
    public static final int theme_shop_v2_theme_search = 2130903317;
    public static final int theme_shop_v2_theme_search_custom_editview = 2130903318;
    public static final int theme_shop_v2_theme_show_webview_preview = 2130903319;
    public static final int theme_shop_v2_theme_themeapp_apply_down_view = 2130903320;
    public static final int theme_shop_v2_theme_themeapp_view = 2130903321;
    public static final int theme_shop_v2_theme_themeapp_view_item = 2130903322;
    public static final int theme_shop_v2_theme_twocode = 2130903323;
    public static final int theme_shop_v2_theme_widget_download_notify = 2130903324;
    /**
     * The theme_shop_v2_v1_ names still sit inside the v2 numeric block, at 2130903325 and
     * 2130903326.
     */
    public static final int theme_shop_v2_v1_download_complete_notify = 2130903325;
    public static final int theme_shop_v2_v1_file_manager_sdcard_address_popup_item = 2130903326;
    /**
     * The theme_shop_v6_ block starts at 2130903328, skipping 2130903327, and runs through
     * 2130903337.
     */
    public static final int theme_shop_v6_loading_style_mid = 2130903328;
    public static final int theme_shop_v6_loadingview = 2130903329;
    public static final int theme_shop_v6_netplan_web_activity = 2130903330;
    public static final int theme_shop_v6_series_detail_activity_bottom = 2130903331;
    public static final int theme_shop_v6_theme_banner_view = 2130903332;
    public static final int theme_shop_v6_theme_module_list_grid_item = 2130903333;
    public static final int theme_shop_v6_theme_neterror_setting = 2130903334;
    public static final int theme_shop_v6_theme_nodata_setting = 2130903335;
    public static final int theme_shop_v6_theme_series_detail_activity = 2130903336;
    public static final int theme_shop_v6_theme_series_detail_image_item = 2130903337;
    /**
     * The wallpaper_ entries run consecutively from 2130903342 to 2130903364, then jump to
     * 2130903367 for wallpaper_swap_wallpaper_setting_view.
     */
    public static final int wallpaper_common_mywallpaper_neterror_setting = 2130903342;
    public static final int wallpaper_myphone_mybackup_backupdata_item = 2130903343;
    /**
     * wallpaper_myphone_ring_detail (2130903344) is not the same layout as
     * ring_myphone_ring_detail (2130903229), despite the shared suffix.
     */
    public static final int wallpaper_myphone_ring_detail = 2130903344;
    public static final int wallpaper_myphone_wp_cropimage = 2130903345;
    public static final int wallpaper_myphone_wp_gridview = 2130903346;
    public static final int wallpaper_myphone_wp_imagepreview = 2130903347;
    public static final int wallpaper_mywallpaper_main = 2130903348;
    public static final int wallpaper_mywallpaper_theme_classify_detail = 2130903349;
    public static final int wallpaper_mywallpaper_theme_gallery_image_item = 2130903350;
    public static final int wallpaper_mywallpaper_theme_list = 2130903351;
    public static final int wallpaper_mywallpaper_theme_list_classify_item = 2130903352;
    public static final int wallpaper_mywallpaper_theme_list_head = 2130903353;
    public static final int wallpaper_mywallpaper_theme_list_item = 2130903354;
    public static final int wallpaper_mywallpaper_theme_onekeylist_detail = 2130903355;
    public static final int wallpaper_mywallpaper_theme_other_wallwaper = 2130903356;
    public static final int wallpaper_mywallpaper_viewpager = 2130903357;
    public static final int wallpaper_net_traffic_alarm_dialog = 2130903358;
    public static final int wallpaper_net_traffic_simple_dialog = 2130903359;
    public static final int wallpaper_net_traffic_simple_dialog_item = 2130903360;
    public static final int wallpaper_preference_activity_title = 2130903361;
    public static final int wallpaper_preference_normal_layout = 2130903362;
    public static final int wallpaper_preferences_checkbox = 2130903363;
    public static final int wallpaper_preferences_listpreferences_more_btn = 2130903364;
    public static final int wallpaper_swap_wallpaper_setting_view = 2130903367;
    /**
     * The three widget_download_ notification layouts hold the highest values in the class,
     * 2130903401 to 2130903403, and widget_download_complete_notify is separate from
     * theme_shop_v2_v1_download_complete_notify at 2130903325.
     */
    public static final int widget_download_complete_notify = 2130903401;
    public static final int widget_download_notify = 2130903402;
    public static final int widget_download_progress_notify = 2130903403;
}
