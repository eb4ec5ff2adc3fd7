/*
 * Holds Android resource IDs for integer values, which a caller resolves with
 * Resources.getInteger. The values start at 0x7f0b0000 and run to 0x7f0b0014, one for each of the
 * 21 fields, and as compile-time constants they are inlined into the classes that read them.
 */
package com.daldato.dxhome;

public final class R$integer {
    public static final int animation_duration_folder = 0x7f0b0014;
    public static final int app_choose_cell_col = 0x7f0b0013;
    public static final int app_choose_cell_row = 0x7f0b0012;
    public static final int config_allAppsFadeOutTime = 0x7f0b000c;
    public static final int dockbar_cell_counts = 0x7f0b0009;
    public static final int dockbar_default_main_screen = 0x7f0b0008;
    public static final int dockbar_max_screens = 0x7f0b0007;
    public static final int folder_icon_contain_items = 0x7f0b000b;
    public static final int has_drawer = 0x7f0b0002;
    public static final int has_zero_view = 0x7f0b0003;
    /**
     * Like has_drawer and has_zero_view, this ID resolves to an int, not a boolean. Callers must
     * compare the result themselves.
     */
    public static final int is_91Launcher = 0x7f0b0000;
    public static final int launcher_appid = 0x7f0b0001;
    public static final int launcher_edit_cell_col = 0x7f0b000f;
    public static final int launcher_edit_cell_row = 0x7f0b000e;
    public static final int launcher_edit_widget_cell_col = 0x7f0b0011;
    public static final int launcher_edit_widget_cell_row = 0x7f0b0010;
    public static final int show_click_state_on_sliding_screen = 0x7f0b000a;
    public static final int workspace_cell_col = 0x7f0b000d;
    public static final int workspace_default_screen = 0x7f0b0006;
    public static final int workspace_default_screen_count = 0x7f0b0005;
    public static final int workspace_max_screens = 0x7f0b0004;
}
