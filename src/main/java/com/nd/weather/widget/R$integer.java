/*
 * Declares named int constants for a second table, each a compile-time constant inlined into
 * callers. Its twelve values are consecutive from 2131427328 to 2131427339, listed out of numeric
 * order, and lie above both the id and layout ranges.
 */
package com.nd.weather.widget;

public final class R$integer
{

    public static final int dockbar_cell_counts = 2131427337;
    public static final int dockbar_default_main_screen = 2131427336;
    public static final int dockbar_max_screens = 2131427335;
    public static final int folder_icon_contain_items = 2131427339;
    public static final int has_drawer = 2131427330;
    public static final int has_zero_view = 2131427331;
    public static final int is_91Launcher = 2131427328;
    public static final int launcher_appid = 2131427329;
    public static final int show_click_state_on_sliding_screen = 2131427338;
    public static final int workspace_default_screen = 2131427334;
    public static final int workspace_default_screen_count = 2131427333;
    public static final int workspace_max_screens = 2131427332;

    public R$integer()
    {
    }
}
