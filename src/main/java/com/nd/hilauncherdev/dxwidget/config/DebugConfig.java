package com.nd.hilauncherdev.dxwidget.config;

/**
 * Debug switches of the DX widget host: enabled turns on its verbose logging, DEBUG the binder's
 * and the sharing code's. Both are off in a release build.
 */
public class DebugConfig {

    /**
     * Static and not final, so the switch can be flipped at run time; it is off unless set.
     */
    public static boolean enabled = false;

    public static boolean DEBUG = false;
}
