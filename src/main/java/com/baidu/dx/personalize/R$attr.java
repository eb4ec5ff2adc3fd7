/*
 * Gives the ids of custom attributes that layouts set and views read back by id. The 24 fields are
 * in alphabetical name order, and their ids fill 2130771968 to 2130771991 with no gaps.
 */
package com.baidu.dx.personalize;

public final class R$attr
{
  /**
   * Each active entry has an inactive partner: activeColor (2130771972) with inactiveColor
   * (2130771973), and activeType (2130771978) with inactiveType (2130771977).
   */
  public static final int activeColor = 2130771972;
  public static final int activeType = 2130771978;
  public static final int centered = 2130771975;
  public static final int clipPadding = 2130771980;
  public static final int customTypeface = 2130771989;
  public static final int custom_shadow_color = 2130771970;
  public static final int custom_text_color = 2130771969;
  public static final int direction = 2130771968;
  public static final int fadeOut = 2130771976;
  public static final int flowTextColor = 2130771984;
  public static final int flowTextSize = 2130771985;
  public static final int footerColor = 2130771987;
  public static final int footerLineHeight = 2130771986;
  public static final int footerTriangleHeight = 2130771988;
  /**
   * gifPath and gifResource hold the two highest ids in the class, 2130771990 and 2130771991.
   */
  public static final int gifPath = 2130771990;
  public static final int gifResource = 2130771991;
  public static final int inactiveColor = 2130771973;
  public static final int inactiveType = 2130771977;
  public static final int radius = 2130771974;
  public static final int selectedBold = 2130771982;
  public static final int selectedColor = 2130771981;
  public static final int selectedSize = 2130771983;
  public static final int sidebuffer = 2130771971;
  public static final int titlePadding = 2130771979;
}
