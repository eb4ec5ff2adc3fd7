/*
 * Declares three int constants, 0x7f010000 to 0x7f010002; R$styleable repeats these exact numbers
 * in its arrays, so a change here must be made there too.
 */
package com.bd.launcher.module.update;

public final class R$attr {
        
        public static final int direction=0x7f010000;
        public static final int custom_text_color = 0x7f010001;
        public static final int custom_shadow_color = 0x7f010002;
}
