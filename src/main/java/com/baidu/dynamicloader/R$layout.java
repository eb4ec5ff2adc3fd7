/*
 * Holds IDs of layout resources. LayoutInflater.inflate or Activity.setContentView takes one of
 * these IDs and builds the view tree it describes, and the child views are then found by R$id
 * values.
 */
package com.baidu.dynamicloader;

public final class R$layout {
    public static final int activity_dialog_layout = 2130903043;
    public static final int appwidget_error = 2130903055;
    public static final int bottom_edit_box_layout = 2130903059;
    /**
     * common_dialog_layout (2130903063) and common_dialog_layout_ex (2130903064) are different
     * layouts. Inflating one gives none of the views that only the other declares, so findViewById
     * on its result returns null for them.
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
    /**
     * The framework_viewfactory_ IDs here name layouts, while R$id holds view IDs with the same
     * prefix. For example, R$layout.framework_viewfactory_info_view = 2130903040 is inflated, not
     * looked up with findViewById.
     */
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
    public static final int plugin_loader_guide_activity = 2130903196;
    public static final int plugin_neterror_setting = 2130903197;
    public static final int preference_activity_title = 2130903201;
    public static final int preferences_checkbox = 2130903209;
    public static final int preview_cell_item = 2130903214;
    public static final int preview_workspace = 2130903215;
    public static final int widget_download_complete_notify = 2130903401;
    public static final int widget_download_notify = 2130903402;
    public static final int widget_download_progress_notify = 2130903403;

    /**
     * No instance state; use the static fields.
     */
    public R$layout() {
    }
}
