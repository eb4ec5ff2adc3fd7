/*
 * Lists the ids of array resources, which code passes to Android resource lookups to read a whole
 * array.
 */
package com.baidu.dx.personalize;

public final class R$array
{
  /**
   * Fields follow name order, not id order. Together the 14 ids fill 2131558406 to 2131558419 with
   * no gaps.
   */
  public static final int game_folder_name = 2131558415;
  public static final int itemmanager_game_folder_content = 2131558406;
  public static final int market_pkg_list = 2131558412;
  public static final int online_wallpaper_cache_count = 2131558419;
  public static final int theme_icon_name_delete = 2131558407;
  public static final int theme_moxiu_icon_name = 2131558408;
  public static final int theme_select_dialog_operate_type = 2131558417;
  public static final int theme_select_dialog_operate_type2 = 2131558418;
  public static final int themeshop_download_theme_operate_type_buy = 2131558416;
  public static final int top_click_apps_system = 2131558410;
  public static final int top_click_apps_third = 2131558409;
  public static final int unused_app_list = 2131558411;
  public static final int unused_folder_name_list = 2131558413;
  public static final int web_app_folder_name = 2131558414;
}
