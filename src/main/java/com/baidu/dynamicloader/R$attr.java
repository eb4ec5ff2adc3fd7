/*
 * Holds resource IDs of three custom XML attributes, which the R$styleable arrays list for lookup.
 */
package com.baidu.dynamicloader;

public final class R$attr {
    public static final int custom_shadow_color = 2130771970;
    public static final int custom_text_color = 2130771969;
    public static final int direction = 2130771968;

    public R$attr() {
    }
}
