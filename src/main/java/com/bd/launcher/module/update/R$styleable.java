/*
 * Pairs each int array with index constants into it. DeleteZone_direction 0 selects DeleteZone[0],
 * 0x7f010000, the value of R$attr.direction. LauncherIconView index 1 selects 0x7f010002, the
 * value of R$attr.custom_shadow_color.
 */
package com.bd.launcher.module.update;

public final class R$styleable {
    
        public static final int[] DeleteZone={
                0x7f010000
        };
        public static final int DeleteZone_direction = 0x00000000;
        
        public static final int[] LauncherIconView = {
            0x7f010001, 0x7f010002
         };
         public static final int LauncherIconView_custom_text_color = 0;
         public static final int LauncherIconView_custom_shadow_color = 1;
}
