/*
 * Holds the integer IDs by which Java code names the app's animation resources, for example when
 * loading an animation or setting a window transition. Each constant is a public static final int
 * set to a literal, so referencing classes inline the number. The number must stay equal to the ID
 * the app's resource table gives that name, or a lookup gets another resource or none. There is no
 * state, no method and no call order.
 */
package com.daldato.dxhome;

/**
 * Final and made of constants only, so it is never subclassed; the implicit public constructor
 * gives an object with nothing in it.
 */
public final class R$anim {
    /**
     * Every ID here starts with 0x7f04. In the platform's package-type-entry layout, 0x7f is the
     * app's own package, the next byte is the type shared by this class, and the low 16 bits are
     * the entry index, so this first name is entry 0.
     */
    public static final int change_wallpaper_effect=0x7f040000;
    public static final int cleaner_deep_dialog_in_alpha=0x7f040001;
    public static final int cleaner_deep_dialog_out_alpha=0x7f040002;
    public static final int cycle_7=0x7f040003;
    public static final int dx_menu_left_leave=0x7f040004;
    public static final int dx_menu_right_enter=0x7f040005;
    /**
     * Entries go up by one in the listed order with no gaps: fade_in_fast at 0x7f040006 is entry 6
     * and fade_in_slow is entry 7.
     */
    public static final int fade_in_fast=0x7f040006;
    public static final int fade_in_slow=0x7f040007;
    public static final int fade_out_fast=0x7f040008;
    public static final int fade_out_slow=0x7f040009;
    public static final int left_in=0x7f04000a;
    public static final int left_out=0x7f04000b;
    public static final int personalize_popup_enter=0x7f04000c;
    public static final int personalize_popup_enter_dropdown=0x7f04000d;
    public static final int personalize_popup_exit=0x7f04000e;
    public static final int personalize_popup_exit_dropdown=0x7f04000f;
    public static final int pop_win_in_up=0x7f040010;
    public static final int pop_win_out_down=0x7f040011;
    public static final int pop_win_top_in=0x7f040012;
    public static final int pop_win_top_out=0x7f040013;
    /**
     * The twelve popshortcutmenu IDs run from 0x14 to 0x1f, grow names before shrink names. Each
     * direction has its own ID, so choose them by name rather than by offset from one another.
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
    public static final int popup_drawer_search_box_enter=0x7f040022;
    public static final int popup_drawer_search_box_exit=0x7f040023;
    public static final int popup_enter=0x7f040024;
    public static final int popup_enter_dropdown=0x7f040025;
    public static final int popup_exit=0x7f040026;
    public static final int popup_exit_dropdown=0x7f040027;
    public static final int popup_top_menu_enter=0x7f040028;
    public static final int popup_top_menu_exit=0x7f040029;
    public static final int popupmenu_in=0x7f04002a;
    public static final int popupmenu_out=0x7f04002b;
    public static final int push_bottom_in=0x7f04002c;
    public static final int push_bottom_out=0x7f04002d;
    public static final int push_top_in=0x7f04002e;
    public static final int push_top_out=0x7f04002f;
    public static final int right_in=0x7f040030;
    public static final int right_out=0x7f040031;
    public static final int shake=0x7f040032;
    public static final int shake_center_point=0x7f040033;
    public static final int shake_left_bottom_corner=0x7f040034;
    public static final int shake_left_top_corner=0x7f040035;
    public static final int shake_right_bottom_corner=0x7f040036;
    public static final int shake_right_top_corner=0x7f040037;
    public static final int t9_fade=0x7f040038;
    public static final int t9_hold=0x7f040039;
    public static final int themeshop_loading=0x7f04003a;
    public static final int workspace_app_enter=0x7f04003b;
    /**
     * The last entry is 0x3c = 60, so the class holds 61 animation IDs numbered 0 through 60.
     */
    public static final int zoom_enter_activity=0x7f04003c;
}
