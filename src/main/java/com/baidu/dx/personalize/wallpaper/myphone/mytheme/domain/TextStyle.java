/*
 * Title and subtitle text with ARGB colours, defaulting to dark grey on opaque white.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain;

public class TextStyle {

    public String title;
    public String subtitle;
    public int titleColor = 0xFF333333;
    public int backgroundColor = 0xFFFFFFFF;
}
