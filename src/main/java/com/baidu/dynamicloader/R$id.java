/*
 * Holds int IDs that name views in layout files. Code passes them to findViewById, or compares
 * them with View.getId, to find a view or to tell which view fired an event. The values only
 * identify, and their numeric order carries no meaning. They must match the resource table the
 * layouts are built against, or findViewById returns null.
 */
package com.baidu.dynamicloader;

/**
 * Being static final ints, these fields are compile-time constants. They can label switch cases,
 * and their values are copied into callers at compile time, so callers must be rebuilt after any
 * value here changes.
 */
public final class R$id {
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
    public static final int blank_layout = 2131165777;
    public static final int bottom_edit_box_name = 2131165320;
    /**
     * button and checkbox are generic names. Every layout that declares @+id/button shares this
     * one ID, so findViewById on a parent that holds two such views returns the first match its
     * depth-first search reaches.
     */
    public static final int button = 2131165796;
    public static final int button_update = 2131165939;
    /**
     * checkbox and checkbox_alert are distinct IDs, so a view declared with one cannot be found
     * with the other. R$layout.dialog_view_checkbox_alert is a layout ID, not either of these.
     */
    public static final int checkbox = 2131165330;
    public static final int checkbox_alert = 2131165350;
    public static final int clear_img = 2131165948;
    public static final int clear_ly = 2131165947;
    public static final int clear_txt = 2131165949;
    public static final int common_dialog_bottom_layout = 2131165246;
    public static final int common_dialog_content = 2131165244;
    public static final int common_dialog_content_layout = 2131165243;
    public static final int common_dialog_custom_view_layout = 2131165245;
    /**
     * common_dialog_layout here (2131165239) is a view ID and differs from
     * R$layout.common_dialog_layout (2130903063). Passing one where the other is expected resolves
     * a different resource, or none.
     */
    public static final int common_dialog_layout = 2131165239;
    public static final int common_dialog_left_button = 2131165247;
    public static final int common_dialog_right_button = 2131165248;
    public static final int common_dialog_top_icon = 2131165241;
    public static final int common_dialog_top_layout = 2131165240;
    public static final int common_dialog_top_title = 2131165242;
    public static final int common_view_holder = 2131165189;
    public static final int content_layout = 2131165371;
    public static final int crop_bottom = 2131165412;
    public static final int crop_wp_not_scroll = 2131165418;
    public static final int crop_wp_scroll = 2131165417;
    public static final int crop_wp_scroll_select = 2131165416;
    /**
     * Names such as currentPath, fileBrowser, footerView, headerView and progressBar are camel
     * case while most are underscored. Layouts must use them exactly as written, for example
     * @+id/currentPath.
     */
    public static final int currentPath = 2131165444;
    public static final int del_btn = 2131165979;
    public static final int desc = 2131165449;
    public static final int desc_layout = 2131165382;
    public static final int dialog_cancel = 2131165772;
    public static final int dialog_confirm = 2131165771;
    public static final int dialog_control = 2131165770;
    public static final int dialog_title = 2131165299;
    public static final int dialog_title_line = 2131165760;
    public static final int discard = 2131165778;
    public static final int download_list = 2131165373;
    public static final int download_progress = 2131165385;
    public static final int drag_layer = 2131165492;
    public static final int drager_controller_on_drag_exit_in_action_move = 2131165190;
    public static final int fileBrowser = 2131165442;
    public static final int footerView = 2131165372;
    public static final int frame_viewpager_tab_title_item_text = 2131165188;
    /**
     * The framework_viewfactory_err_ and _no_data_ groups hold separate IDs, for example
     * framework_viewfactory_err_img = 2131165470 and framework_viewfactory_no_data_img =
     * 2131165184. Code that looks up the error image will not find the no-data image.
     */
    public static final int framework_viewfactory_err_btn = 2131165472;
    public static final int framework_viewfactory_err_img = 2131165470;
    public static final int framework_viewfactory_err_textview = 2131165471;
    public static final int framework_viewfactory_no_data_img = 2131165184;
    public static final int framework_viewfactory_no_data_textview = 2131165186;
    public static final int framework_viewfactory_no_data_title = 2131165185;
    public static final int headerView = 2131165351;
    public static final int hint_error = 2131165187;
    public static final int home_btn = 2131165978;
    public static final int horizontal = 2131165235;
    /**
     * hour_add, hour and hour_minus take the consecutive values 2131165763 to 2131165765, and
     * min_add, mins and min_minus take 2131165767 to 2131165769. Code must still test each ID by
     * equality, since arithmetic such as hour + 1 is not guaranteed to stay valid when resources
     * change.
     */
    public static final int hour = 2131165764;
    public static final int hour_add = 2131165763;
    public static final int hour_minus = 2131165765;
    public static final int icon = 2131165446;
    public static final int image = 2131165411;
    public static final int item_cpu_text = 2131165729;
    public static final int item_image = 2131165506;
    public static final int item_size_text = 2131165728;
    public static final int item_text = 2131165348;
    public static final int ivBanner = 2131165938;
    public static final int left_layout = 2131165726;
    public static final int lightbar = 2131165267;
    public static final int lightbar_container = 2131165495;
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
    public static final int neterror_layout = 2131165668;
    public static final int notify_full_zone = 2131165980;
    public static final int plugin_content = 2131165937;
    public static final int plugin_down_view = 2131165940;
    public static final int plugin_err_btn = 2131165957;
    public static final int plugin_err_img = 2131165955;
    public static final int plugin_err_textview = 2131165956;
    public static final int plugin_refresh_btn = 2131165958;
    /**
     * plugin_update_tip through plugin_update_skip run from 2131165950 to 2131165954, next to
     * plugin_err_img at 2131165955. Neighbouring values do not mean the views share a layout, so
     * each must be looked up in the view tree that contains it.
     */
    public static final int plugin_update_action = 2131165952;
    public static final int plugin_update_desc = 2131165951;
    public static final int plugin_update_down = 2131165953;
    public static final int plugin_update_skip = 2131165954;
    public static final int plugin_update_tip = 2131165950;
    public static final int popwindow_blank = 2131165759;
    public static final int preference_activity_title_image = 2131165439;
    public static final int preference_activity_title_text = 2131165440;
    public static final int preview_cell = 2131165404;
    public static final int processSize = 2131165943;
    public static final int progressBar = 2131165942;
    public static final int progressly = 2131165941;
    public static final int quick_start_bar = 2131165496;
    public static final int right_layout = 2131165727;
    public static final int rotate = 2131165415;
    public static final int screen_add = 2131165977;
    public static final int screen_bg = 2131165976;
    public static final int screen_preview = 2131165405;
    public static final int sd_card_cleanimg = 2131165323;
    public static final int sd_card_show = 2131165324;
    public static final int sliding_view = 2131165268;
    public static final int start_pause_img = 2131165945;
    public static final int start_pause_ly = 2131165944;
    public static final int start_pause_txt = 2131165946;
    public static final int storage_layout_proportion = 2131165322;
    public static final int system_switcher_holder = 2131165191;
    public static final int text = 2131165363;
    public static final int uplevel = 2131165445;
    public static final int uplevelLayout = 2131165443;
    public static final int ver_splite_line = 2131165379;
    public static final int vertical = 2131165236;
    public static final int wallpaper_apply = 2131165414;
    public static final int wallpaper_crop = 2131165413;
    public static final int wheel_hour_line = 2131165762;
    public static final int wheel_line = 2131165761;
    public static final int wheel_min_line = 2131165766;
    /**
     * widget_image (2131166390), widget_name (2131166391) and the widget_notify_ IDs are plain
     * view IDs like the rest. Because the field type is int, the compiler cannot stop an R$layout
     * value from being passed where an R$id value is expected, or the reverse.
     */
    public static final int widget_image = 2131166390;
    public static final int widget_name = 2131166391;
    public static final int widget_notify_content = 2131166650;
    public static final int widget_notify_icon = 2131166647;
    public static final int widget_notify_info = 2131166648;
    public static final int widget_notify_title = 2131166649;
    public static final int widget_percent = 2131166651;
    public static final int widget_progress = 2131166652;
    public static final int workspace = 2131165494;
    public static final int workspace_layer = 2131165493;

    /**
     * Creating an instance gives nothing beyond the static IDs, which are read through the class
     * itself.
     */
    public R$id() {
    }
}
