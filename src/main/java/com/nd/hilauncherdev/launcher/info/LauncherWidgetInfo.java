package com.nd.hilauncherdev.launcher.info;

/**
 * A system app widget hosted by the launcher's AppWidgetHost.
 */
public class LauncherWidgetInfo extends ItemInfo2 {
}
