/*
 * Holds a mutable copy of DebugConfig.enabled, taken at class load, which the receiver checks
 * before logging.
 */
package com.nd.hilauncherdev.dxwidget;

import com.nd.hilauncherdev.dxwidget.config.DebugConfig;

public class WidgetDebug {
    
    public static boolean enabled = DebugConfig.enabled;
}
