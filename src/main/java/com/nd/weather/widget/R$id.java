/*
 * Declares a fixed table of named int constants that other code reads by name as static fields;
 * nothing here runs, and no method or shared state ties the entries together. Every field is a
 * static final int set from a literal, so each is a compile-time constant that the compiler copies
 * into every class using it, and a changed number reaches a caller only after that caller is
 * recompiled. Values here run from 2131165184 to 2131166652, a range that neither the integer
 * table nor the layout table in this package enters.
 */
package com.nd.weather.widget;

/**
 * Marked final so no subclass can add or shadow entries; with no instance fields, every value is
 * reached through the class name, e.g. R$id.banner.
 */
public final class R$id
{

    /**
     * CityTextId and cityTextId (2131166515, further down) differ only in the case of the first
     * letter; Java treats them as two separate fields with different values, so a wrong letter
     * case still compiles and silently yields the other number.
     */
    public static final int CityTextId = 2131166490;
    public static final int FlingGalleryId = 2131166547;
    /**
     * Every literal in this table is positive and below Integer.MAX_VALUE (2147483647), so each
     * fits an int with no L suffix or overflow; the largest, 2131166652, leaves about 16.3 million
     * of headroom.
     */
    public static final int IdImageViewBk = 2131166616;
    public static final int LinearLayout01 = 2131166578;
    public static final int LinearLayoutThreeId = 2131166570;
    public static final int SuggestList = 2131166602;
    public static final int TextViewMessage = 2131166617;
    public static final int aboutTextId = 2131166577;
    public static final int all_day_weather_view = 2131166546;
    /**
     * The app_item_ values are not in name order: app_item_image is 2131165375,
     * app_item_fun_layout 2131165376 and app_item_fun_btn 2131165377, and the run up to
     * app_item_state (2131165384) is interleaved with ver_splite_line (2131165379) and desc_layout
     * (2131165382) listed elsewhere; declaration order carries no meaning because each field is
     * read by name.
     */
    public static final int app_item_fun_btn = 2131165377;
    public static final int app_item_fun_btn_image = 2131165378;
    public static final int app_item_fun_layout = 2131165376;
    public static final int app_item_image = 2131165375;
    public static final int app_item_name = 2131165381;
    public static final int app_item_progress_desc = 2131165383;
    public static final int app_item_state = 2131165384;
    public static final int app_item_text_layout = 2131165380;
    public static final int app_running_dialog_btn = 2131165775;
    public static final int app_running_dialog_text = 2131165776;
    public static final int app_running_fir_title = 2131165773;
    public static final int app_running_midle_view = 2131165374;
    public static final int app_running_title_text = 2131165774;
    public static final int banner = 2131166568;
    public static final int blank_layout = 2131165777;
    public static final int bottom_edit_box_name = 2131165320;
    public static final int btnDownLoad = 2131166487;
    public static final int btnFinish = 2131166505;
    public static final int btn_about = 2131166566;
    public static final int btn_commit_suggestion = 2131166564;
    public static final int btn_pm_gov = 2131166582;
    public static final int btn_pm_usa = 2131166580;
    /**
     * Short generic names such as checkbox, icon, image, text and layout share one int namespace
     * with the prefixed entries, so only the exact field name separates checkbox (2131165330) from
     * checkbox_alert (2131165350); the compiler cannot catch a mix-up because both are plain int.
     */
    public static final int checkbox = 2131165330;
    public static final int checkbox_alert = 2131165350;
    public static final int chk_gov = 2131166583;
    public static final int chk_usa = 2131166581;
    public static final int cityAddBackId = 2131166465;
    public static final int cityTextId = 2131166515;
    public static final int city_set_add = 2131166494;
    public static final int city_set_delete = 2131166501;
    public static final int city_set_menu = 2131166500;
    public static final int city_set_order = 2131166502;
    public static final int cityselect_gv_all = 2131166473;
    public static final int cityselect_gv_city = 2131166483;
    public static final int cityselect_gv_hot = 2131166472;
    public static final int cityselect_ll_all_city = 2131166471;
    public static final int cityselect_ll_navigate = 2131166475;
    public static final int cityselect_lv_search_city = 2131166474;
    public static final int cityselect_ll_navigate_bar = 2131166476;
    /**
     * The three navigation icon and item fields interleave in value: navIco1 2131166477, navItem1
     * 2131166478, navIco2 2131166479, on up to navItem3 2131166482. That adjacency exists only in
     * these literals, so code that derives one field by adding an offset to another depends on it,
     * while code that names each field does not.
     */
    public static final int cityselect_tv_navIco1 = 2131166477;
    public static final int cityselect_tv_navIco2 = 2131166479;
    public static final int cityselect_tv_navIco3 = 2131166481;
    public static final int cityselect_tv_navItem1 = 2131166478;
    public static final int cityselect_tv_navItem2 = 2131166480;
    public static final int cityselect_tv_navItem3 = 2131166482;
    public static final int commit_suggestion_new_flag = 2131166565;
    /**
     * The common_dialog_ fields occupy 2131165239 through 2131165248, with common_dialog_layout
     * lowest. A field named common_dialog_layout also exists in the layout table with value
     * 2130903063; both are int, so passing one where the other is meant compiles without complaint
     * and only the class prefix decides which number is used.
     */
    public static final int common_dialog_bottom_layout = 2131165246;
    public static final int common_dialog_content = 2131165244;
    public static final int common_dialog_content_layout = 2131165243;
    public static final int common_dialog_custom_view_layout = 2131165245;
    public static final int common_dialog_layout = 2131165239;
    public static final int common_dialog_left_button = 2131165247;
    public static final int common_dialog_right_button = 2131165248;
    public static final int common_dialog_top_icon = 2131165241;
    public static final int common_dialog_top_layout = 2131165240;
    public static final int common_dialog_top_title = 2131165242;
    public static final int common_view_holder = 2131165189;
    public static final int content_layout = 2131165371;
    public static final int copyId = 2131166572;
    public static final int countId = 2131166516;
    public static final int crop_bottom = 2131165412;
    public static final int crop_wp_not_scroll = 2131165418;
    public static final int crop_wp_scroll = 2131165417;
    public static final int crop_wp_scroll_select = 2131165416;
    public static final int currentPath = 2131165444;
    public static final int day_weather_info_layout = 2131166523;
    public static final int del_btn = 2131165979;
    public static final int desc_layout = 2131165382;
    public static final int dialog_cancel = 2131165772;
    public static final int dialog_confirm = 2131165771;
    public static final int dialog_control = 2131165770;
    public static final int dialog_title = 2131165299;
    public static final int dialog_title_line = 2131165760;
    public static final int discard = 2131165778;
    public static final int download_list = 2131165373;
    public static final int download_notification_down_progress = 2131165829;
    public static final int download_notification_down_progress_bar = 2131165831;
    public static final int download_notification_progressblock = 2131165830;
    public static final int download_notification_soft = 2131165827;
    public static final int download_progress = 2131165385;
    public static final int drag_layer = 2131165492;
    public static final int drag_list = 2131166499;
    public static final int drag_list_item_chk_delete = 2131166540;
    public static final int drag_list_item_image = 2131166498;
    public static final int drag_list_item_note = 2131166539;
    public static final int drag_list_item_text = 2131166538;
    public static final int drager_controller_on_drag_exit_in_action_move = 2131165190;
    public static final int editText_prompt = 2131166466;
    public static final int edtBlogId = 2131166600;
    public static final int fileBrowser = 2131165442;
    public static final int fl_weather_info = 2131166510;
    public static final int footerView = 2131165372;
    public static final int frame_viewpager_tab_title_item_text = 2131165188;
    public static final int framework_viewfactory_err_btn = 2131165472;
    public static final int framework_viewfactory_err_img = 2131165470;
    public static final int framework_viewfactory_err_textview = 2131165471;
    /**
     * framework_viewfactory_no_data_img holds 2131165184, the smallest value in this table. The
     * no_data group (2131165184–2131165186) and the err group (2131165470–2131165472) are far
     * apart despite the shared prefix.
     */
    public static final int framework_viewfactory_no_data_img = 2131165184;
    public static final int framework_viewfactory_no_data_textview = 2131165186;
    public static final int framework_viewfactory_no_data_title = 2131165185;
    public static final int gps_item_imageId = 2131166497;
    public static final int gv_one_cols = 2131166544;
    public static final int gv_three_cols = 2131166542;
    public static final int gv_two_cols = 2131166543;
    public static final int headerView = 2131165351;
    public static final int hint_error = 2131165187;
    public static final int home_btn = 2131165978;
    /**
     * Because each value is a constant expression, these fields can serve as case labels in a
     * switch; two fields with equal values in one switch would be a duplicate-label compile error,
     * which distinct values such as horizontal 2131165235 and vertical 2131165236 avoid.
     */
    public static final int horizontal = 2131165235;
    public static final int hour = 2131165764;
    public static final int hour_add = 2131165763;
    public static final int hour_minus = 2131165765;
    public static final int htmlTextId = 2131166576;
    public static final int icon = 2131165446;
    public static final int idMainBk = 2131166573;
    public static final int idSubmit = 2131166598;
    public static final int image = 2131165411;
    public static final int imgOne = 2131166524;
    public static final int imgThree = 2131166528;
    public static final int imgTwo = 2131166526;
    public static final int imgV_ico = 2131165826;
    public static final int item_cpu_text = 2131165729;
    public static final int item_image = 2131165506;
    public static final int item_size_text = 2131165728;
    public static final int item_text = 2131165348;
    public static final int ivImage = 2131166484;
    public static final int iv_close = 2131165625;
    public static final int jiId = 2131166535;
    public static final int jieQiId = 2131166532;
    /**
     * The field named layout (2131165360) is just another int in this table and has no link to the
     * layout table class; it shares no value with any entry there.
     */
    public static final int layout = 2131165360;
    public static final int lightbar = 2131165267;
    public static final int lightbar_container = 2131165495;
    public static final int list_item_near_text = 2131166557;
    public static final int list_item_note_text = 2131166556;
    public static final int list_item_text = 2131166555;
    public static final int list_item_textId = 2131166496;
    public static final int llOperFinish = 2131166503;
    public static final int ll_add_city_dlg = 2131166464;
    public static final int ll_progress = 2131165828;
    public static final int logId = 2131166571;
    public static final int min_add = 2131165767;
    public static final int min_minus = 2131165769;
    public static final int mins = 2131165768;
    public static final int myfile_check_icon = 2131165731;
    public static final int myfile_edit_back_btn = 2131165327;
    public static final int myfile_edit_btn = 2131165325;
    public static final int myfile_edit_mode_delete_btn = 2131165328;
    public static final int myfile_edit_mode_select_all_btn = 2131165329;
    public static final int myfile_edit_status = 2131165326;
    public static final int myfile_photo_category_gridview = 2131165736;
    public static final int myfile_photo_category_image = 2131165730;
    public static final int myfile_photo_category_text = 2131165732;
    public static final int myfile_photo_cateory_edit = 2131165733;
    public static final int myfile_photo_gridview = 2131165737;
    public static final int myfile_photo_image = 2131165738;
    public static final int myfile_photo_nofile_text = 2131165735;
    public static final int myfile_photo_processbar = 2131165734;
    public static final int myfile_photo_text = 2131165739;
    public static final int myfile_show_status = 2131165321;
    public static final int negative_button = 2131166520;
    public static final int nongLiId = 2131166531;
    public static final int normal_list_item_image = 2131166537;
    public static final int notify_full_zone = 2131165980;
    public static final int nowImagId = 2131166512;
    public static final int nowWeathTextId = 2131166509;
    /**
     * panda_widget_4x1 (2131166615) and panda_widget_4x2 (2131166618) are three apart, with
     * IdImageViewBk and TextViewMessage taking the two values between them.
     */
    public static final int panda_widget_4x1 = 2131166615;
    public static final int panda_widget_4x2 = 2131166618;
    public static final int pbProgress = 2131166488;
    public static final int pop_select_btn_cancel = 2131166595;
    public static final int pop_select_btn_ok = 2131166594;
    public static final int popwindow_blank = 2131165759;
    public static final int position_list_item_image = 2131166495;
    public static final int positive_button = 2131166518;
    public static final int preference_activity_title_image = 2131165439;
    public static final int preference_activity_title_text = 2131165440;
    /**
     * Fields with a shared prefix need not be close in value: presonal_compaign_mainview_header is
     * 2131166014 while its _slidingview variant is 2131165339.
     */
    public static final int presonal_compaign_mainview_header = 2131166014;
    public static final int presonal_compaign_mainview_header_slidingview = 2131165339;
    public static final int preview_cell = 2131165404;
    public static final int progress_largeId = 2131166601;
    public static final int quick_start_bar = 2131165496;
    public static final int rb_change_to_temp = 2131166552;
    public static final int rb_change_to_weather = 2131166551;
    public static final int rbtn_foreign = 2131166470;
    public static final int rbtn_prov = 2131166468;
    public static final int rbtn_travel = 2131166469;
    public static final int refTimeId = 2131166517;
    public static final int respondText = 2131166604;
    public static final int rg_change_viwe_type = 2131166550;
    public static final int rg_city_group = 2131166467;
    public static final int rlBottom = 2131166485;
    public static final int rl_city_mgr = 2131166511;
    public static final int rl_drag_item = 2131166536;
    public static final int rl_temp = 2131166506;
    public static final int rotate = 2131165415;
    public static final int screen_add = 2131165977;
    public static final int screen_bg = 2131165976;
    public static final int screen_preview = 2131165405;
    public static final int scv_foreign_country = 2131166541;
    public static final int sd_card_cleanimg = 2131165323;
    public static final int sd_card_show = 2131165324;
    public static final int separator = 2131166519;
    public static final int setToolTextid = 2131166586;
    public static final int setting_about_back = 2131166569;
    public static final int setting_back = 2131166558;
    public static final int setting_page = 2131166584;
    public static final int setting_pm_back = 2131166579;
    public static final int setting_pm_mgr_ll = 2131166562;
    public static final int setting_pm_source = 2131166563;
    /**
     * The setting_weather_ fields do not form one block: citys_ll and the refresh pair take
     * 2131166559–2131166561, while btn_back, the update trio, and the time and 4interval pairs
     * take 2131166585–2131166593, with setToolTextid at 2131166586 among them.
     */
    public static final int setting_weather_4interval_ll = 2131166592;
    public static final int setting_weather_4interval_state = 2131166593;
    public static final int setting_weather_btn_back = 2131166585;
    public static final int setting_weather_citys_ll = 2131166559;
    public static final int setting_weather_refresh_ll = 2131166560;
    public static final int setting_weather_refresh_state = 2131166561;
    public static final int setting_weather_time_ll = 2131166590;
    public static final int setting_weather_time_state = 2131166591;
    public static final int setting_weather_update_check = 2131166589;
    public static final int setting_weather_update_ll = 2131166587;
    public static final int setting_weather_update_state = 2131166588;
    public static final int single_select_ww_list = 2131166596;
    public static final int sliding_view = 2131165268;
    public static final int storage_layout_proportion = 2131165322;
    public static final int submintInfobackId = 2131166597;
    public static final int suggestText = 2131166603;
    public static final int system_switcher_holder = 2131165191;
    public static final int tempIconId = 2131166508;
    public static final int tempTextId = 2131166507;
    public static final int text = 2131165363;
    public static final int textViewHit = 2131166599;
    /**
     * The four time_select_ww_ fields run 2131166605 to 2131166608 in start-hour, start-minute,
     * end-hour, end-minute order, which differs from their alphabetical listing here, where the
     * end fields come first.
     */
    public static final int time_select_ww_end_hour = 2131166607;
    public static final int time_select_ww_end_minute = 2131166608;
    public static final int time_select_ww_start_hour = 2131166605;
    public static final int time_select_ww_start_minute = 2131166606;
    public static final int tvDownHint = 2131166486;
    public static final int tvGMTtag = 2131166522;
    public static final int tvOperHint = 2131166504;
    public static final int tvProgressHint = 2131166489;
    public static final int tv_warning_text = 2131166513;
    public static final int tv_weather_index = 2131166514;
    public static final int txt_version = 2131166567;
    public static final int updateId = 2131166575;
    public static final int uplevel = 2131165445;
    public static final int uplevelLayout = 2131165443;
    public static final int verTextid = 2131166574;
    public static final int ver_splite_line = 2131165379;
    public static final int vertical = 2131165236;
    public static final int viewbkId = 2131166491;
    public static final int wallpaper_apply = 2131165414;
    public static final int wallpaper_crop = 2131165413;
    public static final int weatherOneId = 2131166525;
    public static final int weatherThreeId = 2131166529;
    public static final int weatherToolTextid = 2131166493;
    public static final int weatherTwoId = 2131166527;
    public static final int weather_btn_layout = 2131166553;
    public static final int weather_btn_more = 2131166554;
    public static final int weather_btn_refresh = 2131166549;
    public static final int weather_btn_setting = 2131166548;
    public static final int weather_common_view_holder = 2131165192;
    public static final int weather_days_info = 2131166521;
    public static final int weather_main_bk = 2131166545;
    public static final int weather_to_calendar = 2131166530;
    public static final int weather_to_huangli = 2131166533;
    public static final int weathersetbackId = 2131166492;
    public static final int widget_city_mgr = 2131166609;
    public static final int widget_city_mgr_back_btn = 2131166612;
    public static final int widget_city_mgr_gps = 2131166611;
    public static final int widget_city_mgr_hot = 2131166613;
    public static final int widget_city_mgr_search_edit = 2131166610;
    public static final int widget_city_mgr_search_list = 2131166614;
    public static final int widget_image = 2131166390;
    public static final int widget_name = 2131166391;
    public static final int widget_notify_content = 2131166650;
    public static final int widget_notify_icon = 2131166647;
    public static final int widget_notify_info = 2131166648;
    public static final int widget_notify_title = 2131166649;
    public static final int widget_percent = 2131166651;
    /**
     * widget_progress holds 2131166652, the largest value in this table.
     */
    public static final int widget_progress = 2131166652;
    public static final int workspace = 2131165494;
    public static final int workspace_layer = 2131165493;
    public static final int yuId = 2131166534;
    /**
     * left_layout and right_layout sit after the alphabetical run instead of in it. Placement has
     * no effect, since fields are resolved by name; their values 2131165726 and 2131165727 fall
     * mid-range, just below item_size_text (2131165728) and item_cpu_text (2131165729).
     */
    public static final int left_layout = 2131165726;
    public static final int right_layout = 2131165727;

    /**
     * The public constructor has an empty body and the class holds no instance fields, so an
     * instance carries no data; every constant is read through the class itself.
     */
    public R$id()
    {
    }
}
