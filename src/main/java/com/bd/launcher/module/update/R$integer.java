/*
 * Declares twelve int constants, 0x7f0b0000 to 0x7f0b000b, with no gap or repeat, in declaration
 * order. A name like has_drawer holds the number 0x7f0b0002, not a true or false flag, and as a
 * compile-time constant it is inlined into every class that reads it.
 */
package com.bd.launcher.module.update;

public final class R$integer {
	/**
	 * 91启动器
	 */
    public static final int is_91Launcher = 0x7f0b0000;
    public static final int launcher_appid = 0x7f0b0001;
    public static final int has_drawer = 0x7f0b0002;
    public static final int has_zero_view = 0x7f0b0003;
    public static final int workspace_max_screens = 0x7f0b0004;
    public static final int workspace_default_screen_count = 0x7f0b0005;
    public static final int workspace_default_screen = 0x7f0b0006;
    public static final int dockbar_max_screens = 0x7f0b0007;
    public static final int dockbar_default_main_screen = 0x7f0b0008;
    public static final int dockbar_cell_counts = 0x7f0b0009;
    public static final int show_click_state_on_sliding_screen = 0x7f0b000a;

    public static final int folder_icon_contain_items = 0x7f0b000b;
 
}
