/*
 * Lists attribute IDs for obtainStyledAttributes. LauncherIconView_custom_text_color = 0 indexes
 * 2130771969, which equals R$attr.custom_text_color.
 */
package com.baidu.dynamicloader;

public final class R$styleable {
    public static final int DeleteZone_direction = 0;
    public static final int LauncherIconView_custom_shadow_color = 1;
    public static final int LauncherIconView_custom_text_color = 0;
    public static final int[] DeleteZone = new int[]{2130771968};
    public static final int[] LauncherIconView = new int[]{2130771969, 2130771970};

    public R$styleable() {
    }
}
