/*
 * Gives each layout name a fixed int value that other code reads directly as a named constant. The
 * class has no methods and no state to set up, so any field can be read at any time without
 * calling anything first. Its 380 fields hold 380 different values covering 2130903040 through
 * 2130903419 with no gaps. Apart from the framework_viewfactory_ and framework_viewpager_ entries,
 * values rise by one as names go up in character-code order.
 */
package com.daldato.dxhome;

/**
 * Declared final, so it cannot be subclassed. No constructor is written, so Java supplies a public
 * no-argument one and an instance can still be made, though it holds nothing because every field
 * is static. Each field is a static final int set from a literal, which makes it a compile-time
 * constant. Java copies the number into each class that reads it when that class is compiled, so
 * if a value here changes, those classes keep the old number until they are rebuilt alongside this
 * file.
 */
public final class R$layout {
    /**
     * Starts the first consecutive run: every name from here through
     * framework_listview_pinyin_item is exactly one above the name before it, from 2130903043 up
     * to 2130903098. That spans 2130903098 − 2130903043 = 55 steps, which matches the 56 names in
     * the run, so no value is skipped or used twice within it.
     */
    public static final int activity_dialog_layout = 2130903043;
    public static final int all_downloadmanager_soft_tab_container = 2130903044;
    public static final int all_downloadmanager_theme_tab_container = 2130903045;
    public static final int all_downloadmanager_themetab_list_item = 2130903046;
    /**
     * The app_ names fill 2130903047 to 2130903054, and appwidget_error follows at 2130903055
     * because '_' sorts before 'w' at the fourth character.
     */
    public static final int app_choose_dialog_activity = 2130903047;
    public static final int app_choose_item_boxed = 2130903048;
    public static final int app_classify_preview_bottom = 2130903049;
    public static final int app_hide_dialog = 2130903050;
    public static final int app_hide_encript_choose = 2130903051;
    public static final int app_hide_main = 2130903052;
    public static final int app_rename_activity = 2130903053;
    public static final int app_resolver_select_activity = 2130903054;
    public static final int appwidget_error = 2130903055;
    public static final int baidu_hotword_text_view = 2130903056;
    public static final int baidu_widget_scan_code_result = 2130903057;
    public static final int baidu_widget_view = 2130903058;
    public static final int bottom_edit_box_layout = 2130903059;
    public static final int calendar_view = 2130903060;
    public static final int calendar_widget = 2130903061;
    public static final int carousel_widget = 2130903062;
    /**
     * Since these are constant expressions they can be used as case labels in a switch statement.
     * Java rejects a switch with two labels of equal value, so the values must stay distinct. Here
     * every one is distinct, because the 380 values fill a range that holds exactly 380 integers.
     */
    public static final int common_dialog_layout = 2130903063;
    public static final int common_dialog_layout_ex = 2130903064;
    public static final int common_icon_text_list_item = 2130903065;
    public static final int compagin_notification_view = 2130903066;
    public static final int dialog_view_checkbox_alert = 2130903067;
    public static final int dianxinxiaomi_layout = 2130903068;
    public static final int download_layout = 2130903069;
    public static final int download_manage_activity = 2130903070;
    public static final int download_manage_item = 2130903071;
    /**
     * The drawer_ names hold 2130903072 to 2130903079, and drawerpaper_myphone_wp_cropimage
     * follows at 2130903080 because '_' sorts before 'p' where drawer_ and drawerpaper differ.
     */
    public static final int drawer_application_boxed = 2130903072;
    public static final int drawer_folder_boxed = 2130903073;
    public static final int drawer_folder_select = 2130903074;
    public static final int drawer_main = 2130903075;
    public static final int drawer_menu_popup = 2130903076;
    public static final int drawer_preview_cell = 2130903077;
    public static final int drawer_preview_workspace = 2130903078;
    public static final int drawer_recom_download_dialog = 2130903079;
    public static final int drawerpaper_myphone_wp_cropimage = 2130903080;
    /**
     * dx_widget_view (2130903081) precedes dxhot3_webapp_share (2130903082) because at the third
     * character '_' (95) is compared with 'h' (104).
     */
    public static final int dx_widget_view = 2130903081;
    public static final int dxhot3_webapp_share = 2130903082;
    public static final int dynamic_info_layout = 2130903083;
    public static final int express_item = 2130903084;
    public static final int express_layout = 2130903085;
    public static final int file_browser_icon = 2130903086;
    public static final int file_browser_list = 2130903087;
    public static final int file_browser_list_item_icon_text = 2130903088;
    public static final int folder_application_boxed = 2130903089;
    public static final int folder_encript_entrance_activity = 2130903090;
    public static final int folder_encript_entrance_activity_hideapps = 2130903091;
    public static final int folder_encript_setting_activity = 2130903092;
    public static final int folder_encript_type_choose_activity = 2130903093;
    /**
     * folder_icon at 2130903094 sits between the folder_encript_ names and folder_rename_activity
     * because names are compared character by character, and 'i' falls between 'e' and 'r'.
     */
    public static final int folder_icon = 2130903094;
    public static final int folder_rename_activity = 2130903095;
    public static final int framework_activity_listview_pinyin = 2130903096;
    public static final int framework_listview_item = 2130903097;
    public static final int framework_listview_pinyin_item = 2130903098;
    /**
     * The framework_viewfactory_ and framework_viewpager_ entries do not follow the one-step run.
     * Three of them hold 2130903040, 2130903041 and 2130903042, all below activity_dialog_layout,
     * even though their names sort after it. Code that walks these fields by value must not expect
     * name order and value order to agree, and the first field in the class is not the one with
     * the smallest value.
     */
    public static final int framework_viewfactory_data_error = 2130903041;
    /**
     * err_info_view differs from its neighbours: it takes 2130903099, one above
     * framework_listview_pinyin_item, so the main run passes through it without a break.
     */
    public static final int framework_viewfactory_err_info_view = 2130903099;
    /**
     * info_view holds 2130903040, the smallest value in the class. Together with data_error at
     * 2130903041 and tab_title_item at 2130903042, it fills the three slots just below
     * activity_dialog_layout at 2130903043, which is why the whole set has no gap.
     */
    public static final int framework_viewfactory_info_view = 2130903040;
    public static final int framework_viewpager_tab_title_item = 2130903042;
    /**
     * The run resumes at 2130903100, and from here to the last field each name is one above the
     * previous one. A value v in this stretch therefore belongs to the name that sits v −
     * 2130903100 places after header_switch_view_layout. For example, 2130903106 is six places on,
     * which is launcher.
     */
    public static final int header_switch_view_layout = 2130903100;
    public static final int hideapps_encript_setting_activity = 2130903101;
    public static final int hotword_box_content_layout = 2130903102;
    public static final int icon_choose_gridview_item = 2130903103;
    public static final int icon_replace_activity = 2130903104;
    public static final int icon_replace_local_theme_view = 2130903105;
    /**
     * The launcher_ names, from launcher at 2130903106 to launcher_static_readme_for_drawer at
     * 2130903126, form one block of 21 consecutive values. A single test 2130903106 <= v && v <=
     * 2130903126 therefore matches exactly these entries. Subtracting the smallest value in the
     * class, 2130903040, turns any value into a zero-based index: launcher gives 66 and
     * widget_wallpaper_1x1 gives 379.
     */
    public static final int launcher = 2130903106;
    public static final int launcher_delete_zone = 2130903107;
    public static final int launcher_edit_item_boxed = 2130903108;
    public static final int launcher_edit_panda_shortcut_choose_activity = 2130903109;
    public static final int launcher_edit_panda_shortcut_choose_item_boxed = 2130903110;
    public static final int launcher_edit_system_shortcut_choose_activity = 2130903111;
    public static final int launcher_edit_system_shortcut_choose_item = 2130903112;
    public static final int launcher_edit_view = 2130903113;
    public static final int launcher_edit_widget_folder_item = 2130903114;
    public static final int launcher_edit_widget_item = 2130903115;
    public static final int launcher_folder_open_fullscreen_style = 2130903116;
    public static final int launcher_menu_item = 2130903117;
    public static final int launcher_menu_system_settings_activity = 2130903118;
    public static final int launcher_menu_view = 2130903119;
    public static final int launcher_navigation_new = 2130903120;
    public static final int launcher_navigation_search_view = 2130903121;
    public static final int launcher_navigation_searchwebtab_webview = 2130903122;
    public static final int launcher_popup_content = 2130903123;
    public static final int launcher_spring_lightbar = 2130903124;
    public static final int launcher_static_readme = 2130903125;
    public static final int launcher_static_readme_for_drawer = 2130903126;
    /**
     * layout_webapp_ entries occupy 2130903127 to 2130903133, right after the launcher_ block. The
     * plain webapp_ names further down sort separately and hold 2130903393 to 2130903400, so a
     * range test written for one prefix does not cover the other.
     */
    public static final int layout_webapp_list_item = 2130903127;
    public static final int layout_webapp_main = 2130903128;
    public static final int layout_webapp_slidingview_top_item = 2130903129;
    public static final int layout_webapp_tab1 = 2130903130;
    public static final int layout_webapp_tab2 = 2130903131;
    public static final int layout_webapp_tab2_detail = 2130903132;
    public static final int layout_webapp_tab2_item = 2130903133;
    public static final int lc_upgrade_dialog_layout = 2130903134;
    public static final int local_theme_grid_item = 2130903135;
    public static final int local_theme_series_detail_activity = 2130903136;
    public static final int localmaanger_details_layout = 2130903137;
    public static final int localmanager_theme_detail_item_view = 2130903138;
    /**
     * The ten lock_ names take 2130903139 to 2130903148. lock_local_grid_item comes before
     * lock_lock_detail_activity because at the first differing character 'a' sorts before 'k'.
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
    public static final int maindock_resolve_list_item = 2130903150;
    public static final int mibao_encript_setting_activity = 2130903151;
    public static final int mibao_spinner_choose_activity = 2130903152;
    public static final int mibao_spinner_drop_item = 2130903153;
    public static final int move_desk_item_pre_activity = 2130903154;
    /**
     * The my prefixes are ordered by their next letters: mycleaner_ at 2130903155, then myfile_
     * from 2130903156 to 2130903158, then myphone_ from 2130903159 to 2130903165.
     */
    public static final int mycleaner_memory_item = 2130903155;
    public static final int myfile_photo_catgory_item = 2130903156;
    public static final int myfile_photo_data_view_old = 2130903157;
    public static final int myfile_photo_item = 2130903158;
    public static final int myphone_appmanager_uninstall_item = 2130903159;
    public static final int myphone_appmanager_uninstall_main = 2130903160;
    public static final int myphone_common_progress_dialog = 2130903161;
    public static final int myphone_common_time_picker = 2130903162;
    public static final int myphone_iknow_dialog_view = 2130903163;
    public static final int myphone_wp_cropimage = 2130903164;
    public static final int myphone_wp_cropimage_new = 2130903165;
    /**
     * navigation_ names fill the 15 values from 2130903166 to 2130903180 with no other names in
     * between.
     */
    public static final int navigation_app_search_result_row = 2130903166;
    public static final int navigation_association_form_view = 2130903167;
    public static final int navigation_cool_website_form_view = 2130903168;
    public static final int navigation_local_search_guessing_word_result_row = 2130903169;
    public static final int navigation_local_search_result_row = 2130903170;
    public static final int navigation_navigation_form_view = 2130903171;
    public static final int navigation_recommend_item = 2130903172;
    public static final int navigation_search_list_lastview = 2130903173;
    public static final int navigation_search_local_group_view = 2130903174;
    public static final int navigation_search_local_history_view = 2130903175;
    public static final int navigation_search_local_list = 2130903176;
    public static final int navigation_search_local_list_ex = 2130903177;
    public static final int navigation_search_relation_list_headview = 2130903178;
    public static final int navigation_search_web_view = 2130903179;
    public static final int navigation_sub_navigation_form_view = 2130903180;
    public static final int no_root_recommend_software_activity = 2130903181;
    /**
     * notification takes 2130903182 and notification_update 2130903183, so a name comes before its
     * longer form. notify_layout follows at 2130903184 because, after the shared notif, 'i' sorts
     * before 'y'.
     */
    public static final int notification = 2130903182;
    public static final int notification_update = 2130903183;
    public static final int notify_layout = 2130903184;
    public static final int pandahome_check_activity = 2130903185;
    public static final int pandahome_check_activity_list_item = 2130903186;
    public static final int pandahome_check_main_activity = 2130903187;
    public static final int personalize_activitygroup = 2130903188;
    public static final int personalize_detail_large_image_item = 2130903189;
    public static final int personalize_loading_view_progressbar = 2130903190;
    public static final int personalize_local_module_detail_activity = 2130903191;
    public static final int personalize_modual_detail_activity = 2130903192;
    public static final int personalize_wallpaper_gridview_item = 2130903193;
    public static final int photo_wallpaper_activity = 2130903194;
    public static final int photo_wallpaper_category_popup = 2130903195;
    public static final int plugin_loader_guide_activity = 2130903196;
    public static final int plugin_neterror_setting = 2130903197;
    public static final int popup_seekbar = 2130903198;
    public static final int popup_shortcutmenu = 2130903199;
    /**
     * preference_ names (2130903200 to 2130903208) sort ahead of preferences_ names (2130903209 to
     * 2130903213) because '_' has character code 95 and 's' has 115. The 14 values together form
     * one unbroken block.
     */
    public static final int preference_activity_home_title = 2130903200;
    public static final int preference_activity_title = 2130903201;
    public static final int preference_drawer_qq = 2130903202;
    public static final int preference_drawer_weibo = 2130903203;
    public static final int preference_drawer_weixin = 2130903204;
    public static final int preference_font_list_item = 2130903205;
    public static final int preference_font_list_view = 2130903206;
    public static final int preference_normal_layout = 2130903207;
    public static final int preference_set_default_launcher_layout = 2130903208;
    public static final int preferences_checkbox = 2130903209;
    public static final int preferences_checkbox_ex = 2130903210;
    public static final int preferences_listpreferences_add_txt = 2130903211;
    public static final int preferences_listpreferences_more_btn = 2130903212;
    public static final int preferences_listpreferences_txt = 2130903213;
    public static final int preview_cell_item = 2130903214;
    public static final int preview_workspace = 2130903215;
    public static final int quick_ntf_bar = 2130903216;
    /**
     * read_me_item and read_me_item_dx come before readme_readme_new_activity because '_' (95) is
     * lower than 'm' (109). When one name is a prefix of another, as read_me_item is of
     * read_me_item_dx, the shorter one comes first and takes the lower value.
     */
    public static final int read_me_item = 2130903217;
    public static final int read_me_item_dx = 2130903218;
    public static final int readme_readme_new_activity = 2130903219;
    public static final int readme_readme_page_single_2 = 2130903220;
    public static final int recommend_banner_view = 2130903221;
    public static final int recommend_use_live_wallpaper = 2130903222;
    public static final int resolver_tip = 2130903223;
    public static final int resolver_tip_hw = 2130903224;
    /**
     * The 17 ring_ names take 2130903225 to 2130903241. The difference 2130903241 − 2130903225 is
     * 16 steps, matching the count, so none is skipped.
     */
    public static final int ring_classify_item = 2130903225;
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
    public static final int ring_mywallpaper_neterror_setting = 2130903241;
    /**
     * screencapture_ entries take 2130903242 and 2130903243. search_theme_gridview follows at
     * 2130903244 and the searchbox_ names come after it, since '_' sorts before 'b'.
     */
    public static final int screencapture_animation_activity = 2130903242;
    public static final int screencapture_float_layout = 2130903243;
    public static final int search_theme_gridview = 2130903244;
    public static final int searchbox_hotword_detail_info_view = 2130903245;
    public static final int searchbox_navigation_hotword_cloud_box = 2130903246;
    public static final int searchbox_voice_recognition_result_item = 2130903247;
    public static final int searchbox_voice_recognition_view = 2130903248;
    public static final int select_wallpaper_layout = 2130903249;
    public static final int set_default_home_dialog = 2130903250;
    public static final int set_mibao_questions = 2130903251;
    public static final int set_rows_cols = 2130903252;
    public static final int setting_screen_effects_item = 2130903253;
    public static final int setting_screen_effects_layout = 2130903254;
    public static final int setting_search_item = 2130903255;
    public static final int setting_search_layout = 2130903256;
    public static final int settings_advanced_move_desk_list_item = 2130903257;
    public static final int settings_set_default_launcher_guide = 2130903258;
    public static final int shop_hotword_info_item_layout = 2130903259;
    public static final int show_pwd = 2130903260;
    public static final int system_hardware_test_activity = 2130903261;
    public static final int system_switch_all = 2130903262;
    /**
     * t9_search_main at 2130903263 comes before text_size_set_dialog_seekbar at 2130903264 because
     * the digit '9' (57) sorts before any lowercase letter.
     */
    public static final int t9_search_main = 2130903263;
    public static final int text_size_set_dialog_seekbar = 2130903264;
    /**
     * Every theme_ name lies in 2130903265 to 2130903337, 73 values in a row. The theme_shop_v2_
     * and theme_shop_v6_ names sit back to back at the end of that block, so the v6 entries
     * continue directly from the last v2 one.
     */
    public static final int theme_icons_activity = 2130903265;
    public static final int theme_local_grid_item = 2130903266;
    public static final int theme_local_main_container = 2130903267;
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
     * theme_shop_v2_ names hold 2130903278 to 2130903326, 49 values. Names containing _v2_v1_ come
     * after all _v2_theme_ names since 't' sorts before 'v', so the two _v2_v1_ entries take the
     * block's last values, 2130903325 and 2130903326.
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
    public static final int theme_shop_v2_v1_download_complete_notify = 2130903325;
    public static final int theme_shop_v2_v1_file_manager_sdcard_address_popup_item = 2130903326;
    /**
     * The 11 theme_shop_v6_ names take 2130903327 to 2130903337, starting one above the last
     * theme_shop_v2_ value.
     */
    public static final int theme_shop_v6_loading_style_bottom = 2130903327;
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
    public static final int upgrade_dialog_update_soft = 2130903338;
    public static final int upgrade_dialog_waitfor_download = 2130903339;
    public static final int upgrade_tips_activity = 2130903340;
    /**
     * wallpaper_ names run from 2130903341 to 2130903367, 27 values, and the weather_ block
     * follows without a gap.
     */
    public static final int wallpaper_carditem = 2130903341;
    public static final int wallpaper_common_mywallpaper_neterror_setting = 2130903342;
    public static final int wallpaper_myphone_mybackup_backupdata_item = 2130903343;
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
    public static final int wallpaper_style = 2130903365;
    public static final int wallpaper_style_item = 2130903366;
    public static final int wallpaper_swap_wallpaper_setting_view = 2130903367;
    /**
     * The 24 weather_ names fill 2130903368 to 2130903391. The weather_widget_ names at its end
     * sort after weather_time_select_pop because 'w' follows 't'.
     */
    public static final int weather_add_city_view = 2130903368;
    public static final int weather_calendar_guide = 2130903369;
    public static final int weather_city_grid_item = 2130903370;
    public static final int weather_city_mgr = 2130903371;
    public static final int weather_city_weather_view = 2130903372;
    public static final int weather_common_dialog_layout = 2130903373;
    public static final int weather_day_weather_view = 2130903374;
    public static final int weather_drag_list_item = 2130903375;
    public static final int weather_foreign_country_view = 2130903376;
    public static final int weather_main = 2130903377;
    public static final int weather_seachlist_item = 2130903378;
    public static final int weather_setting = 2130903379;
    public static final int weather_setting_about = 2130903380;
    public static final int weather_setting_pm_source = 2130903381;
    public static final int weather_setting_weather = 2130903382;
    public static final int weather_single_select_pop = 2130903383;
    public static final int weather_submitopinion = 2130903384;
    public static final int weather_suggest_item = 2130903385;
    public static final int weather_time_select_pop = 2130903386;
    public static final int weather_widget_city_mgr = 2130903387;
    public static final int weather_widget_panda_4x1 = 2130903388;
    public static final int weather_widget_panda_4x1_content = 2130903389;
    public static final int weather_widget_panda_4x2 = 2130903390;
    public static final int weather_widget_panda_4x2_content = 2130903391;
    /**
     * web_history_list_item, at 2130903392, sits just ahead of the webapp_ block because '_' sorts
     * before 'a' at the fourth character.
     */
    public static final int web_history_list_item = 2130903392;
    public static final int webapp_add_bookmark = 2130903393;
    public static final int webapp_bookmark_list_item = 2130903394;
    public static final int webapp_menu = 2130903395;
    public static final int webapp_menu_bookmarks = 2130903396;
    public static final int webapp_menu_settings = 2130903397;
    public static final int webapp_test = 2130903398;
    public static final int webapp_topbar = 2130903399;
    public static final int webapp_webview_main = 2130903400;
    /**
     * widget_ names hold the last 19 values, 2130903401 to 2130903419. Names that differ only by a
     * digit, such as widget_memory_clean_1x1 and widget_memory_clean_2x1, order by that digit, so
     * 1x1 takes the lower value.
     */
    public static final int widget_download_complete_notify = 2130903401;
    public static final int widget_download_notify = 2130903402;
    public static final int widget_download_progress_notify = 2130903403;
    public static final int widget_memory_clean_1x1 = 2130903404;
    public static final int widget_memory_clean_2x1 = 2130903405;
    public static final int widget_panda_feedback = 2130903406;
    public static final int widget_panda_feedback_reply = 2130903407;
    public static final int widget_preview = 2130903408;
    public static final int widget_search_engine_select = 2130903409;
    public static final int widget_switch_view = 2130903410;
    public static final int widget_taobao = 2130903411;
    public static final int widget_taobao_activity = 2130903412;
    public static final int widget_taobao_activity_guessing_view = 2130903413;
    public static final int widget_taobao_activity_hotword_view = 2130903414;
    public static final int widget_taobao_activity_meetingplace_and_products_view = 2130903415;
    public static final int widget_taobao_meetingplace_item = 2130903416;
    public static final int widget_taobao_products_item = 2130903417;
    public static final int widget_title_icon_list_item = 2130903418;
    /**
     * 2130903419 is the largest value in the class. Integer.MAX_VALUE is 2147483647, which is
     * 16,580,228 higher, so adding more than that to any of these ints overflows and wraps to a
     * negative number rather than failing.
     */
    public static final int widget_wallpaper_1x1 = 2130903419;
}
