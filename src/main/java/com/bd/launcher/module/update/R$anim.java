/*
 * Declares 25 int constants that all start with 0x7f04, so only their low 16 bits differ, and no
 * two share a value. Each is a static final int with a literal initializer, so javac copies the
 * number into any class that reads it; callers must be recompiled after a value here changes, or
 * they keep the old one.
 */
package com.bd.launcher.module.update;

public final class R$anim {
    public static final int cycle_7=0x7f040003;
    public static final int fade_in_slow=0x7f040007;
    public static final int fade_out_fast=0x7f040008;
    /**
     * The six grow values 0x14 to 0x19 and the six shrink values 0x1a to 0x1f follow the same
     * direction order, so each shrink value is its grow value plus 6, e.g. grow_from_bottom
     * 0x7f040014 and shrink_from_bottom 0x7f04001a.
     */
    public static final int popshortcutmenu_grow_from_bottom=0x7f040014;
    public static final int popshortcutmenu_grow_from_bottomleft_to_topright=0x7f040015;
    public static final int popshortcutmenu_grow_from_bottomright_to_topleft=0x7f040016;
    public static final int popshortcutmenu_grow_from_top=0x7f040017;
    public static final int popshortcutmenu_grow_from_topleft_to_bottomright=0x7f040018;
    public static final int popshortcutmenu_grow_from_topright_to_bottomleft=0x7f040019;
    public static final int popshortcutmenu_shrink_from_bottom=0x7f04001a;
    public static final int popshortcutmenu_shrink_from_bottomleft_to_topright=0x7f04001b;
    public static final int popshortcutmenu_shrink_from_bottomright_to_topleft=0x7f04001c;
    public static final int popshortcutmenu_shrink_from_top=0x7f04001d;
    public static final int popshortcutmenu_shrink_from_topleft_to_bottomright=0x7f04001e;
    public static final int popshortcutmenu_shrink_from_topright_to_bottomleft=0x7f04001f;
    public static final int popup_drawer_menu_enter=0x7f040020;
    public static final int popup_drawer_menu_exit=0x7f040021;
    public static final int popupmenu_in=0x7f04002a;
    public static final int popupmenu_out=0x7f04002b;
    public static final int push_bottom_in=0x7f04002c;
    public static final int push_bottom_out=0x7f04002d;
    public static final int push_top_in=0x7f04002e;
    public static final int push_top_out=0x7f04002f;
    public static final int shake=0x7f040032;
    public static final int workspace_app_enter=0x7f04003b;
}
