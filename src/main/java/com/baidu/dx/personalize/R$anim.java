/*
 * Holds the int ids of the animation resources, one public static final field per animation, so
 * callers can load an animation by name, such as push_bottom_in, instead of a raw number. Each
 * field is a compile-time constant, so Java copies its value into every class that reads it, and
 * changing a value here does not reach classes built against the old one.
 */
package com.baidu.dx.personalize;

public final class R$anim
{
  /**
   * The ids here have gaps: cycle_7 is 2130968579 and the next, fade_in_slow, is 2130968583. No id
   * can be worked out from another by adding an offset.
   */
  public static final int cycle_7 = 2130968579;
  public static final int fade_in_slow = 2130968583;
  public static final int fade_out_fast = 2130968584;
  public static final int fade_out_slow = 2130968585;
  public static final int personalize_popup_enter = 2130968588;
  public static final int personalize_popup_enter_dropdown = 2130968589;
  public static final int personalize_popup_exit = 2130968590;
  public static final int personalize_popup_exit_dropdown = 2130968591;
  /**
   * Each grow entry has a shrink entry below with the same direction, and its id is exactly six
   * lower. For example, grow_from_bottom is 2130968596 and shrink_from_bottom is 2130968602.
   */
  public static final int popshortcutmenu_grow_from_bottom = 2130968596;
  public static final int popshortcutmenu_grow_from_bottomleft_to_topright = 2130968597;
  public static final int popshortcutmenu_grow_from_bottomright_to_topleft = 2130968598;
  public static final int popshortcutmenu_grow_from_top = 2130968599;
  public static final int popshortcutmenu_grow_from_topleft_to_bottomright = 2130968600;
  public static final int popshortcutmenu_grow_from_topright_to_bottomleft = 2130968601;
  public static final int popshortcutmenu_shrink_from_bottom = 2130968602;
  public static final int popshortcutmenu_shrink_from_bottomleft_to_topright = 2130968603;
  public static final int popshortcutmenu_shrink_from_bottomright_to_topleft = 2130968604;
  public static final int popshortcutmenu_shrink_from_top = 2130968605;
  public static final int popshortcutmenu_shrink_from_topleft_to_bottomright = 2130968606;
  public static final int popshortcutmenu_shrink_from_topright_to_bottomleft = 2130968607;
  public static final int popup_drawer_menu_enter = 2130968608;
  public static final int popup_drawer_menu_exit = 2130968609;
  /**
   * popupmenu_in and popupmenu_out have adjacent ids, 2130968618 and 2130968619, with the in
   * animation first. The push_bottom and push_top pairs follow the same in-then-out order up to
   * 2130968623.
   */
  public static final int popupmenu_in = 2130968618;
  public static final int popupmenu_out = 2130968619;
  public static final int push_bottom_in = 2130968620;
  public static final int push_bottom_out = 2130968621;
  public static final int push_top_in = 2130968622;
  public static final int push_top_out = 2130968623;
  public static final int shake = 2130968626;
  public static final int themeshop_loading = 2130968634;
  public static final int workspace_app_enter = 2130968635;
}
