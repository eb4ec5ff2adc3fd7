/*
 * Declares named int constants for the layout table. Each is a compile-time constant that the
 * compiler copies into every class using it, so a changed number needs those callers rebuilt.
 * Values lie from 2130903040 to 2130903403 with gaps, below the id and integer tables in this
 * package, so no shown layout value equals a shown id or integer value.
 */
package com.nd.weather.widget;

public final class R$layout
{

    public static final int activity_dialog_layout = 2130903043;
    public static final int appwidget_error = 2130903055;
    public static final int bottom_edit_box_layout = 2130903059;
    /**
     * common_dialog_layout here (2130903063) shares its name with a field in the id table
     * (2131165239); both are int, so the class prefix alone decides which number is used, and
     * swapping them still compiles.
     */
    public static final int common_dialog_layout = 2130903063;
    public static final int common_dialog_layout_ex = 2130903064;
    public static final int dialog_view_checkbox_alert = 2130903067;
    public static final int download_manage_activity = 2130903070;
    public static final int download_manage_item = 2130903071;
    public static final int file_browser_icon = 2130903086;
    public static final int file_browser_list = 2130903087;
    public static final int file_browser_list_item_icon_text = 2130903088;
    public static final int folder_icon = 2130903094;
    public static final int framework_viewfactory_data_error = 2130903041;
    public static final int framework_viewfactory_err_info_view = 2130903099;
    public static final int framework_viewfactory_info_view = 2130903040;
    public static final int framework_viewpager_tab_title_item = 2130903042;
    public static final int header_switch_view_layout = 2130903100;
    public static final int launcher = 2130903106;
    public static final int maindock_celllayout = 2130903149;
    public static final int mycleaner_memory_item = 2130903155;
    public static final int myfile_photo_catgory_item = 2130903156;
    public static final int myfile_photo_data_view_old = 2130903157;
    public static final int myfile_photo_item = 2130903158;
    public static final int myphone_common_time_picker = 2130903162;
    public static final int myphone_iknow_dialog_view = 2130903163;
    public static final int myphone_wp_cropimage = 2130903164;
    public static final int notification = 2130903182;
    public static final int preference_activity_title = 2130903201;
    public static final int preferences_checkbox = 2130903209;
    public static final int preview_cell_item = 2130903214;
    public static final int preview_workspace = 2130903215;
    public static final int weather_common_dialog_layout = 2130903373;
    public static final int weather_drag_list_item = 2130903375;
    public static final int weather_foreign_country_view = 2130903376;
    public static final int weather_seachlist_item = 2130903378;
    public static final int weather_setting = 2130903379;
    public static final int weather_setting_about = 2130903380;
    public static final int weather_setting_pm_source = 2130903381;
    public static final int weather_setting_weather = 2130903382;
    public static final int weather_single_select_pop = 2130903383;
    public static final int weather_suggest_item = 2130903385;
    public static final int weather_time_select_pop = 2130903386;
    public static final int weather_widget_panda_4x1 = 2130903388;
    public static final int weather_widget_panda_4x2 = 2130903390;
    /**
     * From weather_add_city_view on, entries leave name order, and recommend_banner_view
     * (2130903221) and the two _content fields are appended after them; order has no effect
     * because each field is resolved by name.
     */
    public static final int weather_add_city_view = 2130903368;
    public static final int weather_calendar_guide = 2130903369;
    public static final int weather_city_grid_item = 2130903370;
    public static final int weather_city_mgr = 2130903371;
    public static final int weather_city_weather_view = 2130903372;
    public static final int weather_day_weather_view = 2130903374;
    public static final int weather_main = 2130903377;
    public static final int weather_submitopinion = 2130903384;
    public static final int weather_widget_city_mgr = 2130903387;
    public static final int widget_download_notify = 2130903402;
    public static final int widget_download_complete_notify = 2130903401;
    public static final int widget_download_progress_notify = 2130903403;
    public static final int recommend_banner_view = 2130903221;
    /**
     * weather_widget_panda_4x1_content (2130903389) is one above weather_widget_panda_4x1
     * (2130903388), and the 4x2 pair is the same (2130903390, 2130903391); this adjacency exists
     * only in the literals.
     */
    public static final int weather_widget_panda_4x1_content = 2130903389;
    public static final int weather_widget_panda_4x2_content = 2130903391;

    /**
     * Empty public constructor; with no instance fields an instance holds nothing, and all values
     * are read through the class.
     */
    public R$layout()
    {
    }
}
