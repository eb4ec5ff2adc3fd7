/*
 * Maps color resource names to the int ids used in Android resource lookups. A field holds only
 * the id, not an ARGB value, so it must be resolved through a Context's resources before anything
 * is drawn with it. The ids lie between 2131230720 (window_background) and 2131230874
 * (personalize_bottom_tv_color), but with gaps, so no loop can walk them by adding one.
 */
package com.baidu.dx.personalize;

public final class R$color
{
  public static final int app_choose_btn_color = 2131230868;
  public static final int appwidget_error_color = 2131230726;
  /**
   * black and white have adjacent ids, 2131230724 and 2131230725. Neither number is itself a
   * color.
   */
  public static final int black = 2131230724;
  /**
   * The named colors form one unbroken id run from 2131230824 to 2131230832. In id order they are
   * green, red, blue, brown, purple, orange, pink, yellow and none, which differs from the field
   * order in this file.
   */
  public static final int blue = 2131230826;
  public static final int brown = 2131230827;
  public static final int bubble_dark_background = 2131230731;
  public static final int cblackTransparent = 2131230750;
  public static final int common_btn_text_color = 2131230762;
  public static final int common_dialog_text_color_selector = 2131230870;
  public static final int common_dialog_text_color_selector_ex = 2131230871;
  public static final int common_little_text_color = 2131230760;
  public static final int common_remind_gray = 2131230763;
  public static final int common_remind_gray_bg = 2131230764;
  public static final int common_remind_orange = 2131230765;
  public static final int common_text_color = 2131230759;
  public static final int common_title_little_text_color = 2131230761;
  public static final int croci_color = 2131230756;
  public static final int default_launcher_icon_text_color = 2131230727;
  public static final int delete_color_filter = 2131230721;
  public static final int dialog_content_color = 2131230723;
  public static final int dialog_title_color = 2131230722;
  public static final int gesture_color = 2131230733;
  public static final int gray = 2131230797;
  public static final int green = 2131230824;
  public static final int grid_dark_background = 2131230730;
  public static final int icon_color_filter_for_drawer_folder = 2131230728;
  public static final int icon_color_filter_in_move_bar = 2131230729;
  public static final int input_red = 2131230740;
  /**
   * Every myphone_ color except myphone_ring_text_color (2131230823) falls between 2131230741 and
   * 2131230753. cblackTransparent and searchbox_title_text_color sit inside that range too.
   */
  public static final int myphone_bottom_black_bg_text_color = 2131230752;
  public static final int myphone_bottom_blue_bg_text_color = 2131230753;
  public static final int myphone_common_bg_color = 2131230745;
  public static final int myphone_common_dialog_text_color = 2131230749;
  public static final int myphone_common_little_text_color = 2131230747;
  public static final int myphone_common_little_text_color_news = 2131230748;
  public static final int myphone_common_text_color = 2131230746;
  public static final int myphone_common_title_color = 2131230743;
  public static final int myphone_common_title_color1 = 2131230744;
  public static final int myphone_item_little_text_color = 2131230742;
  public static final int myphone_item_text_color = 2131230741;
  public static final int myphone_ring_text_color = 2131230823;
  public static final int none = 2131230832;
  public static final int notification_background_color = 2131230754;
  public static final int notification_text_color = 2131230755;
  public static final int orange = 2131230829;
  public static final int personalize_bg_color = 2131230822;
  public static final int personalize_bottom_tv_color = 2131230874;
  public static final int pink = 2131230830;
  public static final int purple = 2131230828;
  public static final int pz_guide_text_color = 2131230757;
  public static final int red = 2131230825;
  public static final int searchbox_title_text_color = 2131230751;
  public static final int snag_callout_color = 2131230732;
  /**
   * The four solid colors take the consecutive ids 2131230736 to 2131230739, in the order red,
   * blue, green, yellow.
   */
  public static final int solid_blue = 2131230737;
  public static final int solid_green = 2131230738;
  public static final int solid_red = 2131230736;
  public static final int solid_yellow = 2131230739;
  /**
   * tab_button_selected has the lower id, 2131230833, one below tab_button_normal at 2131230834,
   * even though normal is listed first here.
   */
  public static final int tab_button_normal = 2131230834;
  public static final int tab_button_selected = 2131230833;
  /**
   * All theme_ colors except theme_relative (2131230758) form one run from theme_head_title at
   * 2131230835 to theme_shop_v6_price_new at 2131230840.
   */
  public static final int theme_btn_title = 2131230838;
  public static final int theme_head_title = 2131230835;
  public static final int theme_relative = 2131230758;
  public static final int theme_shop_v6_detail_bg = 2131230839;
  public static final int theme_shop_v6_price_new = 2131230840;
  public static final int theme_viewpage_tab_normal = 2131230836;
  public static final int theme_viewpage_tab_select = 2131230837;
  public static final int transparent = 2131230735;
  public static final int uncertain_gesture_color = 2131230734;
  public static final int white = 2131230725;
  public static final int window_background = 2131230720;
  public static final int yellow = 2131230831;
}
