/*
 * Declares the ids of dimension resources, such as sizes, paddings, margins and text sizes, which
 * code resolves through Android resources into pixel measures for the current display. There are
 * two unbroken id runs: 75 fields from 2131296256 to 2131296330, and 42 fields from 2131296360 to
 * 2131296401, with none in between. Fields are listed in ASCII name order, with capitals before
 * lower case and letters before underscores, so neighbours in the file are often far apart in id.
 */
package com.baidu.dx.personalize;

public final class R$dimen
{
  /**
   * The ten icon-size ids run from 2131296362 to 2131296371 in the pairs Big, Small, orignIcon,
   * orignIconGo and orignIcon360. In each pair the height id is exactly one below the width id.
   */
  public static final int BigIconHeight = 2131296362;
  public static final int BigIconWidth = 2131296363;
  public static final int SmallIconHeight = 2131296364;
  public static final int SmallIconWidth = 2131296365;
  public static final int android_folder_icon_margin = 2131296268;
  public static final int app_background_size = 2131296260;
  public static final int app_icon_bigsize = 2131296259;
  public static final int app_icon_size = 2131296258;
  public static final int bottommenu_height = 2131296277;
  public static final int button_bar_height = 2131296286;
  public static final int celllayout_preview_margin = 2131296276;
  public static final int default_launcher_icon_text_size = 2131296266;
  public static final int delete_zone_padding = 2131296269;
  /**
   * The top and bottom dialog heights have adjacent ids, 2131296313 and 2131296314. Their _40
   * variants are adjacent too, at 2131296274 and 2131296275, with top first in both cases.
   */
  public static final int dialog_bottom_layout_height = 2131296314;
  public static final int dialog_bottom_layout_height_40 = 2131296275;
  public static final int dialog_top_layout_height = 2131296313;
  public static final int dialog_top_layout_height_40 = 2131296274;
  public static final int folder_icon_margin = 2131296267;
  public static final int frame_viewpager_tab_textsize = 2131296256;
  public static final int launcher_linelight_and_dockbar_height = 2131296288;
  public static final int launcher_linelight_light_height = 2131296287;
  public static final int launcher_menu_sys_settings_font_size = 2131296315;
  public static final int launcher_menu_sys_settings_icon_size = 2131296316;
  /**
   * maindock_max_cell_size (2131296270) comes one id before maindock_min_cell_size (2131296271).
   */
  public static final int maindock_max_cell_size = 2131296270;
  public static final int maindock_min_cell_size = 2131296271;
  public static final int min_padding = 2131296265;
  /**
   * The photo sizes pair height with width: myfile_photo is 2131296261 and 2131296262, and
   * myfile_photo_category is 2131296305 and 2131296306.
   */
  public static final int myfile_photo_category_height = 2131296305;
  public static final int myfile_photo_category_width = 2131296306;
  public static final int myfile_photo_height = 2131296261;
  public static final int myfile_photo_width = 2131296262;
  public static final int myfile_top_view_margin = 2131296307;
  public static final int myphone_bottom_content = 2131296297;
  public static final int myphone_checkbox_height = 2131296309;
  public static final int myphone_common_tab_height = 2131296302;
  public static final int myphone_info_view_image_size = 2131296285;
  public static final int myphone_info_view_margin_top = 2131296263;
  public static final int myphone_item_icon = 2131296298;
  public static final int myphone_item_little_text_size = 2131296300;
  public static final int myphone_item_padding = 2131296301;
  public static final int myphone_item_text_size = 2131296299;
  public static final int myphone_margin_left = 2131296293;
  public static final int myphone_ring_setting_dialog_height = 2131296324;
  public static final int myphone_title_bottom_text_size = 2131296310;
  public static final int myphone_title_bottom_text_size1 = 2131296311;
  public static final int myphone_title_line = 2131296294;
  public static final int myphone_title_line_margin_top = 2131296295;
  public static final int myphone_title_margin_top = 2131296292;
  public static final int myphone_title_text_size = 2131296291;
  public static final int myphone_top_content = 2131296296;
  public static final int myphone_top_content1 = 2131296308;
  public static final int myphone_tv_btn_text_size = 2131296325;
  public static final int myphone_wallpaper_crop_scroll_height = 2131296303;
  public static final int myphone_wallpaper_crop_scroll_width = 2131296304;
  public static final int myphone_wp_crop_select_text_size = 2131296312;
  /**
   * The three navigation_favorite_grid_item ids are the last of the lower run. height is
   * 2131296328, then toppadding, then bottompadding at 2131296330.
   */
  public static final int navigation_favorite_grid_item_bottompadding = 2131296330;
  public static final int navigation_favorite_grid_item_height = 2131296328;
  public static final int navigation_favorite_grid_item_toppadding = 2131296329;
  public static final int normal_app_icon_size = 2131296281;
  public static final int orignIconHeight = 2131296366;
  public static final int orignIconHeight360 = 2131296370;
  public static final int orignIconHeightGo = 2131296368;
  public static final int orignIconWidth = 2131296367;
  public static final int orignIconWidth360 = 2131296371;
  public static final int orignIconWidthGo = 2131296369;
  /**
   * popshortcut_menu_height, popshortcut_menu_width and shortcutmenu_offset_screen take the
   * consecutive ids 2131296278, 2131296279 and 2131296280.
   */
  public static final int popshortcut_menu_height = 2131296278;
  public static final int popshortcut_menu_width = 2131296279;
  public static final int readme_viewpager_tab_textsize = 2131296289;
  public static final int scene_preview_item_height = 2131296320;
  public static final int scene_preview_item_width = 2131296319;
  public static final int scene_topmenu_height = 2131296317;
  public static final int scene_topmenu_item_space = 2131296318;
  public static final int setting_category_title_size = 2131296321;
  public static final int setting_summary_size = 2131296323;
  public static final int setting_title_size = 2131296322;
  public static final int shortcutmenu_offset_screen = 2131296280;
  public static final int show_navigation_ex = 2131296327;
  public static final int show_navigation_height = 2131296326;
  public static final int text_drawpadding = 2131296257;
  public static final int text_size = 2131296284;
  public static final int theme_detail_text_size = 2131296372;
  public static final int theme_shop_ranking_img_height = 2131296379;
  public static final int theme_shop_v6_detail_pay_height = 2131296401;
  /**
   * The citylist height and paddings are consecutive from 2131296396, in the order height, right,
   * left, top, bottom. No left-top-right-bottom order can be computed from a base id.
   */
  public static final int theme_shop_v6_personal_center_citylist_height = 2131296396;
  public static final int theme_shop_v6_personal_center_citylist_padding_bottom = 2131296400;
  public static final int theme_shop_v6_personal_center_citylist_padding_left = 2131296398;
  public static final int theme_shop_v6_personal_center_citylist_padding_right = 2131296397;
  public static final int theme_shop_v6_personal_center_citylist_padding_top = 2131296399;
  public static final int theme_shop_v6_personal_center_common_item_padding_vertical = 2131296393;
  public static final int theme_shop_v6_personal_center_common_padding_h = 2131296392;
  public static final int theme_shop_v6_personal_center_hint_size = 2131296395;
  public static final int theme_shop_v6_personal_center_text_size = 2131296394;
  /**
   * The ranking spacing ids sit together after the recommend ids: margin_14 at 2131296389, then
   * verticalSpacing, then horizontalSpacing at 2131296391.
   */
  public static final int theme_shop_v6_ranking_img_margin_14 = 2131296389;
  public static final int theme_shop_v6_ranking_img_margin_horizontalSpacing = 2131296391;
  public static final int theme_shop_v6_ranking_img_margin_verticalSpacing = 2131296390;
  public static final int theme_shop_v6_recomment_height = 2131296388;
  public static final int theme_shop_v6_recomment_new_img_height = 2131296378;
  public static final int theme_shop_v6_recomment_new_img_width = 2131296377;
  public static final int theme_shop_v6_recomment_new_topbar_height = 2131296387;
  public static final int theme_shop_v6_recomment_taghot_img_height = 2131296376;
  /**
   * The numbered taghot margin ids rise with the suffix: _4 is 2131296381, _6, _7 and _8 follow,
   * and _18 is 2131296385.
   */
  public static final int theme_shop_v6_recomment_taghot_img_margin_18 = 2131296385;
  public static final int theme_shop_v6_recomment_taghot_img_margin_4 = 2131296381;
  public static final int theme_shop_v6_recomment_taghot_img_margin_6 = 2131296382;
  public static final int theme_shop_v6_recomment_taghot_img_margin_7 = 2131296383;
  public static final int theme_shop_v6_recomment_taghot_img_margin_8 = 2131296384;
  public static final int theme_shop_v6_recomment_taghot_img_title_text_height = 2131296386;
  public static final int theme_shop_v6_recomment_taghot_img_width = 2131296375;
  public static final int theme_shop_v6_recomment_taghot_text_size = 2131296380;
  public static final int theme_shop_v6_recomment_text_size = 2131296374;
  public static final int theme_shop_v6_recomment_text_size_12 = 2131296373;
  public static final int title_texture_width = 2131296264;
  public static final int viewpager_tab_more_item = 2131296290;
  public static final int viewpager_tab_more_item_for_themeshop = 2131296360;
  public static final int viewpager_tab_textsize = 2131296361;
  /**
   * workspaceEndPadding (2131296282) has a lower id than workspaceStartPadding (2131296283),
   * because ids follow their own order and not the name.
   */
  public static final int workspaceEndPadding = 2131296282;
  public static final int workspaceStartPadding = 2131296283;
  /**
   * The lightbar top padding id (2131296272) is one below the lightbar height id (2131296273).
   */
  public static final int workspace_spring_lightbar_height = 2131296273;
  public static final int workspace_spring_lightbar_toppadding = 2131296272;
}
